// Stands in for Play services' SquareCap.
package com.google.android.gms.maps.model;

public final class SquareCap extends Cap {
}
