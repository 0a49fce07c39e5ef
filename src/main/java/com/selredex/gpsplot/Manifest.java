/*
 * Holds the app's custom permission name as a string constant.
 */
package com.selredex.gpsplot;

public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE="com.selredex.gpsplot.permission.MAPS_RECEIVE";
    }
}
