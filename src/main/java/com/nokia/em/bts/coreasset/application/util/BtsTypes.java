package com.nokia.em.bts.coreasset.application.util;

/**
 * Utility functions related to BTS type.
 *
 */
public class BtsTypes {
	private static final String lookupKey;

	static {
		String key = "";
		char[] chars = key.toCharArray();
		int size = chars.length;
		if (size <= 1) {
			for (int i = 0; size > i; ++i) {
				switch (i % 5) {
				case 0: {
					chars[i] ^= 74;
					break;
				}
				case 1: {
					chars[i] ^= 42;
					break;
				}
				case 2: {
					chars[i] ^= 26;
					break;
				}
				case 3: {
					chars[i] ^= 7;
					break;
				}
				default: {
					chars[i] ^= 80;
					break;
				}
				}
			}
		}
		else {
			for (int i = 0; size > i; ++i) {
				switch (i % 5) {
				case 0: {
					chars[i] ^= 74;
					break;
				}
				case 1: {
					chars[i] ^= 42;
					break;
				}
				case 2: {
					chars[i] ^= 26;
					break;
				}
				case 3: {
					chars[i] ^= 7;
					break;
				}
				default: {
					chars[i] ^= 80;
					break;
				}
				}
			}
		}
		lookupKey = new String(chars).intern();
	}

	/**
	 * Check if the given BTS is of type BTS.
	 *
	 * @param bts
	 *            the object to check type
	 * @return <code>true</code> if the given BTS is of type BTS, otherwise
	 *         <code>false</code>
	 */
	public static boolean isBts(final Bts bts) {
		if (Bts.Type.BTS == bts.getType()) {
			return true;
		}

		return false;
	}

	/**
	 * Check if the given BTS is of type WLBTS.
	 *
	 * @param bts
	 *            the object to check type
	 * @return <code>true</code> if the given BTS is of type WLBTS, otherwise
	 *         <code>false</code>
	 */
	public static boolean isWlBts(final Bts bts) {
		if (Bts.Type.WLBTS == bts.getType()) {
			return true;
		}

		return false;
	}

	/**
	 * Check if the given BTS is a member of BTS family.
	 *
	 * @see #isBts(Bts)
	 * @see #isWlBts(Bts)
	 *
	 * @param bts
	 *            the object to check type
	 * @return <code>true</code> if the given BTS is a BTS family
	 *         member, otherwise <code>false</code>
	 */
	public static boolean isBtsFamily(final Bts bts) {
		return isBts(bts) || isWlBts(bts);
	}

	/**
	 * Check if the given BTS is an LTE BTS.
	 *
	 * @param bts
	 *            the object to check type
	 * @return <code>true</code> if the given BTS is an LTE BTS, otherwise
	 *         <code>false</code>
	 */
	public static boolean isLteBts(final Bts bts) {
		if (Bts.Type.LTEBTS == bts.getType()) {
			return true;
		}

		return false;
	}

	/**
	 * Check if the given BTS is a TDD LTE BTS.
	 *
	 * @param bts
	 *            the object to check type
	 * @return <code>true</code> if the given BTS is a TDD LTE BTS, otherwise
	 *         <code>false</code>
	 */
	public static boolean isTdLteBts(final Bts bts) {
		if (Bts.Type.TDLTEBTS == bts.getType()) {
			return true;
		}

		return false;
	}

	/**
	 * Check if the given BTS is a member of LTE BTS family.
	 *
	 * @see #isLteBts(Bts)
	 * @see #isTdLteBts(Bts)
	 *
	 * @param bts
	 *            the object to check type
	 * @return <code>true</code> if the given BTS is an LTE BTS family member,
	 *         otherwise <code>false</code>
	 */
	public static boolean isLteFamily(final Bts bts) {
		return isLteBts(bts) || isTdLteBts(bts);
	}

	/**
	 * Check if the given BTS is an SC.
	 *
	 * @param bts
	 *            the object to check type
	 * @return <code>true</code> if the given BTS is an SC, otherwise
	 *         <code>false</code>
	 */
	public static boolean isBtsSc(final Bts bts) {
		if (Bts.Type.BTSSC == bts.getType()) {
			return true;
		}

		return false;
	}

