/*
 * Describes a BTS by its type, its SW release, free-form attributes, child units and a BTS number.
 * Releases are compared only through isRelease, isAtLeast and isBefore, which use the family flag
 * and rank held by each Release constant. The attribute map and child list are handed out as they
 * are, so callers fill them in place.
 */
package com.nokia.em.bts.coreasset.application.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Descriptor of one BTS: its type, its SW release and its attributes.
 */
public class Bts {

    public enum Type {
        BTS, WLBTS, LTEBTS, TDLTEBTS, BTSSC, TDBTSSC, FLAPBTS, TLAPBTS, FLCBTS, TLCBTS, BTSMF, BTSMFL
    }

    /**
     * A SW release. Releases are ordered within their family (FDD or TD); releases of different
     * families are neither before nor after each other.
     */
    public static final class Release {
        /**
         * The family: true for the TD constants, false for the others.
         */
        private final boolean td;
        /**
         * Rank within the family; only its order matters to the comparisons.
         */
        private final int order;

        /**
         * Private, so the constants below are the only releases, which lets isRelease compare by
         * identity.
         */
        private Release(boolean td, int order) {
            this.td = td;
            this.order = order;
        }
    }

    /**
     * The legacy ranks 1 to 4 sort before RELEASE_1 (10).
     */
    public static final Release LEGACY_RELEASE_1 = new Release(false, 1);
    public static final Release LEGACY_RELEASE_2 = new Release(false, 2);
    public static final Release LEGACY_RELEASE_3 = new Release(false, 3);
    public static final Release LEGACY_RELEASE_4 = new Release(false, 4);
    /**
     * Ranks grow with each step, update and patch; for example RELEASE_1_UPDATE_PATCH (15) comes
     * before RELEASE_2 (20).
     */
    public static final Release RELEASE_1 = new Release(false, 10);
    public static final Release RELEASE_1_STEP_1 = new Release(false, 11);
    public static final Release RELEASE_1_STEP_2 = new Release(false, 12);
    public static final Release RELEASE_1_STEP_3 = new Release(false, 13);
    public static final Release RELEASE_1_UPDATE = new Release(false, 14);
    public static final Release RELEASE_1_UPDATE_PATCH = new Release(false, 15);
    public static final Release RELEASE_2 = new Release(false, 20);
    public static final Release RELEASE_2_UPDATE = new Release(false, 21);
    public static final Release RELEASE_2_UPDATE_PATCH = new Release(false, 22);
    public static final Release RELEASE_3 = new Release(false, 30);
    public static final Release RELEASE_3_UPDATE = new Release(false, 31);
    public static final Release RELEASE_3_UPDATE_PATCH = new Release(false, 32);
    public static final Release RELEASE_4_UPDATE = new Release(false, 41);
    public static final Release RELEASE_4_UPDATE_PATCH = new Release(false, 42);
    public static final Release RELEASE_5 = new Release(false, 50);
    public static final Release RELEASE_6 = new Release(false, 60);
    /**
     * These reuse the FDD ranks with the TD flag, so TD_RELEASE_1 and RELEASE_1 are neither equal
     * nor ordered for these checks.
     */
    public static final Release TD_RELEASE_1 = new Release(true, 10);
    public static final Release TD_RELEASE_1_STEP_1 = new Release(true, 11);
    public static final Release TD_RELEASE_1_STEP_2 = new Release(true, 12);
    public static final Release TD_RELEASE_1_STEP_3 = new Release(true, 13);
    public static final Release TD_RELEASE_1_UPDATE = new Release(true, 14);
    public static final Release TD_RELEASE_1_UPDATE_PATCH = new Release(true, 15);
    public static final Release TD_RELEASE_2 = new Release(true, 20);
    public static final Release TD_RELEASE_2_UPDATE = new Release(true, 21);
    public static final Release TD_RELEASE_2_UPDATE_PATCH = new Release(true, 22);
    public static final Release TD_RELEASE_3 = new Release(true, 30);
    public static final Release TD_RELEASE_3_UPDATE = new Release(true, 31);
    public static final Release TD_RELEASE_3_UPDATE_PATCH = new Release(true, 32);
    public static final Release TD_RELEASE_4_UPDATE = new Release(true, 41);
    public static final Release TD_RELEASE_4_UPDATE_PATCH = new Release(true, 42);
    public static final Release TD_RELEASE_5 = new Release(true, 50);

    private final Type type;
    private final Release release;
    private final Map<String, String> attributes = new HashMap<String, String>();
    private final List<Bts> children = new ArrayList<Bts>();
    private String btsNumber;

    public Bts(Type type, Release release) {
        this.type = type;
        this.release = release;
    }

    public Type getType() {
        return type;
    }

    /**
     * Identity check: true only for the very same constant. A Bts built with a null release
     * matches only a null argument.
     */
    public boolean isRelease(Release other) {
        return release == other;
    }

    /**
     * RELEASE_2_UPDATE (21) is at least RELEASE_2 (20); against TD_RELEASE_1 both this and
     * isBefore give false, because the families differ. A null release or argument throws
     * NullPointerException.
     */
    public boolean isAtLeast(Release other) {
        return release.td == other.td && release.order >= other.order;
    }

    /**
     * Strictly lower rank within the same family. For an equal release, both this and isRelease's
     * opposite hold: isBefore is false and isAtLeast is true.
     */
    public boolean isBefore(Release other) {
        return release.td == other.td && release.order < other.order;
    }

    /**
     * The live map: entries put into it go straight into this BTS.
     */
    public Map<String, String> getAttributes() {
        return attributes;
    }

    /** The BTSs this one holds (the units of a multi-unit BTS); none for a single BTS. */
    public List<Bts> getChildren() {
        // The live list: units are added to it in place, and it starts empty.
        return children;
    }

    /**
     * Null until setBtsNumber is called.
     */
    public String getBtsNumber() {
        return btsNumber;
    }

    public void setBtsNumber(String btsNumber) {
        this.btsNumber = btsNumber;
    }
}
