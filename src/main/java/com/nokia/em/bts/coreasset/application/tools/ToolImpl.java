package com.nokia.em.bts.coreasset.application.tools;

import com.nokia.em.bts.coreasset.application.util.AppLog;
import com.nokia.em.bts.coreasset.application.util.BtsHandle;
import com.nokia.em.bts.coreasset.application.util.ToolContext;
import com.nokia.em.poseidon.util.ToolArguments;

import java.util.ArrayList;
import java.util.List;

/**
 * A registered tool: runs its ToolBase on each BTS, each in a ToolRunThread, collects the
 * results and merges their error codes into the exit code.
 */
public abstract class ToolImpl {
    /**
     * Ends each feedback line.
     */
    protected static final String SEPARATOR = System.lineSeparator();
    /** BTSs run at the same time. */
    static final int MAX_THREADS = 8;

    private final String name;
    final List<ToolBase> tools = new ArrayList<>();
    /**
     * One run per BTS unless -runs says otherwise.
     */
    int finalStage = 1;
    int successCount;
    int failureCount;
    int cancelCount;
    int exitCode;
    /**
     * threadLock guards threadCount and btsLock guards btsCount. The scheduling loop waits on
     * btsLock.
     */
    final Object threadLock = new Object();
    int threadCount;
    final Object btsLock = new Object();
    int btsCount;

    public ToolImpl(String name) {
        this.name = name;
    }

    /** The name the tool is registered under. */
    public String getName() {
        return name;
    }

    public abstract String getTitle();

    public abstract String getDescription();

    public abstract String getCommand();

    public abstract String formatFeedback();

    public abstract String getFirstMessage();

    protected abstract ToolBase createTool();

    protected abstract void addResult(OperationResult result);

    protected String getToolName() {
        return name;
    }

    protected boolean supportsMultipleRuns() {
        return true;
    }

    /** The exit code keeps the first error. */
    private int mergeExitCode(int code) {
        // The first non-zero code sticks. For example, codes 0, 8 and 69 merged in turn give 8.
        return exitCode == 0 ? code : exitCode;
    }

    static int mergedExitCode(ToolImpl tool, int code) {
        return tool.mergeExitCode(code);
    }

    /**
     * Runs the tool on every BTS (one thread each, at most MAX_THREADS at once) and returns the exit
     * code. A tool that supports multiple runs tries a BTS whose run ends in an exception up to
     * "-runs N" times (default 1).
     */
    public int run(List<ToolContext> contexts, ToolArguments args) throws InterruptedException {
        // "-runs 3" allows up to three runs per BTS. A tool without multiple runs ignores -runs,
        // and a non-number throws NumberFormatException.
        finalStage = supportsMultipleRuns() && args.getValue("runs") != null ? Integer.parseInt(args.getValue("runs")) : 1;
        btsCount = contexts.size();
        synchronized (btsLock) {
            // Loops until btsCount reaches 0.
            while (btsCount > 0) {
                for (ToolContext context : contexts) {
                    // A BTS is started again only when its last run has ended and it still has
                    // stages left.
                    if (context.getStage() < finalStage && !context.isInProgress()) {
                        context.setStage(context.getStage() + 1);
                        context.setInProgress(true);
                        synchronized (threadLock) {
                            // Blocks scheduling until a thread slot frees, so no more than
                            // MAX_THREADS runs go at once.
                            while (threadCount >= MAX_THREADS) {
                                threadLock.wait();
                            }
                            threadCount++;
                        }
                        new ToolRunThread(this, context, null, args).start();
                    }
                }
                // woken when a BTS is done; a run that ends before the final stage is seen at the next look
                btsLock.wait(100);
            }
        }
        AppLog.info(getToolName() + ": " + successCount + " succeeded, " + failureCount + " failed, " + cancelCount
                + " cancelled");
        return exitCode;
    }

    /** Runs the tool once on an open handle (it stays open), for the remote command server. */
    public OperationResult run(BtsHandle handle, ToolArguments args) {
        ToolBase tool = createTool();
        tool.setBtsId(handle.getAddress());
        // The handle belongs to the caller and stays open.
        OperationResult result = tool.execute(handle, new ToolContext(handle.getAddress(), null, null), args);
        // Released right after the run, since this tool is not used again.
        tool.release();
        // Also recorded here, so formatFeedback includes remote runs.
        addResult(result);
        return result;
    }

    /** One line for a result: its BTS, ok or the error code, and what else it tells. */
    static String describe(OperationResult result) {
        StringBuilder sb = new StringBuilder();
        // A FeedbackResult line starts with its label, any other with its details. For example:
        // "label: failed, code 8, description".
        sb.append(result instanceof FeedbackResult ? ((FeedbackResult) result).getLabel() : result.getDetails());
        sb.append(": ").append(result.isOk() ? "ok" : "failed, code " + result.getErrorCode());
        if (result.getConfigDescription() != null && !result.getConfigDescription().isEmpty()) {
            sb.append(", ").append(result.getConfigDescription());
        }
        // For a FeedbackResult, getMessage() must not be null here.
        if (result instanceof FeedbackResult && !((FeedbackResult) result).getMessage().isEmpty()) {
            sb.append(": ").append(((FeedbackResult) result).getMessage());
        }
        return sb.toString();
    }
}
