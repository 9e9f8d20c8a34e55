package com.nokia.em.bts.coreasset.application.tools;

/**
 * The PRACH test results of a BTS test (a part of TestModelResult).
 */
public class PRACHTestResult {
}
