package com.nokia.em.bts.coreasset.application.tools;

import com.nokia.em.bts.coreasset.application.util.ToolContext;
import com.nokia.em.bts.coreasset.application.util.BtsHandle;
import com.nokia.em.bts.coreasset.application.util.AppLog;
import com.nokia.em.bts.coreasset.application.util.BtsTypes;
import com.nokia.em.bts.coreasset.application.util.XmlUtil;
import com.nokia.em.bts.coreasset.configuration.BtsConfig;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.message.SendMessage;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.message.ResultMessage;
import com.nokia.em.bts.rp.master.message.NackMessage;
import com.nokia.em.bts.rp.master.tool.MessageText;
import com.nokia.em.poseidon.frameworks.raml.RamlContainer;
import com.nokia.em.poseidon.frameworks.raml.RamlAttribute;
import com.nokia.em.poseidon.util.ToolArguments;

import java.util.Map;

public class IPTestSingle extends ToolBase {

    private static final String thirdExtraText;

    private static final String sixthExtraText;

    private static final String fifthExtraText;

    private static final String fourthExtraText;

    private static final String firstExtraText;

    private static final String secondExtraText;

    private static final String[] lookupStrings;


    @Override
    public OperationResult execute(BtsHandle btsHandle, ToolContext context, ToolArguments params) {
        readArguments(params);

        String userName = context.getUserName();

        String password = context.getPassword();

        Map connectionProperties = getConnectionProperties(params);

        FeedbackResult result = new FeedbackResult(targetName);

        boolean btsHandleGenerated = false;

        String tsIp = "";
        String tsMask = "";
        String physLoc = "";

        physLoc = params.getValue(lookupStrings[35]);
        try {
            if (physLoc == null) {
                physLoc = "";
            } else {
                Integer.valueOf(physLoc);

            }
        } catch (Exception e) {
            AppLog.error(lookupStrings[26]);

            result.setSuccessful(false);

            result.setMessage(lookupStrings[31]);

            result.setErrorCode(3);

            return (result);
        }
        tsIp = params.getValue(lookupStrings[42]);
        tsMask = params.getValue(lookupStrings[37]);
        try {
            if (tsMask == null) {
                AppLog.error(lookupStrings[29]);
                result.setSuccessful(false);

                result.setMessage(lookupStrings[30]);

                result.setErrorCode(3);

                return (result);
            }
        } catch (NullPointerException e) {
            throw (e);
        }
        if (btsHandle == null) {
            btsHandle = openHandle(targetName, password, userName, connectionProperties);
            btsHandleGenerated = true;
        }

        if (!(btsHandle.isConnected())) {
            reportNotConnected(result, btsHandle);
        } else {
            BtsConnection connection = btsHandle.getConnection();

            BtsConfig config = btsHandle.getConfiguration();

            // the handle carries no configuration, read it separately
            if (config == null) {
                config = readConfig(btsHandle);
            }
            result.setConfigDescription(getConfigDescription(config));

            AppLog.info(new StringBuilder(lookupStrings[27]).append(targetName).toString());

            int iContextId = connection.createScenario();
            connection.sendToBTS(new SendMessage(iContextId, XmlUtil.toXml(
                    buildScenarioRequest(btsHandle, tsIp, tsMask, physLoc), lookupStrings[23])));

            BtsMessage bmResponse = connection.receiveFromBTS(iContextId, timeout);

            if (bmResponse instanceof ResultMessage) {
                ResultMessage rmResponse = (ResultMessage) bmResponse;

                if ((isAcceptedResponse(rmResponse))) {
                    if ((isReachableResponse(rmResponse))) {
                        AppLog.info(new StringBuilder(lookupStrings[33]).append(targetName).toString());

                        result.setMessage(lookupStrings[40]);

                    } else {
                        AppLog.error(new StringBuilder(lookupStrings[25]).append(targetName).toString());

                        result.setSuccessful(false);

                        result.setMessage(lookupStrings[38]);

                        result.setErrorCode(90);
                    }
                } else {
                    AppLog.error(new StringBuilder(lookupStrings[41]).append(targetName).toString());

                    result.setSuccessful(false);

                    result.setMessage(extractErrorText(rmResponse));

                    result.setErrorCode(89);
                }
            } else if (bmResponse instanceof NackMessage) {
                AppLog.error(new StringBuilder(lookupStrings[32]).append(targetName).toString());

                result.setSuccessful(false);

                result.setMessage(lookupStrings[28]);

                result.setErrorCode(8);
            } else if (bmResponse == null) {
                AppLog.error(new StringBuilder(lookupStrings[39]).append(targetName).toString());

                result.setSuccessful(false);

                result.setMessage(lookupStrings[36]);

                result.setErrorCode(89);
            } else {
                AppLog.error(new StringBuilder(lookupStrings[34]).append(targetName).toString());

                result.setSuccessful(false);

                result.setMessage(lookupStrings[24]);

                result.setErrorCode(89);
            }

            closeHandle(btsHandle, btsHandleGenerated);
        }

        return (result);
    }


