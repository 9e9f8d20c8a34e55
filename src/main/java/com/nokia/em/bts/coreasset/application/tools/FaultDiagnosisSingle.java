package com.nokia.em.bts.coreasset.application.tools;

import com.nokia.em.bts.coreasset.application.util.AppLog;
import com.nokia.em.bts.coreasset.application.util.BtsCapabilities;
import com.nokia.em.bts.coreasset.application.util.BtsHandle;
import com.nokia.em.bts.coreasset.application.util.ToolContext;
import com.nokia.em.bts.coreasset.configuration.BtsConfig;
import com.nokia.em.bts.coreasset.scenario.ConnectionScenarioRunner;
import com.nokia.em.bts.coreasset.scenario.Scenario;
import com.nokia.em.bts.coreasset.scenario.techlogfiles.ScenarioListener;
import com.nokia.em.poseidon.util.ToolArguments;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Complete operation class of the FaultDiagnosis operator command
 * <p>
 * One can run the fault diagnosis command for one or more pages.
 */
public class FaultDiagnosisSingle extends ToolBase implements ScenarioListener {
    private static final int MAX_PAGE_COUNT = 5;
    private static final int MIN_PAGE_NUMBER = 0;
    private static final int MAX_PAGE_NUMBER = 9999;
    private static final long MAX_UNSIGNED_INT = 4294967295L;

    private String pages;
    private String technology;
    private BtsHandle context;

    private volatile boolean cancelled = false;
    private OperationResult result;

