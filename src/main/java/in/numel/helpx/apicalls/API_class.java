/*
 * Declares the Retrofit endpoints: a Directions query returned as an RxJava Single, and four POST
 * calls that send a Gson JsonObject body to relative paths from DZ_URL and return a Call<String>.
 */
package in.numel.helpx.apicalls;

import com.google.gson.JsonObject;

import in.numel.helpx.models.Result;

import io.reactivex.Single;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface API_class {

    /**
     * Each argument becomes a query parameter; Retrofit leaves out any whose value is null.
     */
    @GET("maps/api/directions/json")
    Single<Result> getDirections(@Query("mode") String mode,
                             @Query("transit_routing_preference") String transit_routing,
                             @Query("origin") String origin,
                             @Query("destination") String destination,
                             @Query("key") String key);

    /**
     * Only a Call is returned, so nothing is sent until the caller runs execute or enqueue.
     */
    @POST(DZ_URL.Help_Request)
    Call<String> helpAPiCallOne(@Body JsonObject requestBody);

    @POST(DZ_URL.AADHAR_APICALL)
    Call<String> aadharAPiCall(@Body JsonObject requestBody);

    @POST(DZ_URL.incidentCAll)
    Call<String> incidentAPiCall(@Body JsonObject requestBody);

    @POST(DZ_URL.closeIncident)
    Call<String> closeAPiCall(@Body JsonObject requestBody);


}
