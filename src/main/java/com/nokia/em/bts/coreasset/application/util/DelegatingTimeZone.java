/*
 * Wraps a real TimeZone and forwards the offset, daylight and ID methods it overrides to that
 * zone. It also carries a separate timestamp, so callers can ask whether daylight saving is in
 * effect at that instant. The wrapped zone comes from the JVM default or from
 * TimeZone.getTimeZone, and setZoneId swaps it without touching the timestamp. Equality combines
 * the wrapped zone with the daylight state at each object's own timestamp. toString renders the
 * ID, raw offset, daylight use and timestamp with labels from a table unmasked at class load.
 */
package com.nokia.em.bts.coreasset.application.util;

import java.util.Date;
import java.util.TimeZone;

/**
 * A decorator for <code>TimeZone</code> class that allows to specify a timestamp for timezone.
 * 
 */
class DelegatingTimeZone extends TimeZone {

	private TimeZone zone;
	/**
	 * Milliseconds since the epoch; every constructor sets it.
	 */
	private long timestamp = 0;

	// ------------------------------------------------------------------------
	// Constructors, setters and getters
	// ------------------------------------------------------------------------

	DelegatingTimeZone() {
		zone = TimeZone.getDefault();
		// Captures the current instant, so isDaylightAtTimestamp first reports the daylight state
		// for now.
		timestamp = (new Date()).getTime();
	}

	DelegatingTimeZone(String zoneId, long timestamp) {
		zone = TimeZone.getTimeZone(zoneId);
		this.timestamp = timestamp;
	}

	void setZoneId(String zoneId) {
		zone = TimeZone.getTimeZone(zoneId);
	}

	TimeZone getZone() {
		return zone;
	}

	long getTimestamp() {
		return timestamp;
	}

	void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	/**
	 * Returns whether the daylight time is in effect for this timezone at the specified timestamp.
	 */
	boolean isDaylightAtTimestamp() {
		// Uses the wrapped zone's rules through the final inDaylightTime override.
		return this.inDaylightTime(new Date(timestamp));
	}

	// ------------------------------------------------------------------------
	// TimeZone methods
	// ------------------------------------------------------------------------

	@Override
	public final boolean useDaylightTime() {
		return zone.useDaylightTime();
	}

	@Override
	public final boolean inDaylightTime(Date date) {
		return zone.inDaylightTime(date);
	}

	@Override
	public final int getOffset(int era, int year, int month, int day, int dayOfWeek, int milliseconds) {
		return zone.getOffset(era, year, month, day, dayOfWeek, milliseconds);
	}

	@Override
	public final int getOffset(long date) {
		return zone.getOffset(date);
	}

	@Override
	public final void setRawOffset(int offsetMillis) {
		// Mutates the wrapped zone itself, which getZone also hands out.
		zone.setRawOffset(offsetMillis);
	}

	@Override
	public final int getRawOffset() {
		return zone.getRawOffset();
	}

	@Override
	/** Sets the timezone ID for this timezone. */
	public final void setID(String ID) {
		zone.setID(ID);
	}

	@Override
	/** Returns the ID of this timezone. */
	public final String getID() {
		return zone.getID();
	}

	// ------------------------------------------------------------------------
	// Other methods
	// ------------------------------------------------------------------------

	@Override
	public String toString() {
		return new StringBuffer().append(stringTable[0]).append(zone.getID())
				.append(stringTable[3]).append(zone.getRawOffset())
				.append(stringTable[2]).append(zone.useDaylightTime())
				.append(stringTable[1]).append(timestamp).toString();
	}

	@Override
	public int hashCode() {
		// A constant hash agrees with equals for any pair of equal instances.
		return 2;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof DelegatingTimeZone))
			return false;

		DelegatingTimeZone timeZone = (DelegatingTimeZone) obj;

		// Timestamps are not compared; only whether each one falls in daylight time.
		return this.zone.equals(timeZone.getZone()) && (timeZone.isDaylightAtTimestamp() == this.isDaylightAtTimestamp());
	}

	/**
	 * Filled once at class initialization; toString reads its labels in the order 0, 3, 2, 1.
	 */
	private static final String[] stringTable = { decode(""), decode(""), decode(""), decode("") };

	// Strings are stored masked with a rotating five-value XOR key.
	private static String decode(String masked) {
		char[] chars = masked.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 47;
					break;
				case 1:
					key = 59;
					break;
				case 2:
					key = 26;
					break;
				case 3:
					key = 51;
					break;
				default:
					key = 104;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		// Interning returns the pooled instance for equal strings.
		return new String(chars).intern();
	}

}
