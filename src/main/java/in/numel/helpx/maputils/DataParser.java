package in.numel.helpx.maputils;

import in.numel.helpx.models.Route;

/** Distance and duration texts of the last directions answer. */
public class DataParser {
    public static String strDistance = "";
    public static String strDuration = "";

    static void parseDistanceDuration(Route route) {
        Route.Leg leg = route.getLegs().get(0);
        strDistance = leg.getDistance().getText();
        strDuration = leg.getDuration().getText();
    }
}
