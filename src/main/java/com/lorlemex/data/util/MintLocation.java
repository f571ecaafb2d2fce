package com.lorlemex.data.util;

import java.io.Serializable;

/**
 * A point on the map, in degrees, kept with a merchant or place.
 */
public class MintLocation implements Serializable {

    private static final long serialVersionUID = 1L;

    private final double latitude;
    private final double longitude;

    public MintLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
