/*
 * Tests the remote tool, a command server that listens on a local port and answers JSON commands
 * sent either as separate lines or as the body of an HTTP POST. The server runs on its own thread
 * inside a FutureTask, so the test can talk to it and then wait for its exit code. Direct calls to
 * RemoteSingle.handleCommand check that each answer carries the id of its request and a result
 * code, and that a script file is read only when it lies inside the working directory.
 */
package com.nokia.em.bts.coreasset.application.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nokia.em.bts.coreasset.application.CoreAssetToolApplication;
import com.nokia.em.bts.coreasset.application.util.ToolContext;
import com.nokia.em.bts.rp.master.connection.SimulatedBts;
import com.nokia.em.poseidon.util.ToolArguments;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;

/** The remote command server: its client sessions on a port of this machine, and its answers to commands. */
public class RemoteTest {

    /**
     * Runs the tool on a new thread with the given arguments and one context at the local address;
     * get on the returned task gives its exit code.
     */
    private static FutureTask<Integer> start(ToolImpl remote, String... values) {
        FutureTask<Integer> run = new FutureTask<>(() -> remote
                .run(Collections.singletonList(new ToolContext("127.0.0.1", null, null)), new ToolArguments(values)));
        new Thread(run).start();
        return run;
    }

    /**
     * Binding port 0 makes the system pick a free port, and the socket is closed on return so the
     * server can bind that port.
     */
    private static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /** One client session: sends the text (null: nothing) and reads what comes back. */
    private static String session(int port, String text) throws Exception {
        // Up to 51 connection attempts, 100 ms apart, because the server thread may not be
        // listening yet; the last failure is rethrown.
        for (int tries = 0;; tries++) {
            try (Socket socket = new Socket("127.0.0.1", port)) {
                OutputStream out = socket.getOutputStream();
                if (text != null) {
                    out.write(text.getBytes());
                }
                // Shutting down the output marks the end of the request, so the server can answer
                // and close, which lets readAllBytes return.
                socket.shutdownOutput();
                InputStream in = socket.getInputStream();
                return new String(in.readAllBytes());
            } catch (IOException e) {
                if (tries == 50) {
                    throw e;
                }
                Thread.sleep(100);
            }
        }
    }

    @Test
    public void jsonLinesAndAPostedJsonRequestAreAnsweredAndDisconnectEndsTheServer() throws Exception {
        int port = freePort();
        ToolImpl remote = CoreAssetToolApplication.findTool("remote");
        FutureTask<Integer> run = start(remote, String.valueOf(port), "-newTimeout", "5");
        // Four commands in one session: list, connect, check and an unknown command; the answers
        // come back one per line in the same order.
        String[] answers = session(port, "{\"command\":\"list\"}\n{\"command\":\"connect\",\"arguments\":"
                + "{\"host\":\"127.0.0.1\",\"port\":\"a,b\"}}\n{\"command\":\"check\"}\n{\"command\":\"nosuchtool\"}\n").split("\n");
        // The list answer names the commands, among them settimeout and reset.
        assertTrue(answers[0], new JSONObject(answers[0]).getString("result").contains("settimeout, reset"));
        assertEquals("127.0.0.1", new JSONObject(answers[1]).getString("result"));
        assertEquals("127.0.0.1", new JSONObject(answers[2]).getString("result"));
        // The unknown command gets a result object with code 2 rather than a text.
        assertEquals(2, new JSONObject(answers[3]).getJSONObject("result").getInt("code"));
        String body = "{\"id\":9,\"command\":\"disconnect\"}";
        // A second session sends disconnect as an HTTP POST; the reply is a 200 response whose
        // body echoes id 9 with an empty result, and disconnect stops the server, so the task ends
        // with 0.
        String reply = session(port, "POST / HTTP/1.1\r\nContent-Length: " + body.length() + "\r\n\r\n" + body);
        assertTrue(reply, reply.startsWith("HTTP/1.1 200 OK\r\n") && reply.endsWith("\r\n\r\n{\"result\":\"\",\"id\":9}\n"));
        assertEquals(0, (int) run.get(5, TimeUnit.SECONDS));
        // The feedback counts the two client sessions.
        assertTrue(remote.formatFeedback(), remote.formatFeedback().startsWith("2 clients: 127.0.0.1 ("));
    }

