// Stands in for the Poseidon framework's file helpers (com.nokia.em.poseidon.util.file.FileUtil):
// only the quiet close that the record file parser calls.
package com.nokia.em.poseidon.util.file;

import java.io.Closeable;
import java.io.IOException;

public class FileUtil {

    /** Closes the stream if there is one; a failing close is ignored. */
    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            // nothing left to do with a stream that won't close
        }
    }
}
