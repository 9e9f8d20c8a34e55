package com.nokia.em.bts.coreasset.application.tools;

import com.nokia.em.bts.coreasset.configuration.SiteConfig;
import com.nokia.em.bts.coreasset.scenario.antennamanagement.AntennaScenarioListener;

/**
 * Tilts the antenna of one site for SetTiltSingle: starts the tilt scenario and waits until the BTS
 * has answered (the listener clears SetTiltSingle.waiting); the tool waits for this thread to end.
 */
class SetTiltThread extends Thread {
    private final SetTiltSingle tool;
    private final AntennaScenarioListener listener;
    private final SiteConfig site;
    private final float tilt;

    SetTiltThread(SetTiltSingle tool, AntennaScenarioListener listener, SiteConfig site, float tilt) {
        this.tool = tool;
        this.listener = listener;
        this.site = site;
        this.tilt = tilt;
    }

    @Override
    public void run() {
        synchronized (listener) {
            // Started while holding the listener's monitor, so its notify cannot come before the
            // wait begins.
            tool.scenario.setTilt(listener, site, tilt).start();
            try {
                // Rechecks waiting after every wake, which covers spurious wake-ups and an early
                // answer.
                while (tool.waiting) {
                    listener.wait();
                }
            } catch (InterruptedException e) {
                tool.succeeded = false;
            }
        }
    }
}
