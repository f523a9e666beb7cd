// Stands in for the Places SDK's Place: the fields the autocomplete screen returns.
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;
import java.io.Serializable;

/**
 * Serializable here, whereas the SDK's Place is Parcelable.
 */
public final class Place implements Serializable {
    public enum Field { ID, NAME, LAT_LNG, ADDRESS }

    private final String id;
    private final String name;
    private final double[] latLng;
    private final String address;

    public Place(String id, String name, LatLng latLng, String address) {
        this.id = id;
        this.name = name;
        this.latLng = latLng == null ? null : new double[] {latLng.latitude, latLng.longitude};
        this.address = address;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public LatLng getLatLng() {
        return latLng == null ? null : new LatLng(latLng[0], latLng[1]);
    }

    public String getAddress() {
        return address;
    }
}
