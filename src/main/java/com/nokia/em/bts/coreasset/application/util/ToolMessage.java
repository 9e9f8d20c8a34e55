package com.nokia.em.bts.coreasset.application.util;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A request to or a reply of the remote command server, as a JSON object: a request has an id, a
 * command and its arguments; the reply has the id of the request and the result.
 */
public class ToolMessage {

    private final JSONObject json;

    public ToolMessage() {
        json = new JSONObject();
    }

    /**
     * Parses a request: a JSON object, or a plain command line "command key=value ... value" (a value
     * without a key is kept under the key "").
     *
     * @throws JSONException if the text starts as a JSON object but is none
     */
    public ToolMessage(String text) throws JSONException {
        if (text.trim().startsWith("{")) {
            json = new JSONObject(text);
        } else {
            json = new JSONObject();
            String[] words = text.trim().split("\\s+");
            JSONObject arguments = new JSONObject();
            for (int i = 1; i < words.length; i++) {
                int separator = words[i].indexOf('=');
                arguments.put(separator < 0 ? "" : words[i].substring(0, separator), words[i].substring(separator + 1));
            }
            json.put("command", words[0]).put("arguments", arguments);
        }
    }

    public Object getId() {
        return json.opt("id");
    }

    public void setId(Object id) {
        json.putOpt("id", id);
    }

    /**
     * @throws JSONException if the request has no command
     */
    public String getCommand() throws JSONException {
        return json.getString("command");
    }

    /** The arguments of the request; empty when it has none. */
    public Map<String, Object> getArguments() {
        JSONObject arguments = json.optJSONObject("arguments");
        return arguments == null ? new HashMap<String, Object>() : arguments.toMap();
    }

    /** Sets the result: a text, or a StatusReport for an error. */
    public void setResult(Object result) {
        json.put("result", result);
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
