/*
 * Checks the BtsTypes predicates on Bts values built from a type and a release constant: which
 * type and family checks hold for each type, and how the release checks treat main releases,
 * updates, steps, TD releases and legacy releases. Each assertion pairs the checks that must hold
 * with checks that must not.
 */
package com.nokia.em.bts.coreasset.application.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BtsTypesTest {

    @Test
    public void typeAndFamilyPredicates() {
        // An LTE BTS of release 2 passes the LTE checks yet belongs to neither the TD, the SC/LAP
        // nor the plain BTS family.
        Bts lte = new Bts(Bts.Type.LTEBTS, Bts.RELEASE_2);
        assertTrue(BtsTypes.isLteBts(lte) && BtsTypes.isLteFamily(lte) && BtsTypes.isLteOrScFamily(lte));
        assertFalse(BtsTypes.isTdLteBts(lte) || BtsTypes.isScOrLap(lte) || BtsTypes.isBtsFamily(lte));
        // A TLAP BTS counts both as LAP family and as SC-or-LAP, and is one of the known types.
        Bts tlap = new Bts(Bts.Type.TLAPBTS, Bts.TD_RELEASE_1);
        assertTrue(BtsTypes.isLapFamily(tlap) && BtsTypes.isScOrLap(tlap) && BtsTypes.isAnyKnownType(tlap));
        assertTrue(BtsTypes.isMfFamily(new Bts(Bts.Type.BTSMFL, Bts.RELEASE_5)));
        Bts wl = new Bts(Bts.Type.WLBTS, Bts.LEGACY_RELEASE_1);
        // A WL BTS passes isWlBtsOrAtLeastRelease6 through its type even with a legacy release,
        // yet isAnyKnownType rejects it.
        assertTrue(BtsTypes.isBtsFamily(wl) && BtsTypes.isWlBtsOrAtLeastRelease6(wl));
        assertFalse(BtsTypes.isAnyKnownType(wl));
    }

    @Test
    public void releasePredicates() {
        // The release 2 update is at least a main release and an update after release 1, but is
        // neither a main release itself nor an update patch.
        Bts r2u = new Bts(Bts.Type.LTEBTS, Bts.RELEASE_2_UPDATE);
        assertTrue(BtsTypes.isAtLeastAnyMainRelease(r2u) && BtsTypes.isAtLeastRelease1Update(r2u));
        assertTrue(BtsTypes.isAnyUpdate(r2u) && BtsTypes.isAnyUpdateAfterRelease1(r2u));
        assertFalse(BtsTypes.equalsAnyMainRelease(r2u) || BtsTypes.isAnyUpdatePatch(r2u));
        // before release 3 of its own family only
        assertTrue(BtsTypes.isBeforeAnyMainRelease(r2u));
        assertFalse(BtsTypes.isBeforeRelease1(r2u) || BtsTypes.isAnyTdMainRelease(r2u));

        Bts td1 = new Bts(Bts.Type.TDLTEBTS, Bts.TD_RELEASE_1);
        assertTrue(BtsTypes.equalsAnyMainRelease(td1) && BtsTypes.isAnyTdMainRelease(td1));
        // TD release 1 is a main release of the TD line, yet it is not a release 1 update and does
        // not pass the WL-or-release-6 check.
        assertFalse(BtsTypes.isRelease1Update(td1) || BtsTypes.isWlBtsOrAtLeastRelease6(td1));

        // Legacy release 3 counts as before release 1, so it fails the at-least-main-release
        // check.
        Bts legacy = new Bts(Bts.Type.BTS, Bts.LEGACY_RELEASE_3);
        assertTrue(BtsTypes.isLegacyRelease(legacy) && BtsTypes.isBeforeRelease1(legacy));
        assertFalse(BtsTypes.isAtLeastAnyMainRelease(legacy));

        Bts step = new Bts(Bts.Type.LTEBTS, Bts.RELEASE_1_STEP_2);
        assertTrue(BtsTypes.isRelease1Step2(step) && BtsTypes.isAtLeastAnyMainRelease(step));
        // Release 1 step 2 is already a main release, but it is still below release 1 update.
        assertFalse(BtsTypes.isRelease1Step1(step) || BtsTypes.isAtLeastRelease1Update(step));

        assertTrue(BtsTypes.isAnyRelease5(new Bts(Bts.Type.TDLTEBTS, Bts.TD_RELEASE_5)));
        assertTrue(BtsTypes.isRelease6(new Bts(Bts.Type.LTEBTS, Bts.RELEASE_6)));
    }
}