    @Test
    public void badPortOrTimeoutGives3AndAPortInUse72() throws Exception {
        // No port gives 3, a timeout of 0 gives 3, and a port another socket holds gives 72.
        assertEquals(3, (int) start(CoreAssetToolApplication.findTool("remote")).get(5, TimeUnit.SECONDS));
        assertEquals(3, (int) start(CoreAssetToolApplication.findTool("remote"), "1", "-newTimeout", "0").get(5, TimeUnit.SECONDS));
        try (ServerSocket busy = new ServerSocket(0)) {
            FutureTask<Integer> run = start(CoreAssetToolApplication.findTool("remote"), String.valueOf(busy.getLocalPort()));
            assertEquals(72, (int) run.get(5, TimeUnit.SECONDS));
        }
    }

    /**
     * Parses the reply, checks that the id came back, and returns the code of the result.
     */
    private static int code(String reply, int id) {
        JSONObject json = new JSONObject(reply);
        assertEquals(id, json.getInt("id"));
        return json.getJSONObject("result").getInt("code");
    }

    @Test
    public void commandsAreAnsweredWithTheirIdAndAStatusReport() {
        RemoteSingle remote = new RemoteSingle();
        // a registered tool needs a connected BTS
        assertEquals(73, code(remote.handleCommand("{\"id\":2,\"command\":\"reset\"}"), 2));
        // connect needs a host and a port of two parts
        assertEquals(3, code(remote.handleCommand("{\"id\":3,\"command\":\"connect\"}"), 3));
        assertEquals(3, code(remote.handleCommand("{\"id\":4,\"command\":\"connect\",\"arguments\":{\"host\":\"127.0.0.1\",\"port\":\"a\"}}"), 4));
        // A well-formed connect to an address where nothing answers gives 4, unlike the 3 for a
        // missing port or a port of one part.
        assertEquals(4, code(remote.handleCommand("{\"id\":5,\"command\":\"connect\",\"arguments\":{\"host\":\"127.0.0.9\",\"port\":\"a,b\"}}"), 5));
    }

    @Test
    public void aScriptFileIsReadOnlyInsideTheWorkingDirectoryElseItsNameIsTheText() throws Exception {
        File outside = File.createTempFile("script", ".txt");
        outside.deleteOnExit();
        Files.writeString(outside.toPath(), "outside");
        RemoteSingle remote = new RemoteSingle();
        remote.handleCommand("{\"command\":\"connect\",\"arguments\":{\"host\":\"127.0.0.1\",\"port\":\"a,b\"}}");
        // pom.xml lies inside the working directory, so its contents are sent; the temp file lies
        // outside, so its path is sent as the script text.
        remote.handleCommand("{\"command\":\"bts\",\"arguments\":{\"file\":\"pom.xml\"}}");
        remote.handleCommand("{\"command\":\"trs\",\"arguments\":{\"file\":\"" + outside.getPath() + "\"}}");
        remote.handleCommand("{\"command\":\"exit\"}");
        SimulatedBts bts = SimulatedBts.getInstance();
        // A no-op task queued on the BTS completes only after the work queued before it, so the
        // stored scripts can be read once it is done.
        FutureTask<Object> answered = new FutureTask<>(() -> null);
        bts.later(answered);
        answered.get(5, TimeUnit.SECONDS);
        assertEquals(Files.readString(new File("pom.xml").toPath()), bts.get("script.bts"));
        assertEquals(outside.getPath(), bts.get("script.trs"));
    }
}
