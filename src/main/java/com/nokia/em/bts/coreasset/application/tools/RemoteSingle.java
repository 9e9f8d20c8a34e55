package com.nokia.em.bts.coreasset.application.tools;

import com.nokia.em.bts.coreasset.application.CoreAssetToolApplication;
import com.nokia.em.bts.coreasset.application.util.StatusReport;
import com.nokia.em.bts.coreasset.application.util.ToolMessage;
import com.nokia.em.bts.coreasset.application.util.ToolContext;
import com.nokia.em.bts.coreasset.application.util.BtsHandle;
import com.nokia.em.bts.coreasset.application.util.AppLog;
import com.nokia.em.bts.coreasset.application.util.TableFormatter;
import com.nokia.em.bts.coreasset.application.util.TextMessage;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.poseidon.util.ToolArguments;
import com.nokia.em.poseidon.util.file.FileContents;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.log4j.Logger;
import org.json.JSONException;

public class RemoteSingle extends ToolBase {

    private boolean keepRunning = true;
    private boolean keepAccepting = true;
    private Timer timer = new Timer();
    // timeout minutes
    private int timeoutMinutes = 60;
    private static final int MILLIS_PER_MINUTE = 60 * 1000;

    @Override
    protected void reset() {
        super.reset();
        keepRunning = true;
        keepAccepting = true;
        timer = new Timer();
        timeoutMinutes = 60;
    }

    @Override
    public OperationResult execute(BtsHandle connection, ToolContext toolContext, ToolArguments params) {
        readArguments(params);

        RemoteResults result = new RemoteResults();

        if (null != params.getValue(TEXTS[46])) {
            // get timeout minutes
            int newTimeout;
            try {
                newTimeout = Integer.valueOf(params.getValue(TEXTS[47]));
            } catch (NumberFormatException e) {
                newTimeout = 0; // not a number: invalid
            }

            if (newTimeout > 0) {
                timeoutMinutes = newTimeout;
            } else {
                // invalid
                AppLog.error(TEXTS[41]);
                result.setErrorCode(3);
                result.setSuccess(false);
                return result;
            }
        }

        ServerSocket server = null;
        BufferedReader in = null;
        DataOutputStream out = null;

        //start server and wait for client commands
        int port = Integer.MIN_VALUE;

        try {

            port = Integer.valueOf(params.getValue(TEXTS[55]));

        } catch (Exception e) {
            AppLog.error(TEXTS[52]);
            result.setSuccess(false);
            result.setErrorCode(3);
            return result;
        }

        try {
            server = new ServerSocket(port);

        } catch (Exception e) {
            AppLog.error(TEXTS[36] + port, e);
            result.setSuccess(false);
            result.setErrorCode(72);
            return result;
        }

        AppLog.info(TEXTS[57] + port);
        // loop waiting for request
        while (true) {
            Socket client = null;
            String clientAddress = null;
            // log message used when closing the client connection fails
            String closeErrorMessage = TEXTS[35];

            try {

                client = server.accept();
                clientAddress = client.getInetAddress().getHostAddress();
                AppLog.info(TEXTS[40] + clientAddress);
                requestStartMillis = System.currentTimeMillis();
                out = new DataOutputStream(client.getOutputStream());
                in = new BufferedReader(new InputStreamReader(client.getInputStream()));
                keepAccepting = true;

                int contentLength = 0;
                boolean isPost = false;

                while (keepAccepting) {

                    String line = in.readLine();

                    if (null == line) {
                        stopClient(result, clientAddress);
                        break;
                    }

                    if (line.length() > 0) {

                        String lowerLine = line.toLowerCase();

                        if (isPost || lowerLine.startsWith(TEXTS[56]) || lowerLine.startsWith(TEXTS[53])) {
                            isPost = true;

                            // header line carrying the body length
                            if (lowerLine.startsWith(TEXTS[43])) {
                                StringTokenizer tokens = new StringTokenizer(line, ":");

                                tokens.nextToken();
                                contentLength = Integer.parseInt(tokens.nextToken().trim());
                            }

                            continue;
                        }

                        // otherwise pass the input line on as a command
                        out.writeBytes(handleCommand(line) + "\n");
                        continue;
                    }

                    char[] body = null;

                    if (contentLength <= 0) {
                        stopClient(result, clientAddress);
                        break;
                    }

                    body = new char[contentLength];

                    int readSize = 0;
                    int readTotal = 0;

                    // read the request body
                    while (readTotal < contentLength && readSize >= 0) {
                        readSize = in.read(body, readTotal, contentLength - readTotal);
                        if (readSize > 0) {
                            readTotal += readSize;
                        }
                    }

                    String reqString = String.valueOf(body);

                    if (reqString != null && reqString.length() > 0) {
                        // handle the request
                        String responseStr = handleCommand(reqString);

                        // send the response

                        out.writeBytes(TEXTS[37]);
                        out.writeBytes(TEXTS[33]);
                        out.writeBytes(TEXTS[51]);
                        out.writeBytes(TEXTS[50] + responseStr.length() + TEXTS[44]);
                        out.writeBytes(TEXTS[39]);
                        out.writeBytes(responseStr + "\n");
                        out.close();
                    }

                    // end the client session
                    stopClient(result, clientAddress);

                    break;
                }

                closeErrorMessage = TEXTS[48];
            } catch (SocketException e) {
                AppLog.info(TEXTS[42] + clientAddress, e);
                result.addClient(clientAddress, TableFormatter.formatDuration(System.currentTimeMillis() - requestStartMillis));
                closeErrorMessage = TEXTS[49];
            } catch (JSONException | NumberFormatException | NoSuchElementException e) {
                AppLog.error(TEXTS[54] + clientAddress, e);
                result.addClient(clientAddress, TableFormatter.formatDuration(System.currentTimeMillis() - requestStartMillis));
                closeErrorMessage = TEXTS[45];
            } catch (Exception e) {
                AppLog.error(TEXTS[34], e);
                result.setSuccess(false);
                result.setErrorCode(7);
                keepRunning = false;

                if (null != clientAddress) {
                    result.addClient(clientAddress, TableFormatter.formatDuration(System.currentTimeMillis() - requestStartMillis));
                }
                closeErrorMessage = TEXTS[38];
            } finally {

                try {
                    client.close();
                } catch (Exception e) {
                    Logger.getLogger(getClass()).error(closeErrorMessage, e);
                }
            }

            if (!keepRunning) {
                break;
            }
        }

        cancelTimeout();

        try {
            server.close();
        } catch (Exception ee) {
            // ignore
        }

        return result;
    }

