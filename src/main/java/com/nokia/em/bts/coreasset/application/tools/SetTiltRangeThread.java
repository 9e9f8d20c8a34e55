package com.nokia.em.bts.coreasset.application.tools;

import com.nokia.em.bts.coreasset.configuration.SiteConfig;
import com.nokia.em.bts.coreasset.scenario.antennamanagement.AntennaOperationListener;

/**
 * Sets the tilt range of the antenna of one site for SetTiltRangeSingle: starts the scenario and
 * waits until the BTS has answered (the listener clears SetTiltRangeSingle.running); the tool waits
 * for this thread to end.
 */
class SetTiltRangeThread extends Thread {
    private final SetTiltRangeSingle tool;
    private final AntennaOperationListener listener;
    private final SiteConfig site;
    private final float minTilt;
    private final float maxTilt;

    SetTiltRangeThread(SetTiltRangeSingle tool, AntennaOperationListener listener, SiteConfig site,
            float minTilt, float maxTilt) {
        this.tool = tool;
        this.listener = listener;
        this.site = site;
        this.minTilt = minTilt;
        this.maxTilt = maxTilt;
    }

    @Override
    public void run() {
        synchronized (listener) {
            // Started while holding the listener's monitor, so a notify on the listener cannot
            // come before the wait begins.
            tool.scenario.setTiltRange(listener, site, minTilt, maxTilt).start();
            try {
                // Rechecks running after every wake. This covers spurious wake-ups and an answer
                // that came before the wait.
                while (tool.running) {
                    listener.wait();
                }
            } catch (InterruptedException e) {
                // An interrupt ends the wait and counts as a failed run.
                tool.success = false;
            }
        }
    }
}