    private boolean isAcceptedResponse(ResultMessage rmResponse) {

        String responseText = MessageText.toText(rmResponse.getPayload());

        int index = responseText.indexOf(lookupStrings[2]);

        if (index > 0) {
            String value = responseText.substring(index + lookupStrings[1].length(), index
                    + lookupStrings[0].length() + 1);
            return (value.equalsIgnoreCase("1"));
        }

        return (false);
    }


    private boolean isReachableResponse(ResultMessage rmResponse) {

        String responseText = MessageText.toText(rmResponse.getPayload());

        int index = responseText.indexOf(lookupStrings[4]);

        if (index > 0) {
            String value = responseText.substring(index + lookupStrings[5].length(), index
                    + lookupStrings[3].length() + 1);
            return (value.equalsIgnoreCase("1"));
        }

        return (false);
    }

    private String extractErrorText(ResultMessage rmResponse) {

        String responseText = MessageText.toText(rmResponse.getPayload());

        int index = responseText.indexOf(lookupStrings[6]);

        if (index > 0) {
            responseText = responseText.substring(index + lookupStrings[7].length());
            index = responseText.indexOf("<");
            responseText = responseText.substring(0, index);
        } else {
            responseText = "";
        }

        return (responseText);
    }


    private RamlContainer buildScenarioRequest(BtsHandle btsHandle, String tsIp, String tsMask,
            String physLoc) {

        RamlContainer rootContainer;

        try {
            if (btsHandle.getBtsDescriptor().getChildren().size() == 0) {

                rootContainer = new RamlContainer(lookupStrings[20], lookupStrings[9],
                        lookupStrings[15], null);
                rootContainer.setIdentifier(btsHandle.getBtsDescriptor().getBtsNumber().replace("", ""));
            } else {
                rootContainer = new RamlContainer(lookupStrings[19], lookupStrings[18], lookupStrings[21], null);
                rootContainer.setAttribute(lookupStrings[12], lookupStrings[22]);
                rootContainer.setIdentifier(BtsTypes.getAttribute(btsHandle.getBtsDescriptor()));
            }

            rootContainer.setAttribute(lookupStrings[16], lookupStrings[17]);

            if (tsIp != null) {
                rootContainer.addAttribute(new RamlAttribute(lookupStrings[13], tsIp));
            }
            rootContainer.addAttribute(new RamlAttribute(lookupStrings[10], tsMask));
            rootContainer.addAttribute(new RamlAttribute(lookupStrings[11], lookupStrings[14]
                    + physLoc));
        } catch (Exception e) {

            return (null);
        }

        return (rootContainer);
    }

    @Override
    protected String getToolName() {
        return lookupStrings[8];
    }

