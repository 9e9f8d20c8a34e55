package com.nokia.em.bts.coreasset.application.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.nokia.em.bts.coreasset.application.CoreAssetToolApplication;
import com.nokia.em.bts.coreasset.application.util.SwAbortClient;
import com.nokia.em.bts.coreasset.application.util.ToolContext;
import com.nokia.em.bts.rp.master.connection.SimulatedBts;
import com.nokia.em.poseidon.util.ToolArguments;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.net.ConnectException;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

/** The SW update: its run from the tool registry, its transfer and activation, and its abort over port 13092. */
public class SWUpdateTest {
    /**
     * One simulated BTS is shared by all tests; its address is the target that answers.
     */
    private final SimulatedBts bts = SimulatedBts.getInstance();
    private final String address = bts.get("address");

    /**
     * Builds one context per address and runs the tool from the registry, as the program does.
     */
    private int run(List<String> addresses, String... values) throws Exception {
        List<ToolContext> contexts = new ArrayList<>();
        for (String a : addresses) {
            contexts.add(new ToolContext(a, null, null));
        }
        return CoreAssetToolApplication.findTool("swupdate").run(contexts, new ToolArguments(values));
    }

    private int run(String... values) throws Exception {
        return run(List.of(address), values);
    }

    /**
     * A sparse file of the given size that begins with its own name. The tests compare the BTS's
     * "software" value with that name.
     */
    private static File swFile(String suffix, long size) throws Exception {
        File sw = File.createTempFile("swpackage", suffix);
        sw.deleteOnExit();
        try (RandomAccessFile file = new RandomAccessFile(sw, "rw")) {
            file.setLength(size);
            file.write(sw.getName().getBytes());
        }
        return sw;
    }

    @Test
    public void aFileAndAZipHoldingOneAreSentAndActivated() throws Exception {
        File sw = swFile(".bin", 150000);
        assertEquals(0, run("-filePathStr", sw.getPath(), "-activate"));
        assertEquals(sw.getName(), bts.get("software"));

        // An empty .zip temp file, then overwritten with a zip holding one .bin entry.
        File zip = swFile(".zip", 0);
        File inner = swFile(".bin", 150000);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry(inner.getName()));
            out.write(Files.readAllBytes(inner.toPath()));
        }
        // each BTS unpacks it into a work directory of its own: the unreachable one does not delete the other's
        assertEquals(4, run(List.of(address, "127.0.0.9"), "-filePathStr", zip.getPath(), "-activate"));
        assertEquals(inner.getName(), bts.get("software"));
        // The reachable BTS's work directory, named "swupdate" plus its address under the temp
        // dir, is gone after the run.
        assertFalse(new File(System.getProperty("java.io.tmpdir"), "swupdate" + address).exists());
    }

    @Test
    public void onlyForceSendsAFileTheBtsHolds() throws Exception {
        File sw = swFile(".bin", 1000);
        // The BTS's copy of a file with this name.
        File held = bts.getFile(sw.getName());
        assertEquals(0, run("-filePathStr", sw.getPath()));
        // A modification time of 0 shows whether a later send rewrote the held copy.
        assertTrue(held.setLastModified(0));
        assertEquals(0, run("-filePathStr", sw.getPath()));
        assertEquals(0, held.lastModified());
        assertEquals(0, run("-filePathStr", sw.getPath(), "-force"));
        assertNotEquals(0, held.lastModified());
    }

    @Test
    public void noFileGives3AMissingArchive16AndAnUnreachableBts4() throws Exception {
        assertEquals(3, run());
        // A missing archive gives 16.
        assertEquals(16, run("-filePathStr", new File("nothere.zip").getAbsolutePath()));
        assertEquals(4, run(List.of(address, "127.0.0.9"), "-filePathStr", swFile(".bin", 1000).getPath()));
    }

    @Test
    public void swAbortClientAbortsTheTransferWithCode150AndPrintsTheReply() throws Exception {
        // 300 000 000 bytes keep the transfer going long enough for the abort to reach it.
        File sw = swFile(".bin", 300_000_000);
        FutureTask<Integer> update = new FutureTask<>(() -> run("-filePathStr", sw.getPath(), "-activate"));
        new Thread(update).start();

        // System.out is swapped to capture what SwAbortClient prints. It is put back in finally
        // even when the client throws.
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            // nothing listens until the transfer has started: the client then prints the port
            do {
                // Cleared on each try, so only the last attempt's output is checked.
                printed.reset();
                SwAbortClient.main(new String[0]);
            } while (printed.toString().trim().equals("13092") && !update.isDone());
        } finally {
            System.setOut(console);
        }
        assertTrue(printed.toString(), printed.toString().contains("SW update of " + address + " aborted"));
        assertEquals(150, (int) update.get(10, TimeUnit.SECONDS));
        // After the abort, the server on PORT must be closed, so a connect must be refused.
        try (Socket closed = new Socket("127.0.0.1", SWUpdateAbortThread.PORT)) {
            throw new AssertionError("the abort server still listens");
        } catch (ConnectException e) {
            // closed
        }
    }
}
