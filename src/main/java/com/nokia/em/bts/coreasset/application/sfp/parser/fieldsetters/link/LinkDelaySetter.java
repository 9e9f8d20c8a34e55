/*
 * Stores the raw field text in the Cable's LINK_CABLE_DELAY field, without parsing or validating
 * it as a number.
 */
package com.nokia.em.bts.coreasset.application.sfp.parser.fieldsetters.link;

import com.nokia.em.bts.coreasset.application.sfp.parser.Cable;
import com.nokia.em.bts.coreasset.application.sfp.parser.CableField;
import com.nokia.em.bts.coreasset.application.sfp.parser.fieldsetters.FieldSetter;

public class LinkDelaySetter extends FieldSetter {
	public static int enabled;

	@Override
	protected void setField(Cable target, String value) {
		target.setField(CableField.LINK_CABLE_DELAY, value);
	}

}