    // XOR-decodes an encoded string constant with a repeating five-value key
    private static String decode(String encoded) {
        char[] decodeCharArr = encoded.toCharArray();
        for (int decodeIdx = 0; decodeIdx < decodeCharArr.length; decodeIdx++) {
            char decodeChar = decodeCharArr[decodeIdx];
            int decodeCurrAppliedKey = 0;

            switch (decodeIdx % 5) {
                case 0:
                    decodeCurrAppliedKey = 'F';
                    break;
                case 1:
                    decodeCurrAppliedKey = 'E';
                    break;
                case 2:
                    decodeCurrAppliedKey = '5';
                    break;
                case 3:
                    decodeCurrAppliedKey = '}';
                    break;
                default:
                    decodeCurrAppliedKey = '~';
                    break;
            }

            decodeCharArr[decodeIdx] = (char) (decodeChar ^ decodeCurrAppliedKey);
        }

        return new String(decodeCharArr).intern();
    }


    static {
        firstExtraText = decode("");
        secondExtraText = decode("");
        thirdExtraText = decode("");
        fourthExtraText = decode("");
        fifthExtraText = decode("");
        sixthExtraText = decode("");

        String[] decodeBlock = new String[43];
        decodeBlock[0] = decode("z5\u0015\u0013\u001f+ \u0008_\u001f%&P\r\n#!\u0017C"); // <p name="accepted">
        decodeBlock[1] = decode("z5\u0015\u0013\u001f+ \u0008_\u001f%&P\r\n#!\u0017C"); // <p name="accepted">
        decodeBlock[2] = decode("z5\u0015\u0013\u001f+ \u0008_\u001f%&P\r\n#!\u0017C"); // <p name="accepted">
        decodeBlock[3] = decode("z5\u0015\u0013\u001f+ \u0008_\u000c#$V\u0015\u001f$)P_@"); // <p name="reachable">
        decodeBlock[4] = decode("z5\u0015\u0013\u001f+ \u0008_\u000c#$V\u0015\u001f$)P_@"); // <p name="reachable">
        decodeBlock[5] = decode("z5\u0015\u0013\u001f+ \u0008_\u000c#$V\u0015\u001f$)P_@"); // <p name="reachable">
        decodeBlock[6] = decode("z5\u0015\u0013\u001f+ \u0008_\u001b47Z\u000f*#=A_@"); // <p name="errorText">
        decodeBlock[7] = decode("z5\u0015\u0013\u001f+ \u0008_\u001b47Z\u000f*#=A_@"); // <p name="errorText">
        decodeBlock[8] = decode("");
        decodeBlock[9] = decode("\u000f\u0015a8-\u0012"); // IPTEST
        decodeBlock[10] = decode("26x\u001c\r-"); // tsMask
        decodeBlock[11] = decode("6-L\u000e2)&"); // physLoc
        decodeBlock[12] = decode("");
        decodeBlock[13] = decode("26|\r"); // tsIp
        decodeBlock[14] = decode("");
        decodeBlock[15] = decode("");
        decodeBlock[16] = decode("");
        decodeBlock[17] = decode("");
        decodeBlock[18] = decode("\u000f\u0015a8-\u0012"); // IPTEST
        decodeBlock[19] = decode("");
        decodeBlock[20] = decode("");
        decodeBlock[21] = decode("");
        decodeBlock[22] = decode("");
        decodeBlock[23] = decode("");
        decodeBlock[24] = decode("");
        decodeBlock[25] = decode("");
        decodeBlock[26] = decode("");
        decodeBlock[27] = decode("");
        decodeBlock[28] = decode("");
        decodeBlock[29] = decode("");
        decodeBlock[30] = decode("");
        decodeBlock[31] = decode("");
        decodeBlock[32] = decode("");
        decodeBlock[33] = decode("");
        decodeBlock[34] = decode("");
        decodeBlock[35] = decode("6-L\u000e2)&"); // physLoc
        decodeBlock[36] = decode("");
        decodeBlock[37] = decode("26x\u001c\r-"); // tsMask
        decodeBlock[38] = decode("");
        decodeBlock[39] = decode("");
        decodeBlock[40] = decode("");
        decodeBlock[41] = decode("");
        decodeBlock[42] = decode("26|\r"); // tsIp
        lookupStrings = decodeBlock;
    }

}
