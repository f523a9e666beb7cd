/*
 * Gson fills routes from the answer; getRoute keeps only its first entry.
 */
package in.numel.helpx.models;

import java.util.List;

/** Directions API answer. */
public class Result {
    private List<Route> routes;

    public List<Route> getRoutes() {
        return routes;
    }
}