    protected void stopClient(RemoteResults result, String clientAddress) {
        keepAccepting = false;
        AppLog.info(TEXTS[12] + clientAddress);
        result.addClient(clientAddress, TableFormatter.formatDuration(System.currentTimeMillis() - requestStartMillis));
    }

    public String handleCommand(String request) throws JSONException {
        ToolMessage response = new ToolMessage();
        Logger.getLogger(getClass()).debug(

        TEXTS[5] + request);

        ToolMessage requestMessage = new ToolMessage(request);
        response.setId(requestMessage.getId());
        String command = requestMessage.getCommand();

        if (TEXTS[7].equalsIgnoreCase(command)) {
            handleBtsConnect(requestMessage, response);
        } else if (TEXTS[6].equalsIgnoreCase(command)) {
            handleStatus(response);
        } else if (TEXTS[8].equalsIgnoreCase(command)) {
            handleCheck(response);
        } else if (TEXTS[3].equalsIgnoreCase(command) || TEXTS[10].equalsIgnoreCase(command)) {
            handleDisconnect(response);
        } else if (TEXTS[2].equalsIgnoreCase(command)) {
            handleListTools(response);
        } else if (TEXTS[11].equalsIgnoreCase(command)) {
            handleBts(requestMessage, response);
        } else if (TEXTS[1].equalsIgnoreCase(command)) {
            handleTrs(requestMessage, response);
        } else if (TEXTS[9].equalsIgnoreCase(command)) {
            handleSetTimeout(requestMessage, response);
        } else {
            handleTool(requestMessage, response, command);
        }

        Logger.getLogger(getClass()).debug(TEXTS[4] + response);

        return response.toString();
    }

    private void handleSetTimeout(ToolMessage requestMessage, ToolMessage response) {
        Object argument = requestMessage.getArguments().get(TEXTS[26]);

        if (null == argument) {
            argument = requestMessage.getArguments().get(TIMEOUT_ALTERNATE_KEY);
        }

        if (null != argument) {
            // get timeout minutes
            String errorMessage = TEXTS[24];
            try {
                int newTimeout = Integer.valueOf(argument.toString());

                if (newTimeout > 0) {
                    timeoutMinutes = newTimeout;
                    AppLog.info(TEXTS[25]);
                    response.setResult(TEXTS[27]);
                } else {
                    AppLog.error(errorMessage);
                    response.setResult(new StatusReport(3, errorMessage));
                }
            } catch (Exception e) {
                AppLog.error(errorMessage);
                response.setResult(new StatusReport(3, errorMessage));
            }
        } else {
            String message = timeoutMinutes + TEXTS[23];
            AppLog.info(message);
            response.setResult(message);
        }

        resetTimeout();
    }

