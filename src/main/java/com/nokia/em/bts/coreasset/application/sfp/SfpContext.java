package com.nokia.em.bts.coreasset.application.sfp;

/**
 * The value formatter of the SFP report tables.
 */
public class SfpContext extends SfpValueFormatter {
}
