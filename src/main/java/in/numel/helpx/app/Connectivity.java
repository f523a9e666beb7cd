/*
 * Static helpers over ConnectivityManager's active network. isConnected gives a yes or no answer.
 * getConnectionStatus turns the same NetworkInfo into a sentence for the user, checking Wi-Fi
 * first and then grading mobile links by subtype.
 */
package in.numel.helpx.app;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/** Network state of the device, and a word on how fast it is. */
public class Connectivity {

    private static NetworkInfo getNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns null when no network is active, and both callers treat that as offline.
        return cm.getActiveNetworkInfo();
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = getNetworkInfo(context);
        return info != null && info.isConnected();
    }

    public static String getConnectionStatus(Context context) {
        NetworkInfo info = getNetworkInfo(context);
        if (info == null || !info.isConnected()) {
            return "No internet connection";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "Connected to WiFi";
        }
        // Any connected network that is not Wi-Fi, such as ethernet, also reaches this switch.
        // Only the listed 2G subtypes count as slow, and every other subtype, including unknown
        // ones, is reported as mobile data.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "Slow internet connection";
            default:
                return "Connected to mobile data";
        }
    }
}