    private void handleTool(ToolMessage requestMessage, ToolMessage response, String cmd) {
        ToolImpl tool = CoreAssetToolApplication.findTool(cmd);

        if (null == tool) {
            String errorMessage = TEXTS[28] + cmd;
            AppLog.error(errorMessage);
            response.setResult(new StatusReport(2, errorMessage));
        } else {

            if (null != connection.getConnection() && connection.getConnection().isBTSConnected()) {
                cancelTimeout();

                ToolArguments args = buildParams(requestMessage.getArguments());
                OperationResult result = tool.run(connection, args);
                String resultMessage = tool.getFirstMessage();

                if (result.getErrorCode() == 0) {
                    response.setResult(resultMessage);
                } else {
                    response.setResult(new StatusReport(result.getErrorCode(), resultMessage));
                }
            } else {
                String errorMessage = tool.getName() + TEXTS[29];
                AppLog.error(errorMessage);
                response.setResult(new StatusReport(73, errorMessage));
            }
        }

        resetTimeout();
    }

    private void handleBtsConnect(ToolMessage requestMessage, ToolMessage response) {
        if (null != connection.getConnection() && connection.getConnection().isBTSConnected()) {
            String errorMessage = TEXTS[67] + connection.getAddress();
            AppLog.error(errorMessage);
            response.setResult(new StatusReport(74, errorMessage));
        } else {
            // parse parameters
            Object host = requestMessage.getArguments().get(TEXTS[66]);
            Object port = requestMessage.getArguments().get(TEXTS[65]);

            if (null == host || 0 == host.toString().trim().length()) {
                // no bts address provided
                String errorMessage = TEXTS[62];
                AppLog.error(errorMessage);
                response.setResult(new StatusReport(3, errorMessage));
            } else if (null == port) {
                // no port provided
                String message = TEXTS[63];
                AppLog.error(message);
                response.setResult(new StatusReport(3, message));
            } else if (2 != port.toString().split(",").length) {
                // the port value must consist of exactly two parts
                String message = TEXTS[64];
                AppLog.error(message);
                response.setResult(new StatusReport(3, message));
            } else {
                String[] ports = port.toString().split(",");
                connect(response, host.toString(), ports[0], ports[1]);
            }
        }

        resetTimeout();
    }

    private void cancelTimeout() {
        timer.cancel();
    }

    private void resetTimeout() {
        timer.cancel();
        timer = new Timer();
        timer.schedule(new TimeoutTask(), timeoutMinutes * MILLIS_PER_MINUTE);
    }

    private class TimeoutTask extends TimerTask {
        @Override
        public void run() {
            if (null != connection.getConnection()) {
                connection.getConnection().disconnect();
            }
        }
    }

    private void connect(ToolMessage response, String btsAddress, String port1, String port2) {
        connection = createConnection(btsAddress, port1, port2);

        if (connection.isConnected()) {
            response.setResult(TEXTS[0] + btsAddress);
        } else {
            response.setResult(buildStatus());
        }

    }

    private void handleDisconnect(ToolMessage response) {
        keepRunning = false;
        keepAccepting = false;

        if (null != connection.getConnection()) {
            connection.getConnection().disconnect();
        }

        response.setResult(TEXTS[22]);
        cancelTimeout();
    }

    private void handleCheck(ToolMessage response) {
        String message = TEXTS[31];

        if (null != connection.getConnection() && connection.getConnection().isBTSConnected()) {
            message = TEXTS[32] + connection.getAddress();
        }

        AppLog.info(message);
        response.setResult(message);
        resetTimeout();
    }

    private void handleStatus(ToolMessage response) {
        if (null != connection.getConnection() && connection.getConnection().isBTSConnected()) {
            connection.getConnection().disconnect();
            String message = TEXTS[69] + connection.getAddress();
            AppLog.info(message);
            response.setResult(message);
            cancelTimeout();
        } else {
            String errorMessage = TEXTS[68];
            AppLog.error(errorMessage);
            response.setResult(new StatusReport(73, errorMessage));
        }
    }

    private void handleBts(ToolMessage requestMessage, ToolMessage response) {
        handleScript(requestMessage, response, BtsMessage.Destination.BTS);
    }

    private void handleTrs(ToolMessage requestMessage, ToolMessage response) {
        handleScript(requestMessage, response, BtsMessage.Destination.TRS);
    }

