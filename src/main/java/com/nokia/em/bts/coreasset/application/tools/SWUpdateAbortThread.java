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
 * sent it listens on port 13092 of this machine. A client's request line aborts the update: the
 * server closes, the tool's abort() runs, its scenario is stopped, and the client gets one reply
 * line. It is also closed when the transfer ends.
 */
class SWUpdateAbortThread extends Thread {

    static final int PORT = 13092;

    private final SWUpdateSingle single;
    private final ServerSocket server;

    SWUpdateAbortThread(SWUpdateSingle single) throws IOException {
        this.single = single;
        server = new ServerSocket();
        try {
            // Set before binding so the port can be bound again right after the previous update's
            // server has closed.
            server.setReuseAddress(true);
            // Loopback only, so only clients on this machine can abort.
            server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT));
        } catch (IOException e) {
            // Closing on a failed bind frees the socket, and the caller still gets the exception.
            server.close();
            throw e;
        }
        // A daemon, so a server still waiting for a client does not keep the JVM running.
        setDaemon(true);
    }

    @Override
    public void run() {
        try (ServerSocket s = server; Socket client = s.accept()) {
            // The content of the line is ignored. Any line, or a client closing without sending
            // one, aborts the update.
            new BufferedReader(new InputStreamReader(client.getInputStream())).readLine();
            // closed before the update wakes, the port is free when it ends
            s.close();
            single.abort();
            single.cancelScenario();
            PrintWriter out = new PrintWriter(client.getOutputStream());
            out.println("SW update of " + single.targetName + " aborted");
            out.flush();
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