    @Override
    public OperationResult execute(BtsHandle providedContext, ToolContext connectionSettings, ToolArguments arguments) {
        readOptions(arguments);
        result = new OperationResult();
        cancelled = false;

        /*
         * If the providedContext is not null then the caller has provided the
         * context and we can re-use it (we don't have to care about its lifecycle).
         */
        boolean ownContext = false;
        context = providedContext;
        if(context == null) {
            String userName = connectionSettings.getUserName();
            String password = connectionSettings.getPassword();
            Map<String, String> connectionProperties = getConnectionProperties(arguments);
            context = openHandle(targetName, password, userName, connectionProperties);
            ownContext = true;
        }

        if(context.isConnected()) {
        	BtsCapabilities capabilities = context.getCapabilities();
            if (!capabilities.supports(BtsCapabilities.FAULT_DIAGNOSIS)) {
            	AppLog.error(messages[17]);
                result.setSuccess(false);
                result.setErrorCode(170);
                closeHandle(context, ownContext);
                return result;
            }

            BtsConfig config = resolveConfig(context.getConfiguration());

            if(config == null) {
                AppLog.error(messages[14] + targetName);
                result.setSuccess(false);
                result.setErrorCode(70);
                closeHandle(context, ownContext);
                return result;
            }

            // Fault diagnosis runs only on these board types
            if (config.getBoardType() != 39 &&
                    config.getBoardType() != 40 &&
                    config.getBoardType() != 41 &&
                    config.getBoardType() != 42) {
                AppLog.error(messages[13]);
                result.setSuccess(false);
                result.setErrorCode(230);
                closeHandle(context, ownContext);
                return result;
            }

            // Parse the selected pages into the map handed to the scenario
            Map<Long, Long> pageList = null;
            
            try {
            	pageList = parsePages();
            }
            catch ( NumberFormatException e ) {
            	AppLog.error(messages[16] + pages + messages[15]);
                result.setSuccess(false);
                result.setErrorCode(231);
                closeHandle(context, ownContext);
                return result;
            }
            
            int techNum = parseTechnology();
            if(techNum == -1) {
                AppLog.error(messages[11] + technology + messages[12]);
                result.setSuccess(false);
                result.setErrorCode(232);
                closeHandle(context, ownContext);
                return result;
            }
            
            AppLog.debug(messages[10]);
            
            ConnectionScenarioRunner runner = new ConnectionScenarioRunner(context.getConnection());
        	Scenario scenario = runner.createScenario(this, "", techNum , pageList);

            scenario.start();
            // Wait until the scenario reports its final status
            boolean notInterrupted = true;
            while (notInterrupted) {
                if (cancelled) {
                    closeHandle(context, ownContext);
                    return result;
                }
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    notInterrupted = false;
                    result.setSuccess(false);
                }
            }
            closeHandle(context, ownContext);
        } else { reportNotConnected(result, context); }
        return result;
    }

    private BtsConfig resolveConfig(BtsConfig config) {
        BtsConfig cfg = config;
        if(cfg == null) {
            cfg = readConfig(context);
        }
        result.setConfigDescription(getConfigDescription(cfg));
        result.setDetails(context.getDetails());
        return cfg;
    }

    private void readOptions(ToolArguments arguments) {
        readArguments(arguments);
        if(arguments.hasOption(messages[4])) {
        	pages = arguments.getValue(messages[7]);
        }
        if(arguments.hasOption(messages[6])) {
        	technology = arguments.getValue(messages[5]);
        }
    }

    private Map<Long, Long> parsePages() throws NumberFormatException {
        /*
         * Split the selected pages and reject more than MAX_PAGE_COUNT values
         */
        List<Long> pageKeys = Arrays.asList(new Long[]{1L, 2L, 3L, 4L, 5L});
        Map<Long, Long> pageList = new TreeMap<Long, Long>();

        String[] pageVals = new String[]{};
        if ( pages != null )
        	pageVals = pages.split(",");

        if ( pageVals.length > MAX_PAGE_COUNT )
        	throw new NumberFormatException(messages[1]);

        /*
         * Map each page key to its page number; a missing or blank value
         * becomes MAX_UNSIGNED_INT, any other value must lie between
         * MIN_PAGE_NUMBER and MAX_PAGE_NUMBER
         */
        for ( int i = 0; i < pageKeys.size(); i++ ) {
        	Long val = MAX_UNSIGNED_INT;

			if ( i <  pageVals.length && !pageVals[i].trim().isEmpty()) {
				val = Long.valueOf(pageVals[i].trim());
				
				if ( val < MIN_PAGE_NUMBER || val > MAX_PAGE_NUMBER)
					throw new NumberFormatException(messages[0]);
			}
			
			pageList.put(pageKeys.get(i), val);
        }
        
        return pageList;
    }

    private int parseTechnology() {
        if(technology == null) {
            return 3;
        }

        String tech = technology.toLowerCase();
        if (tech.equals(messages[2])) {
            return 3;
        }
        if (tech.equals(messages[3])) {
            return 2;
        }
        return -1;
    }

    @Override
    protected String getToolName() {
        return messages[18];
    }

    /**
     * Scenario-related callbacks
     */

    @Override
    public void onResult(Map<Long, Long> resultsMap) {
    }
    
    @Override
    public void onProgress(int percentage) {
    	
    }
    
    @Override
    public void onStatus(int status) {
        if (status == 36) {
            AppLog.debug(messages[9]);
            result.setSuccess(true);
        } else {
            AppLog.error(messages[8]);
            result.setSuccess(false);
            result.setErrorCode(233);
        }
        cancelled = true;
    }
    
    private static final String[] messages;
    private static final String startCommand;
    private static final String stopCommand;
    private static final String logFileName;
    private static final String outputFileName;
    static
    {
        startCommand = decode("");
        stopCommand = decode("");
        logFileName = decode("");
        outputFileName = decode("");
        String[] decodestrs = new String[19];
        decodestrs[0] = decode("");
        decodestrs[1] = decode("");
        decodestrs[2] = decode("\u0005TV"); // lte
        decodestrs[3] = decode("\u001eCWM3"); // wcdma
        decodestrs[4] = decode("\u0019ATE!"); // pages
        decodestrs[5] = decode("\u001dEPH<\u0006L\\G+"); // technology
        decodestrs[6] = decode("\u001dEPH<\u0006L\\G+"); // technology
        decodestrs[7] = decode("\u0019ATE!"); // pages
        decodestrs[8] = decode("");
        decodestrs[9] = decode("");
        decodestrs[10] = decode("");
        decodestrs[11] = decode("");
        decodestrs[12] = decode("");
        decodestrs[13] = decode("");
        decodestrs[14] = decode("");
        decodestrs[15] = decode("");
        decodestrs[16] = decode("");
        decodestrs[17] = decode("");
        decodestrs[18] = decode("");
        messages = decodestrs;
    }

    // Strings are stored XOR-masked with a five-value key
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0: key = 105; break;
                case 1: key = 32; break;
                case 2: key = 51; break;
                case 3: key = 32; break;
                default: key = 82;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
