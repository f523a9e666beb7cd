package in.numel.helpx.models.events;

import com.google.android.gms.maps.model.LatLng;

/** A live position on the shared trip. */
public class CurrentJourneyEvent {
    private LatLng currentLatLng;

    public void setCurrentLatLng(LatLng currentLatLng) {
        this.currentLatLng = currentLatLng;
    }
}
