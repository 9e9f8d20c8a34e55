package com.nokia.em.bts.coreasset.application.tools;

/**
 * A requested antenna tilt: the antenna (site) it is for and its tilt, or the minimum and maximum
 * tilt of its range. A single tilt is a range whose minimum and maximum are the same.
 */
public class TiltRange {
    private final String antenna;
    private final float minTilt;
    private final float maxTilt;

    /**
     * A single tilt stores the same value as both minimum and maximum, so getTilt, which returns
     * the minimum, gives it back.
     */
    public TiltRange(String antenna, float tilt) {
        this(antenna, tilt, tilt);
    }

    /**
     * Nothing checks that minTilt is at most maxTilt.
     */
    public TiltRange(String antenna, float minTilt, float maxTilt) {
        this.antenna = antenna;
        this.minTilt = minTilt;
        this.maxTilt = maxTilt;
    }

    public String getAntenna() {
        return antenna;
    }

    public float getTilt() {
        return minTilt;
    }

    public float getMinTilt() {
        return minTilt;
    }

    public float getMaxTilt() {
        return maxTilt;
    }
}
