package com.nokia.em.poseidon.util.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Stand-in for the Poseidon file helpers (outside code): deletes a file or a directory tree,
 * extracts a zip archive into a directory and reads a text file.
 */
public class FileContents {

    private FileContents() {
    }

    /** Deletes the file, or the directory with all it holds; true when it is gone. */
    public static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete() || !file.exists();
    }

    /** Extracts every entry of the zip archive into the directory. */
    public static void extract(File archive, File dir) throws IOException {
        Path root = dir.toPath().toAbsolutePath().normalize();
        try (ZipFile zip = new ZipFile(archive)) {
            for (ZipEntry entry : Collections.list(zip.entries())) {
                Path target = root.resolve(entry.getName()).normalize();
                if (!target.startsWith(root)) {
                    throw new IOException("archive entry outside the directory: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    Files.createDirectories(target);
                } else {
                    Files.createDirectories(target.getParent());
                    try (InputStream in = zip.getInputStream(entry)) {
                        Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
        }
    }

    /** The whole text of the file. */
    public static String read(String path) throws IOException {
        return new String(Files.readAllBytes(new File(path).toPath()));
    }
}
