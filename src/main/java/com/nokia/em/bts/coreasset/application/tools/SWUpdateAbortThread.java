package com.nokia.em.bts.coreasset.application.tools;

import com.nokia.em.bts.coreasset.application.util.AppLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * The abort server of a running SW update (its client is util.SwAbortClient): while the SW file is
 * sent it listens on port 13092 of this machine. The request line "abort" aborts the update: the
 * tool's abort() runs, its scenario is stopped, the client gets one reply line and the server
 * closes. Another request is answered and the server goes on listening. It is also closed when the
 * transfer ends.
 */
class SWUpdateAbortThread extends Thread {

    static final int PORT = 13092;
    /** The request of SwAbortClient. */
    static final String REQUEST = "abort";

    private final SWUpdateSingle single;
    private final ServerSocket server;

    SWUpdateAbortThread(SWUpdateSingle single) throws IOException {
        this.single = single;
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT));
        setDaemon(true);
    }

    @Override
    public void run() {
        try (ServerSocket s = server) {
            for (boolean aborted = false; !aborted;) {
                try (Socket client = s.accept()) {
                    String request = new BufferedReader(new InputStreamReader(client.getInputStream())).readLine();
                    aborted = REQUEST.equals(request);
                    if (aborted) {
                        // closed before the update wakes, the port is free when it ends
                        s.close();
                        single.abort();
                        single.cancelScenario();
                    }
                    PrintWriter out = new PrintWriter(client.getOutputStream());
                    out.println(aborted ? "SW update of " + single.targetName + " aborted" : "Unknown request: " + request);
                    out.flush();
                }
            }
        } catch (IOException e) {
            // closed before a client came: the transfer has ended
        }
    }

    /** Stops listening. */
    void close() {
        try {
            server.close();
        } catch (IOException e) {
            AppLog.debug("Closing the SW update abort server failed: " + e.getMessage());
        }
    }
}
