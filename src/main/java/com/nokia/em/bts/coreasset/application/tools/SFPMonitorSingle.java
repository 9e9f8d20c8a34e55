package com.nokia.em.bts.coreasset.application.tools;

import com.nokia.em.bts.coreasset.application.sfp.SfpReports;
import com.nokia.em.bts.coreasset.application.sfp.SfpValueFormatter;
import com.nokia.em.bts.coreasset.application.sfp.model.SfpReportModel;
import com.nokia.em.bts.coreasset.application.sfp.parser.DiagnosticValue;
import com.nokia.em.bts.coreasset.application.sfp.parser.CableField;
import com.nokia.em.bts.coreasset.application.sfp.parser.EndpointField;
import com.nokia.em.bts.coreasset.application.sfp.parser.CableLink;
import com.nokia.em.bts.coreasset.application.sfp.parser.SfpParser;
import com.nokia.em.bts.coreasset.application.sfp.parser.ParserCallbacks;
import com.nokia.em.bts.coreasset.application.sfp.parser.NodeParser;
import com.nokia.em.bts.coreasset.application.sfp.report.SfpReportBuilder;
import com.nokia.em.bts.coreasset.application.sfp.report.SfpReportWriter;
import com.nokia.em.bts.coreasset.application.util.ToolContext;
import com.nokia.em.bts.coreasset.application.util.BtsHandle;
import com.nokia.em.bts.coreasset.application.util.AppLog;
import com.nokia.em.bts.coreasset.application.util.StringUtils;
import com.nokia.em.bts.coreasset.configuration.BtsConfig;
import com.nokia.em.bts.coreasset.scenario.ConnectionScenarioRunner;
import com.nokia.em.bts.coreasset.scenario.Scenario;
import com.nokia.em.bts.coreasset.scenario.ScenarioFactory;
import com.nokia.em.bts.coreasset.scenario.btstests.sfpdatamonitoring.SfpMonitorEvent;
import com.nokia.em.bts.coreasset.scenario.btstests.sfpdatamonitoring.SfpMonitorListener;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.poseidon.frameworks.raml.RamlDocument;
import com.nokia.em.poseidon.frameworks.raml.RamlContainer;
import com.nokia.em.poseidon.util.ToolArguments;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class SFPMonitorSingle extends ToolBase implements SfpMonitorListener
{

    protected String deviceName;

    protected BtsConfig device;

    private static final int DEFAULT_TIMEOUT = 120;

    private static final int NO_TIMEOUT = 0;

    private int maxIterations = DEFAULT_TIMEOUT;

    private boolean monitorEnabled = false;

    protected volatile boolean stopRequested = false;

    protected volatile boolean aborted = false;

    protected volatile boolean dataReceived = false;

    protected boolean reportEnabled = false;

    protected static final String LOOKUP_KEY_ONE;

    protected static final String LOOKUP_KEY_TWO;

    protected static final String LOOKUP_KEY_THREE;

    protected Node monitorNode;

    protected AtomicReference<Map<String, CableLink>> parsedModules;

    protected BtsHandle connection;

    protected ScenarioFactory scenarioFactory;

    protected OperationResult result = null;

    protected NodeParser parser = null;

    private static final String[] strings;

    static
    {
        LOOKUP_KEY_TWO = decode("");
        LOOKUP_KEY_THREE = decode("");
        LOOKUP_KEY_ONE = decode("");
        String[] values = new String[31];
        values[0] = decode("");
        values[1] = decode("");
        values[2] = decode("eN\\+"); // .txt
        values[3] = decode("");
        values[4] = decode("");
        values[5] = decode("&[\\\u00163.HE+.$TW"); // maxIterations
        values[6] = decode("");
        values[7] = decode("");
        values[8] = decode("&UJ63$H"); // monitor
        values[9] = decode("9_T05?"); // report
        values[10] = decode("");
        values[11] = decode("");
        values[12] = decode("");
        values[13] = decode("&[\\\u00163.HE+.$TW"); // maxIterations
        values[14] = decode("");
        values[15] = decode("2C]&\n\u0006^@r\u000f\u0003WI,4"); // yyyyMMdd-HHmmss
        values[16] = decode("d"); // /
        values[17] = decode("");
        values[18] = decode("");
        values[19] = decode("");
        values[20] = decode("");
        values[21] = decode("\u0018|t"); // SFP
        values[22] = decode("");
        values[23] = decode("");
        values[24] = decode("");
        values[25] = decode("eBI3"); // .xml
        values[26] = decode("");
        values[27] = decode("2_W"); // yes
        values[28] = decode("\"T@:)?"); // indent
        values[29] = decode("0RP+7q\u0015\u000b'*'\u0014E/&(RAq(9]\u000b'4'NY6)/_J+j*WK*)?"); // {http://xml.apache.org/xslt}indent-amount
        values[30] = decode("");
        strings = values;
    }

    // Removes the repeating five-character XOR mask from a stored constant.
    private static String decode(String encoded)
    {
        char[] chars = encoded.toCharArray();
        int index = 0;
        while (index < chars.length)
        {
            int key;
            switch (index % 5)
            {
                case 0:
                    key = 75;
                    break;
                case 1:
                    key = 58;
                    break;
                case 2:
                    key = 36;
                    break;
                case 3:
                    key = 95;
                    break;
                default:
                    key = 71;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        return new String(chars).intern();
    }

    @Override
    public OperationResult execute(BtsHandle connection, ToolContext context, ToolArguments args)
    {
        boolean skipChecks = OperationResult.flowFlag;
        this.readArguments(args);
        if (args.hasOption(strings[5]))
        {
            try
            {
                this.maxIterations = Integer.parseInt(args.getOptionValue(strings[13]));
                if (this.maxIterations < 120 && NO_TIMEOUT != this.maxIterations)
                {
                    AppLog.warn(strings[10]);
                    this.maxIterations = 120;
                }
            }
            catch (NumberFormatException e)
            {
                AppLog.error(strings[12]);
                this.maxIterations = DEFAULT_TIMEOUT;
            }
        }

        this.monitorEnabled = args.hasOption(strings[8]);
        this.reportEnabled = args.hasOption(strings[9]);
        this.result = new OperationResult();
        this.parsedModules = new AtomicReference<>(new HashMap());
        boolean ownsConnection = false;
        if (connection == null)
        {
            String password = context.getPassword();
            String userName = context.getUserName();
            Map options = this.getConnectionProperties(args);
            connection = this.openHandle(targetName, password, userName, options);
            ownsConnection = true;
        }

        this.connection = connection;
        if (this.connection.isConnected())
        {
            this.prepare(this.connection);
            BtsConnection btsConnection = this.connection.getConnection();
            this.device = this.connection.getConfiguration();
            if (this.device == null)
            {
                this.device = this.readConfig(this.connection);
            }

            this.deviceName = this.device == null ? strings[11] : this.device.getName();
            this.result.setConfigDescription(this.getConfigDescription(this.device));
            this.result.setDetails(this.connection.getDetails());
            if (this.device == null)
            {
                AppLog.error((new StringBuilder(strings[6])).append(this.targetName).toString());
                this.result.setSuccess(false);
                this.result.setErrorCode(70);
                this.closeHandle(this.connection, ownsConnection);
                return this.result;
            }

            this.scenarioFactory = new ConnectionScenarioRunner(btsConnection);
            Scenario scenario = this.scenarioFactory.createScenario(this);
            scenario.start();
            int elapsedSeconds = 0;

            // Poll once per second; with skipChecks set, the first check is skipped.
            boolean checkState = !skipChecks;
            while (!checkState || ((this.maxIterations == NO_TIMEOUT || elapsedSeconds <= this.maxIterations)
                    && !this.aborted && !this.stopRequested && (!this.monitorEnabled || !this.dataReceived)))
            {
                checkState = true;
                elapsedSeconds++;
                try
                {
                    Thread.sleep(1000L);
                }
                catch (InterruptedException e)
                {
                    // keep waiting
                }
            }

            if (this.aborted)
            {
                scenario.stop();
                this.closeHandle(this.connection, ownsConnection);
                return this.result;
            }

            scenario.stop();

            checkState = !skipChecks;
            while (!checkState || !this.stopRequested)
            {
                checkState = true;
                try
                {
                    Thread.sleep(1000L);
                }
                catch (InterruptedException e)
                {
                    // keep waiting
                }
            }

            if (!this.result.isSuccess())
            {
                return this.result;
            }

            // Either the XML dump or the formatted report is written, not both.
            boolean reportWritten = false;
            if (this.dataReceived)
            {
                if (this.reportEnabled)
                {
                    this.writeXmlReport();
                    reportWritten = !skipChecks;
                }

                if (!reportWritten)
                {
                    this.writeReport();
                    reportWritten = !skipChecks;
                }
            }

            if (!reportWritten)
            {
                AppLog.error(strings[7]);
                this.result.setSuccess(false);
                this.result.setErrorCode(140);
            }

            this.finish();
            if (skipChecks)
            {
                this.reportNotConnected(this.result, this.connection);
            }
        }
        else
        {
            this.reportNotConnected(this.result, this.connection);
        }

        return this.result;
    }

    @Override
    protected void abort()
    {
        this.stopRequested = true;
        this.result.setSuccess(false);
        this.result.setErrorCode(150);
    }

    protected List<RamlContainer> readParsedValues()
    {
        File resultFile = fetchResultFile(this.connection, this.scenarioFactory);
        if (resultFile == null)
        {
            AppLog.error((new StringBuilder(strings[20])).append(this.targetName).toString());
            return Collections.EMPTY_LIST;
        }

        if (this.verbose)
        {
            AppLog.traceDebug((new StringBuilder(strings[18])).append(this.targetName).toString());
        }

        RamlDocument document;
        try
        {
            document = new RamlDocument(resultFile);
        }
        catch (Exception e)
        {
            AppLog.error((new StringBuilder(strings[19])).append(this.targetName).toString(), e);
            return Collections.EMPTY_LIST;
        }
        finally
        {
            if (!this.keepFiles && !resultFile.delete())
            {
                resultFile.deleteOnExit();
            }
        }

        if (document.getElements().isEmpty())
        {
            AppLog.error((new StringBuilder(strings[17])).append(this.targetName).toString());
            return Collections.EMPTY_LIST;
        }

        return document.getElements().get(0).getChildrenByName(strings[21]);
    }

    protected void writeXmlReport()
    {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);

        try
        {
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document document = builder.newDocument();
            Node importedNode = document.importNode(this.monitorNode, true);
            document.appendChild(importedNode);
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(strings[28], strings[27]);
            transformer.setOutputProperty(strings[29], "2");
            DOMSource source = new DOMSource(document);
            StreamResult target = new StreamResult(this.createOutputFile(strings[25]));
            transformer.transform(source, target);
        }
        catch (Exception e)
        {
            AppLog.error((new StringBuilder(strings[26])).append(this.targetName).toString());
            this.result.setSuccess(false);
            this.result.setErrorCode(140);
        }
    }

    protected void writeReport()
    {
        SfpValueFormatter formatter = new SfpValueFormatter();
        List endpointFields = new ArrayList(18);
        endpointFields.add(EndpointField.VENDOR);
        endpointFields.add(EndpointField.SERIAL_NUMBER);
        endpointFields.add(EndpointField.CONNECTOR_TYPE);
        endpointFields.add(EndpointField.SFP_WAVELENGTH);
        endpointFields.add(EndpointField.SFP_TRANSMISSION_MODE);
        endpointFields.add(EndpointField.SFP_TRANSMISSION_RATE);
        endpointFields.add(EndpointField.TRANSMISSION_DISTANCE);
        endpointFields.add(EndpointField.MAX_TRANSMISSION_DISTANCE_SMF_KM);
        endpointFields.add(EndpointField.MAX_TRANSMISSION_DISTANCE_SMF);
        endpointFields.add(EndpointField.MAX_TRANSMISSION_DISTANCE_50U);
        endpointFields.add(EndpointField.MAX_TRANSMISSION_DISTANCE_625U);
        endpointFields.add(EndpointField.MAX_TRANSMISSION_DISTANCE_COPPER);
        endpointFields.add(EndpointField.MAX_TRANSMISSION_DISTANCE_OM3);
        endpointFields.add(EndpointField.TX_POWER_HIGH_ALARM_THRESHOLD);
        endpointFields.add(EndpointField.TX_POWER_LOW_ALARM_THRESHOLD);
        endpointFields.add(EndpointField.TX_POWER_HIGH_WARNING_THRESHOLD);
        endpointFields.add(EndpointField.TX_POWER_LOW_WARNING_THRESHOLD);
        endpointFields.add(EndpointField.RX_POWER_HIGH_ALARM_THRESHOLD);
        endpointFields.add(EndpointField.RX_POWER_LOW_ALARM_THRESHOLD);
        endpointFields.add(EndpointField.RX_POWER_HIGH_WARNING_THRESHOLD);
        endpointFields.add(EndpointField.RX_POWER_LOW_WARNING_THRESHOLD);
        endpointFields.add(EndpointField.TEMPERATURE_HIGH_ALARM_THRESHOLD);
        endpointFields.add(EndpointField.TEMPERATURE_LOW_ALARM_THRESHOLD);
        List diagnosticValues = new ArrayList(7);
        diagnosticValues.add(DiagnosticValue.MODULE_TEMPERATURE);
        diagnosticValues.add(DiagnosticValue.TRANSCEIVER_TX_SUPPLY_VOLTAGE);
        diagnosticValues.add(DiagnosticValue.TRANSCEIVER_TX_BIAS_CURRENT);
        diagnosticValues.add(DiagnosticValue.TRANSCEIVER_TX_POWER);
        diagnosticValues.add(DiagnosticValue.TRANSCEIVER_RX_OPTICAL_POWER);
        List cableFields = new ArrayList(4);
        cableFields.add(CableField.LINK_TYPE);
        cableFields.add(CableField.LINK_SPEED);
        cableFields.add(CableField.BIT_ERROR_RATE);
        cableFields.add(CableField.LINE_CODE_VIOLATIONS);
        SfpReportModel model = new SfpReportModel();
        model.setEndpointFields(endpointFields);
        model.setDiagnosticValues(diagnosticValues);
        model.setCableFields(cableFields);
        SfpReportBuilder builder = new SfpReportBuilder(formatter, model, this.device, false);
        List parsedValues = this.readParsedValues();
        String header = builder.buildHeader(this.deviceName);
        String body = builder.buildBody(this.parsedModules.get(), parsedValues);
        String footer = builder.buildFooter();
        SfpReportWriter writer = SfpReports.createWriter();

        try
        {
            File reportFile = this.createOutputFile(strings[2]);
            writer.write(new FileOutputStream(reportFile), header, footer, body);
            AppLog.debug((new StringBuilder(strings[3])).append(reportFile.getName()).append(strings[0]).append(this.targetName).toString());
        }
        catch (FileNotFoundException e)
        {
            AppLog.error((new StringBuilder(strings[1])).append(this.targetName).toString());
            this.result.setSuccess(false);
            this.result.setErrorCode(140);
        }

    }

    private File createOutputFile(String suffix)
    {
        String basePath = (new StringBuilder(String.valueOf(this.getOutputDirectory())))
                .append(strings[16]).append(StringUtils.normalize(this.targetName)).append("-")
                .append(this.formatTimestamp(Calendar.getInstance())).toString();
        File file = new File(basePath + suffix);

        // Appends a counter until the name is free; with the flag set, the first check is skipped.
        int counter = 0;
        boolean checkExists = !OperationResult.flowFlag;
        while (!checkExists || file.exists())
        {
            checkExists = true;
            counter++;
            file = new File(basePath + "-" + counter + "" + suffix);
        }

        return file;
    }

    public String formatTimestamp(Calendar calendar)
    {
        SimpleDateFormat format = new SimpleDateFormat(strings[15]);
        format.setTimeZone(calendar.getTimeZone());
        return format.format(calendar.getTime());
    }

    @Override
    protected String getToolName()
    {
        return strings[14];
    }

    public void onMonitorStart()
    {
        AppLog.debug((new StringBuilder(strings[23])).append(this.targetName).toString());
    }

    public void onMonitorAborted(int code)
    {
        AppLog.error((new StringBuilder(strings[24])).append(this.targetName).toString());
        this.result.setErrorCode(140);
        this.result.setSuccess(false);
        this.aborted = true;
    }

    public void onMonitorStop()
    {
        AppLog.debug((new StringBuilder(strings[4])).append(this.targetName).toString());
        this.stopRequested = true;
    }

    public void onMonitorFailed(int code)
    {
        AppLog.error((new StringBuilder(strings[30])).append(this.targetName).toString());
        this.stopRequested = true;
    }

    public void onDataReceived(SfpMonitorEvent event)
    {
        AppLog.debug((new StringBuilder(strings[22])).append(this.targetName).toString());
        this.monitorNode = event.getNode();
        this.parsedModules.getAndUpdate((modules) ->
        {
            return this.mergeNode(modules, this.monitorNode);
        });
        this.dataReceived = true;
    }

    private Map<String, CableLink> mergeNode(Map<String, CableLink> modules, Node node)
    {
        this.ensureParser();
        return this.indexByKey(this.parser.parse(node, new ArrayList(this.parsedModules.get().values())));
    }

    protected void ensureParser()
    {
        if (this.parser == null)
        {
            this.parser = new SfpParser(new ParserCallbacks());
        }

    }

    private Map<String, CableLink> indexByKey(List<CableLink> links)
    {
        Map map = new HashMap();
        Iterator iterator = links.iterator();

        boolean checkNext = !OperationResult.flowFlag;
        while (!checkNext || iterator.hasNext())
        {
            checkNext = true;
            CableLink link = (CableLink) iterator.next();
            map.put(link.getKey(), link);
        }

        return map;
    }

    @Override
    protected void reset()
    {
        super.reset();
        this.stopRequested = false;
        this.aborted = false;
        this.dataReceived = false;
    }

}
