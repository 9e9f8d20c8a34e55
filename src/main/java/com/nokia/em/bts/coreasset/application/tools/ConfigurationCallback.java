/*
 * Hands the outcome of an asynchronous configuration load to a thread waiting on the tool's
 * configurationLoader monitor. On success the loaded site goes into slot 0 of the caller's array
 * before notify.
 */
package com.nokia.em.bts.coreasset.application.tools;

import com.nokia.em.bts.coreasset.configuration.BtsConfig;
import com.nokia.em.bts.coreasset.configuration.Callback;

class ConfigurationCallback extends Callback {

	private final BtsConfig[] site;
	final ToolBase toolBase;

	ConfigurationCallback(ToolBase toolBase, BtsConfig[] site) {
		super();
		this.toolBase = toolBase;
		this.site = site;
	}

	// stores the site and wakes up the thread waiting on the configuration
	@Override
	public void onSuccess() {
		site[0] = toolBase.configurationLoader.getSite();
		synchronized (toolBase.configurationLoader) {
			toolBase.configurationLoader.notify();
		}
	}

	@Override
	public void onFailure() {
		// Failure leaves site[0] as it was, so the woken thread sees the old value there.
		synchronized (toolBase.configurationLoader) {
			toolBase.configurationLoader.notify();
		}
	}

}
