/*
 * Command-line client that sends one request line over TCP and logs the reply through AppLog. main
 * silences log4j, registers a LogHandler for AppLog to forward to, picks host and port, connects,
 * writes, then reads until the stream ends or, unless verbose, a prefixed reply arrives. The
 * strings it sends, matches and logs come from STRINGS.
 */
package com.nokia.em.bts.coreasset.application.util;

import com.nokia.em.poseidon.PoseidonRuntime;
import com.nokia.em.poseidon.util.ToolArguments;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;

import org.apache.log4j.Logger;
import org.apache.log4j.varia.NullAppender;

public class SwAbortClient {
    
    public static void main(String[] args) {
        // The flag is copied once, so the reading loop's stop rule uses the value it had at
        // startup.
        boolean verbose = AppLog.verbose;
        ToolArguments arguments = new ToolArguments(args);
        Logger.getRootLogger().addAppender(new NullAppender());
        // AppLog looks this service up on every call, so registering it before any logging lets
        // all later messages reach it.
        PoseidonRuntime.getInstance().registerService(new LogHandler(null, false));

        int port = 13092;
        String host = SwAbortClient.STRINGS[6];

        if (arguments.hasOption(SwAbortClient.STRINGS[9])) {
            try {
                // A missing or non-numeric value lands in the catch, which warns and keeps the
                // default port 13092.
                port = Integer.parseInt(arguments.getOptionValue(SwAbortClient.STRINGS[3]));
            } catch (Exception e) {
                AppLog.warn(SwAbortClient.STRINGS[7]);
            }
        }

        Socket socket = null;

        try {
            socket = new Socket(host, port);
        } catch (IOException e) {
            AppLog.error(new StringBuilder(SwAbortClient.STRINGS[10]).append(port).toString());
            // Returning here skips the try below, since there is no socket to close.
            return;
        }

        try {
            if (socket.isConnected()) {
                AppLog.debug(SwAbortClient.STRINGS[1]);
                PrintWriter out = new PrintWriter(socket.getOutputStream());
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                out.println(SwAbortClient.STRINGS[5]);
                // PrintWriter buffers its output, so the flush is what sends the request before
                // the reads start.
                out.flush();

                // parse response messages

                String line;

                while ((line = in.readLine()) != null) {
                    if (line.startsWith(SwAbortClient.STRINGS[0])) {
                        String msg = line.replaceFirst(SwAbortClient.STRINGS[2], "").trim();
                        // When verbose is off, the first prefixed line always ends reading; when
                        // on, a line with this second prefix is logged as error, then debug, then
                        // again in full at debug.
                        if (msg.startsWith(SwAbortClient.STRINGS[8])) {
                            AppLog.error(msg);
                            if (!verbose) {
                                break;
                            }
                        }
                        AppLog.debug(msg);
                        // a prefixed response line ends the reading unless verbose is set
                        if (!verbose) {
                            break;
                        }
                    }
                    AppLog.debug(line);
                }
            }
        } catch (IOException e) {
            AppLog.error(SwAbortClient.STRINGS[4]);
        } finally {
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e) {
                }
            }
        }
    }
    
    /**
     * Static initializers run when the class loads, so this array is filled before main runs, even
     * though it is declared after it.
     */
    private static final String[] STRINGS = {
        decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
        decode(""), decode(""), decode(""), decode(""), decode("")
    };

    /**
     * Reverses the XOR masking of the string literals above.
     */
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 58;
                    break;
                case 1:
                    mask = 65;
                    break;
                case 2:
                    mask = 96;
                    break;
                case 3:
                    mask = 126;
                    break;
                default:
                    mask = 67;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }
}
