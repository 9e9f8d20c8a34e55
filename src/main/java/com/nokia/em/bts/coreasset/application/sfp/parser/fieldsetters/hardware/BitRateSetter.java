package com.nokia.em.bts.coreasset.application.sfp.parser.fieldsetters.hardware;

import com.nokia.em.bts.coreasset.application.sfp.parser.Equipment;
import com.nokia.em.bts.coreasset.application.sfp.parser.EndpointField;
import com.nokia.em.bts.coreasset.application.sfp.parser.fieldsetters.FieldSetter;

public class BitRateSetter extends FieldSetter {

	@Override
	protected void setField(Equipment target, String value) {
		// The same value is used for both the lower and the upper limit.
		target.setField(EndpointField.LOWER_BIT_RATE_LIMIT, value);
		target.setField(EndpointField.UPPER_BIT_RATE_LIMIT, value);
	}

}
