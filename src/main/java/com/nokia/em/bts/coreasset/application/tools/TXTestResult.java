package com.nokia.em.bts.coreasset.application.tools;

/**
 * The TX test results of a BTS test (a part of TestModelResult).
 */
public class TXTestResult {
}
