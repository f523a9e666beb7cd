/*
 * Asks the Directions web service for a driving route through a Retrofit interface, then either
 * draws the route on a map or only records it. Both public methods go through getRoute, which
 * sends the request on an I/O thread and delivers the first route on the main thread. Each method
 * hands that route to DataParser for its distance and duration texts. Unless a trip is being
 * shared, each also saves the encoded overview polyline under the polylineData preference.
 */
package in.numel.helpx.maputils;

import android.content.Context;
import android.graphics.Color;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.PolyUtil;

import java.util.List;

import in.numel.helpx.R;
import in.numel.helpx.apicalls.API_class;
import in.numel.helpx.models.Result;
import in.numel.helpx.models.Route;
import in.numel.helpx.utils.PreferenceUtils;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Fetches driving directions and draws the route. While a trip is being shared (isInformRunning)
 * the saved route and the camera are left as they are, so the trip keeps its planned route.
 */
public class MapsDirectionsClass {
    /**
     * These hold the last pair drawn. Each drawing overwrites them without removing lines drawn
     * earlier.
     */
    public static Polyline grayPolyline;
    public static Polyline blackPolyline;

    private final PreferenceUtils preferenceUtils;
    private final API_class apiInterface;

    public MapsDirectionsClass(Context context) {
        preferenceUtils = new PreferenceUtils(context);
        // Gson turns the JSON answer into Result, and the RxJava2 adapter lets getDirections
        // return the Rx type that getRoute chains on.
        apiInterface = new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl("https://maps.googleapis.com/").build().create(API_class.class);
    }

    /**
     * The path is decoded once and used for both lines. The camera is fitted to the whole route
     * only when no trip is being shared.
     */
    public void getDirectionsMethodInform(GoogleMap gMap, LatLng origin, LatLng destination, Context context, boolean isInformRunning) {
        getRoute(origin, destination, context).subscribe(route -> {
            DataParser.parseDistanceDuration(route);
            String points = route.getOverviewPolyline().getPoints();
            if (!isInformRunning) {
                preferenceUtils.saveString("polylineData", points);
            }
            List<LatLng> path = PolyUtil.decode(points);
            // The 10 px gray line is added before the 5 px black one on the same points, so the
            // black line runs inside the gray one and the route shows a gray edge.
            grayPolyline = gMap.addPolyline(new PolylineOptions().addAll(path).color(Color.GRAY).width(10f));
            blackPolyline = gMap.addPolyline(new PolylineOptions().addAll(path).color(Color.BLACK).width(5f));
            if (!isInformRunning) {
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                for (LatLng point : path) builder.include(point);
                // Every decoded point goes into the bounds. The 50 is padding in pixels around
                // them.
                gMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 50));
            }
        }, Throwable::printStackTrace);
    }

    /**
     * Makes the same request without drawing anything. It refreshes DataParser's texts and,
     * outside trip sharing, the saved polyline.
     */
    public void getDirectionsMethodInformDisatnce(LatLng origin, LatLng destination, Context context, boolean isInformRunning) {
        getRoute(origin, destination, context).subscribe(route -> {
            DataParser.parseDistanceDuration(route);
            if (!isInformRunning) {
                preferenceUtils.saveString("polylineData", route.getOverviewPolyline().getPoints());
            }
        }, Throwable::printStackTrace);
    }

    /**
     * Each end is sent as "lat,lng" text, for example 12.9352,77.6245. Only the first route is
     * kept. If the answer has no routes, get(0) throws inside map, RxJava passes that to the
     * caller's error consumer, and nothing is drawn or saved.
     */
    private Single<Route> getRoute(LatLng origin, LatLng destination, Context context) {
        return apiInterface.getDirections("driving", "less_driving",
                        origin.latitude + "," + origin.longitude,
                        destination.latitude + "," + destination.longitude,
                        context.getResources().getString(R.string.google_maps_key))
                .map((Result result) -> result.getRoutes().get(0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