    private void handleScript(ToolMessage requestMessage, ToolMessage response, BtsMessage.Destination type) {

        if (null != connection.getConnection() && connection.getConnection().isBTSConnected()) {

            Object file = requestMessage.getArguments().get(TEXTS[70]);
            String errorMessage = TEXTS[73];

            if (null == file) {

                response.setResult(new StatusReport(3, errorMessage));
            } else {
                String btsFile = file.toString();

                // if the file exists in the working directory, replace with content
                try {
                    btsFile = resolveFile(btsFile);
                } catch (IOException e) {
                    errorMessage = TEXTS[75] + btsFile;
                    AppLog.error(errorMessage, e);
                    response.setResult(new StatusReport(3, errorMessage));
                    return;
                }

                try {
                    connection.getConnection().sendToBTS(new TextMessage(connection.getConnection().createScenario(), btsFile, type));
                    AppLog.info(TEXTS[72]);
                    response.setResult(TEXTS[71]);
                } catch (Exception e) {
                    errorMessage = TEXTS[74] + btsFile;
                    AppLog.error(errorMessage, e);
                    response.setResult(new StatusReport(3, errorMessage));
                }
            }

        } else {
            String errorMessage = TEXTS[76];
            AppLog.error(errorMessage);
            response.setResult(new StatusReport(73, errorMessage));
        }

        resetTimeout();
    }

    private String resolveFile(String btsFile) throws IOException {
        File inputFile = new File(btsFile);

        // check if there is a readable file in the given path inside the working directory
        if (inputFile.exists() && inputFile.canRead()
                && inputFile.getCanonicalFile().toPath().startsWith(new File(".").getCanonicalFile().toPath())) {
            return FileContents.read(btsFile);
        }

        return btsFile;
    }

    private void handleListTools(ToolMessage response) {
        List<String> tools = new ArrayList<String>();
        tools.addAll(getToolNames());
        tools.addAll(CoreAssetToolApplication.getRegisteredToolNames());

        String toolStr = tools.toString();
        response.setResult(toolStr.substring(1, toolStr.length() - 1));
        resetTimeout();
    }

    private List<String> getToolNames() {
        List<String> tools = new ArrayList<String>();
        tools.add(TEXTS[16]);
        tools.add(TEXTS[13]);
        tools.add(TEXTS[15]);
        tools.add(TEXTS[14]);
        tools.add(TEXTS[17]);
        tools.add(TEXTS[19]);
        tools.add(TEXTS[18]);
        tools.add(TEXTS[21]);
        tools.add(TEXTS[20]);
        return tools;
    }

    private StatusReport buildStatus() {
        String message = TEXTS[61] + connection.getAddress();
        int code = 6;

        if (connection.isConfiguredOnly()) {
            message = TEXTS[60] + connection.getAddress() + TEXTS[59];
            code = 5;
        } else if (connection.isUnavailable()) {
            message = TEXTS[58] + connection.getAddress();
            code = 4;
        }

        AppLog.error(message);
        return new StatusReport(code, message);
    }

    private ToolArguments buildParams(Map<String, Object> jsonArgs) {
        ToolArguments params = new ToolArguments();

        for (Map.Entry<String, Object> arg : jsonArgs.entrySet()) {
            List<String> values = new ArrayList<String>();
            values.add(arg.getValue().toString());

            params.put(arg.getKey(), values);
        }

        return params;

    }

    @Override
    protected String getToolName() {
        return TEXTS[30];
    }

    public static final String SHARED_TEXT_ALPHA;

    private static final String LOCAL_TEXT_ALPHA;

    private static final String LOCAL_TEXT_BETA;

    public static final String SHARED_TEXT_BETA;

    private static final String LOCAL_TEXT_GAMMA;

    private static final String LOCAL_TEXT_DELTA;

    private static final String LOCAL_TEXT_EPSILON;

    public static final String SHARED_TEXT_GAMMA;

    public static final String SHARED_TEXT_DELTA;

    public static final String SHARED_TEXT_EPSILON;

    public static final String SHARED_TEXT_ZETA;

    public static final String SHARED_TEXT_ETA;

    private static final Object TIMEOUT_ALTERNATE_KEY;

    private static final String LOCAL_TEXT_ZETA;

    private static final String LOCAL_TEXT_ETA;

    private static final String[] TEXTS;

    private BtsHandle connection = new BtsHandle();

    private long requestStartMillis;

