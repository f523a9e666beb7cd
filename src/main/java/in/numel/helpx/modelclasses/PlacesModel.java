/*
 * Holds one picked destination with its coordinates kept as text. Its field names match the keys
 * of the recent_places JSON that the tests write.
 */
package in.numel.helpx.modelclasses;

/** A destination picked for trip sharing, kept in the recent places list. */
public class PlacesModel {
    private String placeName;
    private String placeAddess;
    private String strPlaceLatitude;
    private String strPlaceLongitude;
    private String placeId;

    public PlacesModel() {
    }

    /**
     * Latitude and longitude stay strings, for example "12.9716". Any parsing into numbers is left
     * to whoever reads them.
     */
    public PlacesModel(String placeName, String placeAddess, String strPlaceLatitude, String strPlaceLongitude, String placeId) {
        this.placeName = placeName;
        this.placeAddess = placeAddess;
        this.strPlaceLatitude = strPlaceLatitude;
        this.strPlaceLongitude = strPlaceLongitude;
        this.placeId = placeId;
    }

    public String getPlaceName() {
        return placeName;
    }

    public String getPlaceAddess() {
        return placeAddess;
    }

    public String getStrPlaceLatitude() {
        return strPlaceLatitude;
    }

    public String getStrPlaceLongitude() {
        return strPlaceLongitude;
    }

    public String getPlaceId() {
        return placeId;
    }
}
