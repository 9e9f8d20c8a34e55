/*
 * Maps field text to a HistogramKey.HistogramValue by its constant name, falling back to EMPTY
 * when no constant matches.
 */
package com.nokia.em.bts.coreasset.application.sfp.parser.fieldsetters.histogram;

import com.nokia.em.bts.coreasset.application.sfp.parser.HistogramKey;
import com.nokia.em.bts.coreasset.application.sfp.parser.HistogramTarget;
import com.nokia.em.bts.coreasset.application.sfp.parser.fieldsetters.FieldSetter;

public class HistogramEnumSetter extends FieldSetter {

	@Override
	protected void setField(HistogramTarget target, String value) {
		for (HistogramKey.HistogramValue entry : HistogramKey.HistogramValue.values()) {
			// Upper-casing with the default locale first makes the match case-insensitive, so
			// "low" would match a LOW constant.
			if (entry.name().equals(value.toUpperCase())) {
				target.setValue(entry);
				return;
			}
		}
		target.setValue(HistogramKey.HistogramValue.EMPTY);
	}

}
