/*
 * Collects one OperationResult per run and turns them into feedback: addResult appends,
 * formatFeedback joins the describe line of each result, and getFirstMessage gives only the first.
 * All three lock this object, so results added from other threads never interleave with a read.
 */
package com.nokia.em.bts.coreasset.application.tools;

import java.util.ArrayList;
import java.util.List;

/**
 * A tool whose feedback is one line per BTS: ok or failed with the error code.
 */
public abstract class SimpleResultToolImpl extends ToolImpl {
    private final List<OperationResult> results = new ArrayList<>();

    public SimpleResultToolImpl(String name) {
        super(name);
    }

    @Override
    public String getCommand() {
        return getName();
    }

    @Override
    protected synchronized void addResult(OperationResult result) {
        results.add(result);
    }

    @Override
    public synchronized String formatFeedback() {
        StringBuilder sb = new StringBuilder();
        for (OperationResult result : results) {
            // Every line ends with SEPARATOR, the last one too, so two results give "a: ok" and
            // "b: failed, code 8", each followed by a line break.
            sb.append(describe(result)).append(SEPARATOR);
        }
        return sb.toString();
    }

    @Override
    public synchronized String getFirstMessage() {
        // Gives "" until a first result has been added.
        return results.isEmpty() ? "" : describe(results.get(0));
    }
}
