package com.nokia.em.bts.coreasset.application.tools;

import com.nokia.em.bts.coreasset.scenario.btstests.ScenarioListener;

/**
 * Listens to the end of the SW download scenario of a SW update: when the BTS has taken the SW it
 * marks the download done and wakes the update, which waits on this listener.
 */
class SWUpdateScenarioListener implements ScenarioListener {
    private final SWUpdateSingle single;

    SWUpdateScenarioListener(SWUpdateSingle single) {
        this.single = single;
    }

    @Override
    public synchronized void completed() {
        // Only completion marks the download done and clears timedOut. The failure callbacks just
        // set notified and wake the waiter. notify needs this monitor, hence the synchronized
        // methods.
        single.transferDone = true;
        single.timedOut = false;
        single.notified = true;
        notify();
    }

    @Override
    public synchronized void failed(int error) {
        single.notified = true;
        notify();
    }

    @Override
    public synchronized void connectionFailed(int progress) {
        single.notified = true;
        notify();
    }
}
