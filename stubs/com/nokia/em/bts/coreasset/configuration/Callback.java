package com.nokia.em.bts.coreasset.configuration;

/**
 * Stand-in for the BTS site manager's callback of an asynchronous configuration read (outside
 * code): the reader calls one of the two methods, from its own thread, when the read has ended.
 */
public abstract class Callback {

    public void onSuccess() {
    }

    public void onFailure() {
    }
}
