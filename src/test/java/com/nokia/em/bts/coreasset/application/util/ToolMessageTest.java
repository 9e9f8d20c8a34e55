/*
 * Checks that ToolMessage parses a JSON request into id, command and an argument map, rejects text
 * without a command or that is no JSON object, and writes a reply holding the id and either plain
 * text or a StatusReport as a nested object.
 */
package com.nokia.em.bts.coreasset.application.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;

public class ToolMessageTest {

    @Test
    public void parsesIdCommandAndArguments() {
        // The number 2 comes back as an Integer, matching assertEquals(2, ...).
        ToolMessage request = new ToolMessage("{\"id\":7,\"command\":\"reset\",\"arguments\":{\"bts\":\"127.0.0.1\",\"n\":2}}");
        assertEquals(7, request.getId());
        assertEquals("reset", request.getCommand());
        Map<String, Object> args = request.getArguments();
        assertEquals("127.0.0.1", args.get("bts"));
        assertEquals(2, args.get("n"));
        // A string id is accepted, and a request without arguments yields an empty map instead of
        // null.
        assertTrue(new ToolMessage("{\"id\":\"a\",\"command\":\"x\"}").getArguments().isEmpty());
    }

    @Test(expected = JSONException.class)
    public void requestWithoutCommandIsRejected() {
        // A missing command ends in JSONException, whether raised when parsing or by getCommand.
        new ToolMessage("{\"id\":1}").getCommand();
    }

    @Test(expected = JSONException.class)
    public void textThatIsNoJsonObjectIsRejected() {
        // Malformed text fails in the constructor itself.
        new ToolMessage("{reset");
    }

    @Test
    public void replyHoldsIdAndTextOrStatusReport() {
        ToolMessage reply = new ToolMessage();
        // The reply copies the request's string id "r1" unchanged.
        reply.setId(new ToolMessage("{\"id\":\"r1\",\"command\":\"x\"}").getId());
        // The cast picks the Object overload, so the result is written as plain text.
        reply.setResult((Object) "done");
        JSONObject json = new JSONObject(reply.toString());
        assertEquals("r1", json.get("id"));
        assertEquals("done", json.get("result"));

        // A StatusReport is written as a nested object holding its code and message.
        reply.setResult(new StatusReport(73, "not connected"));
        JSONObject status = new JSONObject(reply.toString()).getJSONObject("result");
        assertEquals(73, status.getInt("code"));
        assertEquals("not connected", status.getString("message"));
    }
}
