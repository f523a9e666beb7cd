// Stands in for Play services' JointType constants.
package com.google.android.gms.maps.model;

public final class JointType {
    public static final int ROUND = 2;
}
