/*
 * Gson fills this with one route: its encoded overview line and its legs. Each leg gives its
 * distance and duration as display text.
 */
package in.numel.helpx.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** One route of a Directions API answer. */
public class Route {
    /**
     * The JSON key is overview_polyline, so this annotation maps it onto the camel-case field.
     */
    @SerializedName("overview_polyline")
    private OverviewPolyline overviewPolyline;
    /**
     * DataParser reads only the first leg.
     */
    private List<Leg> legs;

    public OverviewPolyline getOverviewPolyline() {
        return overviewPolyline;
    }

    public List<Leg> getLegs() {
        return legs;
    }

    public static class OverviewPolyline {
        private String points;

        public String getPoints() {
            return points;
        }
    }

    public static class Leg {
        private TextValue distance;
        private TextValue duration;

        public TextValue getDistance() {
            return distance;
        }

        public TextValue getDuration() {
            return duration;
        }
    }

    public static class TextValue {
        private String text;

        public String getText() {
            return text;
        }
    }
}
