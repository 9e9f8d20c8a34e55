package com.nokia.em.bts.coreasset.application.sfp.parser.fieldsetters;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Date parsing helper.
 */
public abstract class DateParser {
	private static final String timeFormat;

	/**
	 * Parses date.
	 * @param value date string
	 * @return parsed date, or null if it cannot be parsed
	 */
	public static Date parseDate(String value) {
		try {
			int index = strings[0].length() - 2;
			if (value.length() < index) {
				return null;
			}
			char chr = value.charAt(index);
			if (chr != '+' && chr != '-') {
				return null;
			}
			String offset = value.substring(index);
			TimeZone tz = TimeZone.getTimeZone(strings[2] + offset);
			SimpleDateFormat fmt = new SimpleDateFormat(strings[1]);
			fmt.setTimeZone(tz);
			fmt.setLenient(false);
			return fmt.parse(value);
		} catch (Exception e) {
			return null;
		}
	}

	private static final String[] strings;

	// Decodes the obfuscated string table.
	static {
		String[] packed = { "", "YO2W\u0015m{fJ\\\u0007blfp\u001a[&\u0014KS", // "", "yyyy-MM-dd'T'HH:mm:ss"
				"YO2W\u0015m{fJ\\\u0007blfp\u001a[&\u0014KS", "g{\u001f" }; // "yyyy-MM-dd'T'HH:mm:ss", "GMT"
		String[] unpacked = new String[packed.length];
		for (int n = 0; n < packed.length; n++) {
			char[] chars = packed[n].toCharArray();
			int j = 0;
			while (j < chars.length) {
				int c = chars[j];
				switch(j % 5) {
				case 0:
					c ^=  32;
					break;
				case 1:
					c ^=  54;
					break;
				case 2:
					c ^=  75;
					break;
				case 3:
					c ^=  46;
					break;
				default:
					c ^=  56;
				}
				chars[j] = (char) c;
				j++;
			}
			unpacked[n] = new String(chars).intern();
		}
		timeFormat = unpacked[0];
		strings = new String[] { unpacked[1], unpacked[2], unpacked[3] };
	}

}
