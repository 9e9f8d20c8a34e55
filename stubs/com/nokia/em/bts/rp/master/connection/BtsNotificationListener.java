package com.nokia.em.bts.rp.master.connection;

import com.nokia.em.bts.rp.master.message.BtsMessage;

/**
 * Stand-in for the BTS site manager's notification subscriber (outside code): receives the
 * notifications a BTS sends on its own, outside any scenario, from the connection's thread.
 */
public interface BtsNotificationListener {
    void btsNotificationReceived(BtsMessage message);
}