	/**
	 * Check if the given BTS is a TD SC.
	 *
	 * @param bts
	 *            the object to check type
	 * @return <code>true</code> if the given BTS is a TD SC, otherwise
	 *         <code>false</code>
	 */
	public static boolean isTdBtsSc(final Bts bts) {
		if (Bts.Type.TDBTSSC == bts.getType()) {
			return true;
		}

		return false;
	}

	/**
	 * Check if the given BTS is an FLAP BTS.
	 *
	 * @param bts
	 *            the object to check type
	 * @return <code>true</code> if the given BTS is an FLAP BTS, otherwise
	 *         <code>false</code>
	 */
	public static boolean isFlapBts(final Bts bts) {
		if (Bts.Type.FLAPBTS == bts.getType()) {
			return true;
		}

		return false;
	}

	/**
	 * Check if the given BTS is a TLAP BTS.
	 *
	 * @param bts
	 *            the object to check type
	 * @return <code>true</code> if the given BTS is a TLAP BTS, otherwise
	 *         <code>false</code>
	 */
	public static boolean isTlapBts(final Bts bts) {
		if (Bts.Type.TLAPBTS == bts.getType()) {
			return true;
		}

		return false;
	}

	/**
	 * Check if the given BTS is an FLC BTS.
	 *
	 * @param bts
	 *            the object to check type
	 * @return <code>true</code> if the given BTS is an FLC BTS, otherwise
	 *         <code>false</code>
	 */
	public static boolean isFlcBts(final Bts bts) {
		if (Bts.Type.FLCBTS == bts.getType()) {
			return true;
		}

		return false;
	}

	/**
	 * Check if the given BTS is a TLC BTS.
	 *
	 * @param bts
	 *            the object to check type
	 * @return <code>true</code> if the given BTS is a TLC BTS, otherwise
	 *         <code>false</code>
	 */
	public static boolean isTlcBts(final Bts bts) {
		if (Bts.Type.TLCBTS == bts.getType()) {
			return true;
		}

		return false;
	}

	/**
	 * Check if the given BTS is a BTS MF.
	 *
	 * @param bts
	 *            the object to check type
	 * @return <code>true</code> if the given BTS is a BTS MF, otherwise
	 *         <code>false</code>
	 */
	public static boolean isBtsMf(final Bts bts) {
		if (Bts.Type.BTSMF == bts.getType()) {
			return true;
		}

		return false;
	}

	/**
	 * Check if the given BTS is a BTS MFL.
	 *
	 * @param bts
	 *            the object to check type
	 * @return <code>true</code> if the given BTS is a BTS MFL, otherwise
	 *         <code>false</code>
	 */
	public static boolean isBtsMfl(final Bts bts) {
		if (Bts.Type.BTSMFL == bts.getType()) {
			return true;
		}

		return false;
	}

	/**
	 * Check if the given BTS is a member of LAP BTS family.
	 *
	 * @see #isFlapBts(Bts)
	 * @see #isTlapBts(Bts)
	 *
	 * @param bts
	 *            the object to check type
	 * @return <code>true</code> if the given BTS is a LAP BTS family member,
	 *         otherwise <code>false</code>
	 */
	public static boolean isLapFamily(final Bts bts) {
		return isFlapBts(bts) || isTlapBts(bts);
	}

	/**
	 * Check if the given BTS is an LC family member.
	 *
	 * @param bts
	 *            the object to check type
	 * @return <code>true</code> if the given BTS is a member of LC family,
	 *         otherwise <code>false</code>
	 */
	public static boolean isLcFamily(final Bts bts) {
		return isFlcBts(bts) || isTlcBts(bts);
	}

	/**
	 * Check if the given BTS is a member of the LTE, SC/LAP, LC or MF family.
	 *
	 * @param bts
	 *            the object to check type
	 * @return <code>true</code> if the given BTS is a member of one of these
	 *         families, otherwise <code>false</code>
	 */
	public static boolean isAnyKnownType(final Bts bts) {
		return isLteFamily(bts) || isScOrLap(bts) || isLcFamily(bts) || isMfFamily(bts);
	}

	/**
	 * Check if the given BTS is an SC or LAP family member.
	 *
	 * @see #isBtsSc(Bts)
	 * @see #isTdBtsSc(Bts)
	 * @see #isLapFamily(Bts)
	 *
	 * @param bts
	 *            the object to check type
	 * @return <code>true</code> if the given BTS is an SC or LAP family member,
	 *         otherwise <code>false</code>
	 */
	public static boolean isScOrLap(final Bts bts) {
		return isBtsSc(bts) || isTdBtsSc(bts) || isLapFamily(bts);
	}

