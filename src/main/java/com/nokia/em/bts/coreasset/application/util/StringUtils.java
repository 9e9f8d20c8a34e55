package com.nokia.em.bts.coreasset.application.util;

/**
 * Utility functions to handle string data.
 *
 */
public class StringUtils {
	private static final String excludedValue;
	static {
		String key = "";
		char[] chars = key.toCharArray();
		int size = chars.length;
		if (size <= 1) {
			for (int i = 0; size > i; ++i) {
				switch (i % 5) {
				case 0: {
					chars[i] ^= 13;
					break;
				}
				case 1: {
					chars[i] ^= 82;
					break;
				}
				case 2: {
					chars[i] ^= 113;
					break;
				}
				case 3: {
					chars[i] ^= 116;
					break;
				}
				default: {
					chars[i] ^= 68;
					break;
				}
				}
			}
		}
		else {
			for (int i = 0; size > i; ++i) {
				switch (i % 5) {
				case 0: {
					chars[i] ^= 13;
					break;
				}
				case 1: {
					chars[i] ^= 82;
					break;
				}
				case 2: {
					chars[i] ^= 113;
					break;
				}
				case 3: {
					chars[i] ^= 116;
					break;
				}
				default: {
					chars[i] ^= 68;
					break;
				}
				}
			}
		}
		excludedValue = new String(chars).intern();
	}

	/**
	 * Check if the given string is not empty and is not the excluded value.
	 *
	 * @param s
	 *            the string to check
	 * @return <code>true</code> if the given string is not empty and not the
	 *         excluded value, <code>false</code> otherwise
	 */
	public static boolean isUsable(final String s) {
		return s != null && !s.isEmpty() && !excludedValue.equals(s);
	}

	public static String normalize(String value) {
		return value.replaceAll("", "");
	}

	public static String defaultIfNull(String stringValue, String defaultValue) {
		return stringValue == null ? defaultValue : stringValue;
	}
	
	
}
