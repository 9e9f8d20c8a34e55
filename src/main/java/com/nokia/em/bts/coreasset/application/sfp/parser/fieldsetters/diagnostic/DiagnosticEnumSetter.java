/*
 * Stores the DiagnosticValue whose toString exactly matches the field text, case-sensitive.
 */
package com.nokia.em.bts.coreasset.application.sfp.parser.fieldsetters.diagnostic;

import com.nokia.em.bts.coreasset.application.sfp.parser.DiagnosticValue;
import com.nokia.em.bts.coreasset.application.sfp.parser.FieldTarget;
import com.nokia.em.bts.coreasset.application.sfp.parser.fieldsetters.FieldSetter;

public class DiagnosticEnumSetter extends FieldSetter {

	@Override
	protected void setField(FieldTarget target, String value) {
		for (DiagnosticValue entry : DiagnosticValue.values()) {
			if (entry.toString().equals(value)) {
				target.setValue(entry);
				return;
			}
		}
		// Reached for unmatched text, including null, so the target always receives a value.
		target.setValue(DiagnosticValue.EMPTY);
	}

}
