/*
 * Wraps one private SharedPreferences file named helpx_preferences. Every save uses apply, so
 * readers see the new value at once while the disk write finishes in the background.
 */
package in.numel.helpx.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's key-value settings, kept in one SharedPreferences file. */
public class PreferenceUtils {
    /**
     * Key names that other classes and the tests read and write directly.
     */
    public static final String EMERGENCY_CONTACT_LIST = "emergency_contact_list";
    public static final String Inform_Status = "inform_status";
    public static final String Destination_LocLat = "destination_loc_lat";
    public static final String Destination_LocLng = "destination_loc_lng";
    /**
     * setLanguage stores the chosen language under "lang", and HomeMenuTest reads it back from
     * there.
     */
    private static final String LANGUAGE = "lang";

    private final SharedPreferences preferences;

    public PreferenceUtils(Context context) {
        preferences = context.getSharedPreferences("helpx_preferences", Context.MODE_PRIVATE);
    }

    /**
     * Never returns null. A stored null or a null default comes back as "".
     */
    public String getStringFromPreference(String key, String defaultValue) {
        String value = preferences.getString(key, defaultValue);
        return value != null ? value : "";
    }

    public boolean getbooleanFromPreference(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void saveString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void saveBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void saveInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void setLanguage(String language) {
        saveString(LANGUAGE, language);
    }
}
