package com.nokia.em.bts.coreasset.scenario;

/**
 * Stand-in for the BTS site manager's factory of the scenarios a tool starts on a BTS (outside code).
 */
public interface ScenarioFactory {
}