	/**
	 * Check if the given BTS is a member of LTE BTS family or SC family.
	 *
	 * @see #isLteFamily(Bts)
	 * @see #isScOrLap(Bts)
	 *
	 * @param bts
	 *            the object to check type
	 * @return <code>true</code> if the given BTS is an LTE BTS family or SC
	 *         family member, otherwise <code>false</code>
	 */
	public static boolean isLteOrScFamily(final Bts bts) {
		return isLteFamily(bts) || isScOrLap(bts);
	}

	/**
	 * Check if the given BTS is a BTS MF family.
	 *
	 * @param bts
	 *            the object to check type
	 * @return <code>true</code> if the given BTS is BTS MF family member,
	 *         otherwise <code>false</code>
	 */
	public static boolean isMfFamily(final Bts bts) {

		return isBtsMf(bts) || isBtsMfl(bts);
	}

	/**
	 * Checks if BTS is at least any of the main releases
	 *
	 * @param bts
	 *            - the object to check type
	 * @return <code>true</code> if BTS is at least any of the main releases,
	 *         otherwise <code>false</code>
	 */
	public static boolean isAtLeastAnyMainRelease(final Bts bts) {
		if (bts.isAtLeast(Bts.RELEASE_1) || bts.isAtLeast(Bts.TD_RELEASE_1) || bts.isAtLeast(Bts.RELEASE_2)
				|| bts.isAtLeast(Bts.TD_RELEASE_2) || bts.isAtLeast(Bts.RELEASE_3)
				|| bts.isAtLeast(Bts.TD_RELEASE_3)) {
			return true;
		}
		return false;
	}

	/**
	 * Checks if BTS is any of the TD main releases
	 *
	 * @param bts
	 *            - the object to check type
	 * @return <code>true</code> if BTS is any of the TD main releases,
	 *         otherwise <code>false</code>
	 */
	public static boolean isAnyTdMainRelease(final Bts bts) {
		if (bts.isRelease(Bts.TD_RELEASE_1) || bts.isRelease(Bts.TD_RELEASE_2)
				|| bts.isRelease(Bts.TD_RELEASE_3)) {
			return true;
		}
		return false;
	}

	/**
	 * Checks BTS is WL or at least release 6
	 *
	 * @param bts
	 *            - the object to check type
	 * @return <code>true</code> if BTS is WL or at least release 6, otherwise
	 *         <code>false</code>
	 */
	public static boolean isWlBtsOrAtLeastRelease6(final Bts bts) {
		return BtsTypes.isWlBts(bts) || bts.isAtLeast(Bts.RELEASE_6);
	}

	/**
	 * Checks if BTS is before any of the main releases
	 *
	 * @param bts
	 *            - the object to check type
	 * @return <code>true</code> if BTS is before any of the main releases,
	 *         otherwise <code>false</code>
	 */
	public static boolean isBeforeAnyMainRelease(final Bts bts) {
		if (bts.isBefore(Bts.RELEASE_1) || bts.isBefore(Bts.TD_RELEASE_1) || bts.isBefore(Bts.RELEASE_2)
				|| bts.isBefore(Bts.TD_RELEASE_2) || bts.isBefore(Bts.RELEASE_3)
				|| bts.isBefore(Bts.TD_RELEASE_3)) {
			return true;
		}
		return false;
	}

	/**
	 * Checks if BTS is release 6
	 *
	 * @param bts
	 *            - the object to check
	 * @return <tt>true</tt> if {@link Bts} is release 6
	 */
	public static boolean isRelease6(final Bts bts) {
		return bts.isRelease(Bts.RELEASE_6);
	}

	/**
	 * Checks if BTS is before release 1 or TD release 1
	 *
	 * @param bts
	 *            - the object to check type
	 * @return <code>true</code> if BTS is before release 1 or TD release 1,
	 *         otherwise <code>false</code>
	 */
	public static boolean isBeforeRelease1(final Bts bts) {
		return bts.isBefore(Bts.RELEASE_1) || bts.isBefore(Bts.TD_RELEASE_1);
	}

