/*
 * Stores the field text on the target exactly as received, with no trimming, validation or
 * conversion to a DiagnosticValue.
 */
package com.nokia.em.bts.coreasset.application.sfp.parser.fieldsetters.diagnostic;

import com.nokia.em.bts.coreasset.application.sfp.parser.FieldTarget;
import com.nokia.em.bts.coreasset.application.sfp.parser.fieldsetters.FieldSetter;

public class DiagnosticStringSetter extends FieldSetter {
	public static int enabled;

	@Override
	protected void setField(FieldTarget target, String value) {
		target.setValue(value);
	}

}
