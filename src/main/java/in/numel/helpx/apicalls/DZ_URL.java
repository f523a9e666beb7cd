/*
 * Holds the API base URL, relative endpoint paths used by API_class annotations, and a
 * reverse-geocoding prefix.
 */
package in.numel.helpx.apicalls;

public interface DZ_URL {

    String BASE_URL = "https://api.sample.example/api/";

    String Help_Request = "help_request";

    String AADHAR_APICALL = "vaadhaar";

    String incidentCAll = "incident";

    String closeIncident = "closeIncident";

    /**
     * Ends at "latlng=", so callers append coordinates.
     */
    String REVERSE_GEOCODING_URL = "https://maps.googleapis.com/maps/api/geocode/json?latlng=";
}
