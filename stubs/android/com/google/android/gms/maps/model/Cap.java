// Stands in for Play services' polyline Cap.
package com.google.android.gms.maps.model;

public class Cap {
}
