/*
 * Runs SwAbortClient.main with a port argument against a local socket and checks what it prints:
 * the first reply line trimmed, or only the port when nothing listens, and a fallback when the
 * port is no number. Output is captured by swapping System.out around each call.
 */
package com.nokia.em.bts.coreasset.application.util;

import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

public class SwAbortClientTest {

    /**
     * System.out is restored in finally so a throwing main does not leave later tests printing
     * into the buffer.
     */
    private static String run(String... args) {
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            SwAbortClient.main(args);
        } finally {
            System.setOut(console);
        }
        return out.toString().replace("\r", "");
    }

    @Test
    public void sendsRequestAndPrintsFirstReplyLine() throws Exception {
        // Port 0 lets the system pick a free port, so the test does not clash with anything
        // already listening.
        try (ServerSocket server = new ServerSocket(0)) {
            // A one-element array lets the server thread hand the request line back to the test.
            String[] request = new String[1];
            Thread thread = new Thread(() -> {
                try (Socket client = server.accept()) {
                    request[0] = new BufferedReader(new InputStreamReader(client.getInputStream())).readLine();
                    PrintWriter reply = new PrintWriter(client.getOutputStream(), true);
                    // The reply is padded with spaces and followed by a second line; only the
                    // first line, trimmed, is expected on the console.
                    reply.println("  abort accepted ");
                    reply.println("second line");
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
            thread.start();
            // the port is the value given before any option name
            assertEquals("abort accepted\n", run(String.valueOf(server.getLocalPort())));
            // Joining makes the server thread's write to request[0] visible before the test reads
            // it.
            thread.join();
            // one request line (its word is blank)
            assertEquals("", request[0]);
        }
    }

    @Test
    public void reportsThePortWhenNothingListens() throws Exception {
        int port;
        // The server is closed at the end of this block, so the port was just free and the
        // connection is refused; the client then prints only the port.
        try (ServerSocket server = new ServerSocket(0)) {
            port = server.getLocalPort();
        }
        assertEquals(port + "\n", run(String.valueOf(port)));
        // a port that is no number is warned about (a blank line) and the default port is used
        assertEquals("\n13092\n", run("abc"));
    }
}
