package com.nokia.em.bts.coreasset.application.util;

import org.json.JSONObject;
import org.json.JSONString;

/**
 * An error result of a remote command: its code and message, written into the JSON reply as an
 * object with these two members.
 */
public class StatusReport implements JSONString {

    private final int code;
    private final String message;

    /**
     * A null message is left out of the JSON, since org.json removes a key put with null.
     */
    public StatusReport(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toJSONString() {
        return new JSONObject().put("code", code).put("message", message).toString();
    }
}
