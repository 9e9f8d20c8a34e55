package com.nokia.em.bts.coreasset.scenario;

import com.nokia.em.bts.rp.master.connection.SimulatedBts;

/**
 * Stand-in for the BTS site manager's scenario (outside code): a job the BTS carries out. run() and
 * start() hand it to the BTS, which runs it on its own thread and reports to the listener the
 * scenario was made with; stop() asks it to end early.
 */
public class Scenario {
    private final SimulatedBts bts;
    private final Runnable job;
    private volatile boolean stopped;

    public Scenario(SimulatedBts bts, Runnable job) {
        this.bts = bts;
        this.job = job;
    }

    public void run() {
        bts.later(job);
    }

    public void start() {
        run();
    }

    public void stop() {
        stopped = true;
    }

    public boolean isStopped() {
        return stopped;
    }
}