	/**
	 * Checks if BTS is equal to any of the main releases
	 *
	 * @param bts
	 *            - the object to check type
	 * @return <code>true</code> if BTS is equal to any of the main releases,
	 *         otherwise <code>false</code>
	 */
	public static boolean equalsAnyMainRelease(final Bts bts) {
		if (bts.isRelease(Bts.RELEASE_1) || bts.isRelease(Bts.TD_RELEASE_1) || bts.isRelease(Bts.RELEASE_2)
				|| bts.isRelease(Bts.TD_RELEASE_2) || bts.isRelease(Bts.RELEASE_3) || bts.isRelease(Bts.TD_RELEASE_3)) {
			return true;
		}
		return false;
	}

	/**
	 * Checks if BTS is any of the legacy releases
	 *
	 * @param bts
	 *            - the object to check type
	 * @return <code>true</code> if BTS is any of the legacy releases,
	 *         otherwise <code>false</code>
	 */
	public static boolean isLegacyRelease(final Bts bts) {
		if (bts.isRelease(Bts.LEGACY_RELEASE_1) || bts.isRelease(Bts.LEGACY_RELEASE_2)
				|| bts.isRelease(Bts.LEGACY_RELEASE_3) || bts.isRelease(Bts.LEGACY_RELEASE_4)) {
			return true;
		}
		return false;
	}

	/**
	 * Checks if BTS is release 1 step 1 or its TD counterpart
	 *
	 * @param bts
	 *            - the object to check type
	 * @return <code>true</code> if BTS is release 1 step 1 or its TD
	 *         counterpart, otherwise <code>false</code>
	 */
	public static boolean isRelease1Step1(final Bts bts) {
		if (bts.isRelease(Bts.RELEASE_1_STEP_1) || bts.isRelease(Bts.TD_RELEASE_1_STEP_1)) {
			return true;
		}
		return false;
	}

	/**
	 * Checks if BTS is release 1 step 2 or its TD counterpart
	 *
	 * @param bts
	 *            - the object to check type
	 * @return <code>true</code> if BTS is release 1 step 2 or its TD
	 *         counterpart, otherwise <code>false</code>
	 */
	public static boolean isRelease1Step2(final Bts bts) {
		if (bts.isRelease(Bts.RELEASE_1_STEP_2) || bts.isRelease(Bts.TD_RELEASE_1_STEP_2)) {
			return true;
		}
		return false;
	}

	/**
	 * Checks if BTS is release 1 step 3 or its TD counterpart
	 *
	 * @param bts
	 *            - the object to check type
	 * @return <code>true</code> if BTS is release 1 step 3 or its TD
	 *         counterpart, otherwise <code>false</code>
	 */
	public static boolean isRelease1Step3(final Bts bts) {
		if (bts.isRelease(Bts.RELEASE_1_STEP_3) || bts.isRelease(Bts.TD_RELEASE_1_STEP_3)) {
			return true;
		}
		return false;
	}
	/**
	 * Checks if BTS is at least release 1 update or its TD counterpart
	 *
	 * @param bts
	 *            - the object to check type
	 * @return <code>true</code> if BTS is at least release 1 update or its TD
	 *         counterpart, otherwise <code>false</code>
	 */
	public static boolean isAtLeastRelease1Update(final Bts bts) {
		if (bts.isAtLeast(Bts.RELEASE_1_UPDATE) || bts.isAtLeast(Bts.TD_RELEASE_1_UPDATE)) {
			return true;
		}
		return false;
	}

	/**
	 * Checks if BTS is release 1 update or its TD counterpart
	 *
	 * @param bts
	 *            - the object to check type
	 * @return <code>true</code> if BTS is release 1 update or its TD
	 *         counterpart, otherwise <code>false</code>
	 */
	public static boolean isRelease1Update(final Bts bts) {
		if (bts.isRelease(Bts.RELEASE_1_UPDATE) || bts.isRelease(Bts.TD_RELEASE_1_UPDATE)) {
			return true;
		}
		return false;
	}

	/**
	 * Checks if BTS is release 1 update patch or its TD counterpart
	 *
	 * @param bts
	 *            - the object to check type
	 * @return <code>true</code> if BTS is release 1 update patch or its TD
	 *         counterpart, otherwise <code>false</code>
	 */
	public static boolean isRelease1UpdatePatch(final Bts bts) {
		if (bts.isRelease(Bts.RELEASE_1_UPDATE_PATCH) || bts.isRelease(Bts.TD_RELEASE_1_UPDATE_PATCH)) {
			return true;
		}
		return false;
	}

