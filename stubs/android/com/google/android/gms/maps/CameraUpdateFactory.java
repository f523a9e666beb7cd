// Stands in for Play services' CameraUpdateFactory (Web Mercator zoom for bounds).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate(map -> position);
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(map -> new CameraPosition(latLng, zoom, map.getCameraPosition().tilt, map.getCameraPosition().bearing));
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(map -> {
            float density = map.view.getResources().getDisplayMetrics().density;
            // A view not yet laid out still gives a zoom here, whereas Play services throws
            // IllegalStateException for this call before layout.
            double width = Math.max(1, map.view.getWidth() - 2 * padding) / density / 256;
            double height = Math.max(1, map.view.getHeight() - 2 * padding) / density / 256;
            double lngSpan = (bounds.northeast.longitude - bounds.southwest.longitude + 360) % 360 / 360;
            double latSpan = (mercator(bounds.northeast.latitude) - mercator(bounds.southwest.latitude)) / (2 * Math.PI);
            double zoom = Math.min(Math.log(width / lngSpan), Math.log(height / latSpan)) / Math.log(2);
            return new CameraPosition(bounds.getCenter(), (float) Math.max(2, Math.min(map.getMaxZoomLevel(), zoom)), 0, 0);
        });
    }

    private static double mercator(double latitude) {
        return Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2));
    }
}