    // decodes a stored text constant
    private static String decode(String text) {
        char[] chars = text.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int mask;
            switch (index % 5) {
                case 0:
                    mask = 87;
                    break;
                case 1:
                    mask = 68;
                    break;
                case 2:
                    mask = 50;
                    break;
                case 3:
                    mask = 93;
                    break;
                default:
                    mask = 51;
                    break;
            }
            chars[index] = (char) (chars[index] ^ mask);
        }
        return new String(chars).intern();
    }

    static {
        LOCAL_TEXT_BETA = decode("");
        LOCAL_TEXT_ZETA = decode("");
        LOCAL_TEXT_DELTA = decode("");
        LOCAL_TEXT_GAMMA = decode("");
        SHARED_TEXT_EPSILON = decode("");
        LOCAL_TEXT_EPSILON = decode("");
        LOCAL_TEXT_ALPHA = decode("");
        SHARED_TEXT_ALPHA = decode("");
        SHARED_TEXT_BETA = decode("");
        SHARED_TEXT_DELTA = decode("");
        LOCAL_TEXT_ETA = decode("");
        SHARED_TEXT_ZETA = decode("");
        SHARED_TEXT_ETA = decode("");
        SHARED_TEXT_GAMMA = decode("");

        String[] strings = new String[77];
        strings[0] = decode("");
        strings[1] = decode("#6A"); // trs
        strings[2] = decode(";-A)"); // list
        strings[3] = decode("3-A>\\9*W>G"); // disconnect
        strings[4] = decode("");
        strings[5] = decode("");
        strings[6] = decode("$0S)F$"); // status
        strings[7] = decode("4+\\3V40"); // connect
        strings[8] = decode("4,W>X"); // check
        strings[9] = decode("$!F)Z:!](G"); // settimeout
        strings[10] = decode("2<[)"); // exit
        strings[11] = decode("50A"); // bts
        strings[12] = decode("");
        strings[13] = decode("$0S)F$"); // status
        strings[14] = decode("3-A>\\9*W>G"); // disconnect
        strings[15] = decode("4,W>X"); // check
        strings[16] = decode("4+\\3V40"); // connect
        strings[17] = decode("2<[)"); // exit
        strings[18] = decode("50A"); // bts
        strings[19] = decode(";-A)"); // list
        strings[20] = decode("$!F)Z:!](G"); // settimeout
        strings[21] = decode("#6A"); // trs
        strings[22] = decode("");
        strings[23] = decode("");
        strings[24] = decode("");
        strings[25] = decode("");
        strings[26] = decode("9!E\u0009Z:!](G"); // newTimeout
        strings[27] = decode("");
        strings[28] = decode("");
        strings[29] = decode("");
        strings[30] = decode("");
        strings[31] = decode("");
        strings[32] = decode("");
        strings[33] = decode("\u0014+\\3V40[2]mdQ1\\$!?W"); // Connection: close\r\n
        strings[34] = decode("");
        strings[35] = decode("");
        strings[36] = decode("");
        strings[37] = decode("\u001f\u0010f\r\u001cfj\u0003}\u0001gt\u0012\u0012xZN"); // HTTP/1.1 200 OK\r\n
        strings[38] = decode("");
        strings[39] = decode("ZN"); // \r\n
        strings[40] = decode("");
        strings[41] = decode("");
        strings[42] = decode("");
        strings[43] = decode("4+\\)V90\u001f1V9#F5"); // content-length
        strings[44] = decode("ZN"); // \r\n
        strings[45] = decode("");
        strings[46] = decode("9!E\u0009Z:!](G"); // newTimeout
        strings[47] = decode("9!E\u0009Z:!](G"); // newTimeout
        strings[48] = decode("");
        strings[49] = decode("");
        strings[50] = decode("\u0014+\\)V90\u001f\u0011V9#F5\u0009w"); // Content-Length: 
        strings[51] = decode("\u0014+\\)V90\u001f\u0009J'!\u0008}R'4^4P60[2]x.A2]ZN"); // Content-Type: application/json\r\n
        strings[52] = decode("");
        strings[53] = decode("'1F"); // put
        strings[54] = decode("");
        strings[55] = decode("");
        strings[56] = decode("'+A)"); // post
        strings[57] = decode("");
        strings[58] = decode("");
        strings[59] = decode("");
        strings[60] = decode("");
        strings[61] = decode("");
        strings[62] = decode("");
        strings[63] = decode("");
        strings[64] = decode("");
        strings[65] = decode("'+@)"); // port
        strings[66] = decode("?+A)"); // host
        strings[67] = decode("");
        strings[68] = decode("");
        strings[69] = decode("");
        strings[70] = decode("1-^8"); // file
        strings[71] = decode("");
        strings[72] = decode("");
        strings[73] = decode("");
        strings[74] = decode("");
        strings[75] = decode("");
        strings[76] = decode("");
        TEXTS = strings;

        TIMEOUT_ALTERNATE_KEY = decode("");
    }
}