	/**
	 * Checks if BTS is any of the release updates
	 *
	 * @param bts
	 *            - the object to check type
	 * @return <code>true</code> if BTS is any of the release updates,
	 *         otherwise <code>false</code>
	 */
	public static boolean isAnyUpdate(final Bts bts) {
		if (bts.isRelease(Bts.RELEASE_1_UPDATE) || bts.isRelease(Bts.TD_RELEASE_1_UPDATE)
				|| bts.isRelease(Bts.RELEASE_2_UPDATE) || bts.isRelease(Bts.TD_RELEASE_2_UPDATE)
				|| bts.isRelease(Bts.RELEASE_3_UPDATE) || bts.isRelease(Bts.TD_RELEASE_3_UPDATE)
				|| bts.isRelease(Bts.RELEASE_4_UPDATE) || bts.isRelease(Bts.TD_RELEASE_4_UPDATE)) {
			return true;
		}
		return false;
	}

	/**
	 * Checks if BTS is any of the release updates after release 1
	 *
	 * @param bts
	 *            - the object to check type
	 * @return <code>true</code> if BTS is any of the release updates after
	 *         release 1, otherwise <code>false</code>
	 */
	public static boolean isAnyUpdateAfterRelease1(final Bts bts) {
		if (bts.isRelease(Bts.RELEASE_2_UPDATE) || bts.isRelease(Bts.TD_RELEASE_2_UPDATE)
				|| bts.isRelease(Bts.RELEASE_3_UPDATE) || bts.isRelease(Bts.TD_RELEASE_3_UPDATE)
				|| bts.isRelease(Bts.RELEASE_4_UPDATE) || bts.isRelease(Bts.TD_RELEASE_4_UPDATE)) {
			return true;
		}
		return false;
	}

	/**
	 * Checks if BTS is any of the release update patches
	 *
	 * @param bts
	 *            - the object to check type
	 * @return <code>true</code> if BTS is any of the release update patches,
	 *         otherwise <code>false</code>
	 */
	public static boolean isAnyUpdatePatch(final Bts bts) {
		if (bts.isRelease(Bts.RELEASE_1_UPDATE_PATCH) || bts.isRelease(Bts.TD_RELEASE_1_UPDATE_PATCH)
				|| bts.isRelease(Bts.RELEASE_2_UPDATE_PATCH) || bts.isRelease(Bts.TD_RELEASE_2_UPDATE_PATCH)
				|| bts.isRelease(Bts.RELEASE_3_UPDATE_PATCH) || bts.isRelease(Bts.TD_RELEASE_3_UPDATE_PATCH)
				|| bts.isRelease(Bts.RELEASE_4_UPDATE_PATCH) || bts.isRelease(Bts.TD_RELEASE_4_UPDATE_PATCH)) {
			return true;
		}
		return false;
	}

	/**
	 * Checks if BTS is release 5 or TD release 5
	 *
	 * @param bts
	 *            - the object to check type
	 * @return <code>true</code> if BTS is release 5 or TD release 5,
	 *         otherwise <code>false</code>
	 */
	public static boolean isAnyRelease5(final Bts bts) {
		return BtsTypes.isRelease5(bts) || BtsTypes.isTdRelease5(bts);
	}

	/**
	 * Checks if BTS is TD release 5
	 *
	 * @param bts
	 *            - the object to check type
	 * @return <code>true</code> if BTS is TD release 5, otherwise
	 *         <code>false</code>
	 */
	public static boolean isTdRelease5(final Bts bts) {
		return bts.isRelease(Bts.TD_RELEASE_5);
	}

	/**
	 * Checks if BTS is release 5
	 *
	 * @param bts
	 *            - the object to check type
	 * @return <code>true</code> if BTS is release 5, otherwise
	 *         <code>false</code>
	 */
	public static boolean isRelease5(final Bts bts) {
		return bts.isRelease(Bts.RELEASE_5);
	}

	/**
	 * Gets the attribute value of BTS stored under the lookup key
	 *
	 * @param bts
	 *            - the object to read from
	 * @return the attribute value
	 */
	public static String getAttribute(final Bts bts) {
		return bts.getAttributes().get(lookupKey);
	}
}
