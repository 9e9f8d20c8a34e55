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
     * Parses a request.
     *
     * @throws JSONException if the text is no JSON object
     */
    public ToolMessage(String text) throws JSONException {
        json = new JSONObject(text);
    }

    public Object getId() {
        // Returns null when the message has no id.
        return json.opt("id");
    }

    public void setId(Object id) {
        // A null id is not written, so the reply then has no id member.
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
        // Arguments that are missing or are not an object both give an empty map. The map is a
        // copy, so changes to it do not reach the message.
        JSONObject arguments = json.optJSONObject("arguments");
        return arguments == null ? new HashMap<String, Object>() : arguments.toMap();
    }

    /** Sets the result: a text, or a StatusReport for an error. */
    public void setResult(Object result) {
        // With org.json, putting null removes any result that was set before.
        json.put("result", result);
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
