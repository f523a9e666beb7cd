/*
 * Splash screen that applies the saved language, shows branding images and then, after a delay,
 * opens the first unfinished onboarding step or the main screen. onCreate checks the
 * "reffralidCalled" flag to choose one of two paths: fetch branding from the server by referral
 * id, or decode the Base64 images cached in preferences. Both paths end in startServices, which
 * starts the ripple animation and posts the routing step on the shared handler. onStop stops the
 * animation, and onDestroy removes any routing step still waiting.
 */
package in.numel.helpx.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.skyfishjy.library.RippleBackground;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.InstallStateUpdatedListener;

import in.numel.helpx.R;
import in.numel.helpx.foregroundservices.LocationUpdateService30Sec;
import in.numel.helpx.utils.HelperClass;
import in.numel.helpx.utils.MySingleton;
import in.numel.helpx.utils.PreferenceUtils;
import in.numel.helpx.utils.Util;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

import timber.log.Timber;

/**
 * Fields are shared by onCreate, the Volley callbacks and the delayed routing runnable, and all of
 * these run on the main thread.
 */
public class WelcomeScreen extends Activity {
    BillingClient billingClient;
    HelperClass helperClass;
    Intent intent;
    private final boolean isGPS = false;
    LinearLayout backGroundImage;
    RippleBackground rippleBackground;
    TextView centerLogo;
    PreferenceUtils preferenceUtils;
    /**
     * Read once in onCreate for the stop-service check; the routing step reads the "status"
     * preference again when it runs.
     */
    String strIncidentStatus = "";
    String strSelectLanguage = "";
    ArrayList<String> emergencyContastList = new ArrayList<>();
    private AppUpdateManager appUpdateManager;
    private static final int REQ_CODE_VERSION_UPDATE = 530;
    private InstallStateUpdatedListener installStateUpdatedListener;
    /**
     * Created while the activity is being built on the main thread, so posted runnables run there
     * too; startServices posts to it and onDestroy clears it.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * The OK button only cancels the dialog, and nothing else happens when it is closed.
     */
    private void showNotificationInADialog(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog alert1 = builder.create();
        alert1.show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_welcome_screen);
        backGroundImage = findViewById(R.id.backGroundImage);
        rippleBackground = findViewById(R.id.content);
        centerLogo = findViewById(R.id.centerImage);
        preferenceUtils = new PreferenceUtils(this);
        helperClass = new HelperClass(this);
        // Both values are read before any branch below, so a stored language applies on both the
        // fetch path and the cached path.
        strIncidentStatus = preferenceUtils.getStringFromPreference("status", "");
        strSelectLanguage = preferenceUtils.getStringFromPreference("lang", "");

        // The comparison ignores case, so "Closed" or "CLOSED" also stops the background location
        // service.
        if (strIncidentStatus.equalsIgnoreCase("closed"))
            stopServiceRunningBackground();

        // A non-empty code such as "hi" becomes the locale; an empty value falls back to "en".
        // Locale.setDefault also changes the process-wide default locale, so later formatting uses
        // the new language too.
        if (strSelectLanguage != null && !strSelectLanguage.isEmpty()) {
            Locale locale = new Locale(strSelectLanguage);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config,
                    getBaseContext().getResources().getDisplayMetrics());
        } else {
            Locale locale = new Locale("en");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config,
                    getBaseContext().getResources().getDisplayMetrics());
        }

        // An empty flag means no fetch has ever finished parsing. On the fetch path startServices
        // is called from the network callbacks instead of here, so routing waits for the request
        // to finish or fail.
        if (preferenceUtils.getStringFromPreference("reffralidCalled", "").isEmpty()) {
            getRefralIdData();
        } else {

            // The literal "null" marks "no image". It is the default when nothing is stored, and
            // it is also the text org.json's getString returns for a JSON null from the server.
            if (!preferenceUtils.getStringFromPreference("app_logo", "null").equals("null")) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                baos.toByteArray();
                // The cached string holds the whole encoded image, and BitmapFactory turns the
                // decoded bytes into a bitmap for the logo view.
                byte[] imageBytes = Base64.decode(preferenceUtils.getStringFromPreference("app_logo", ""), Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                centerLogo.setVisibility(View.VISIBLE);
                centerLogo.setBackground(new BitmapDrawable(getResources(), bitmap));
                rippleBackground.setVisibility(View.VISIBLE);
            } else {
                // With no custom logo, the view keeps whatever background the layout gives it.
                centerLogo.setVisibility(View.VISIBLE);
                rippleBackground.setVisibility(View.VISIBLE);
            }

            if (!preferenceUtils.getStringFromPreference("backgroundImage", "null").equals("null")) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                baos.toByteArray();
                byte[] imageBytes = Base64.decode(preferenceUtils.getStringFromPreference("backgroundImage", ""), Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                Drawable d = new BitmapDrawable(getResources(), bitmap);
                backGroundImage.setBackground(d);
            } else {
                // With no custom background, the layout's own background stays and the view is
                // only made visible.
                backGroundImage.setVisibility(View.VISIBLE);
            }

            startServices();
        }


    }

    /**
     * The intent is kept in the shared field, and the service is stopped only if the
     * running-service check reports it active.
     */
    private void stopServiceRunningBackground() {
        intent = new Intent(WelcomeScreen.this, LocationUpdateService30Sec.class);
        if (Util.isMyServiceRunning(LocationUpdateService30Sec.class, WelcomeScreen.this)) {
            stopService(intent);
        }
    }

    private void getRefralIdData() {
        // An empty default still sends the request, just with an empty refId in the query string.
        String refralId = preferenceUtils.getStringFromPreference("refereal_id", "");
        // POST with a null JSON body; the referral id travels only in the URL.
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST,
                "https://api.service.example/Admin_user?refId=" + refralId,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("respone", response.toString());
                        try {
                            // The response is parsed again into a new object, and the getString
                            // and getInt calls throw JSONException when a key is missing or an int
                            // field is not numeric.
                            JSONObject json_data = new JSONObject(response.toString());
                            String strLogofile = json_data.getString("logo_file");
                            String bgImgFile = json_data.getString("bg_img_file");
                            String sosImageFile = json_data.getString("sos_image_file");
                            String informImage = json_data.getString("inform_image");
                            String reportImage = json_data.getString("report_image");
                            String gkPointLogo = json_data.getString("gk_point_file");
                            int ambulanceModuleStatus = json_data.getInt("ambulance_module_status");
                            int bapModuleStatus = json_data.getInt("bap_module_status");

                            // All eight values are saved before any image is decoded, so a decode
                            // failure below still leaves them cached, only without the completion
                            // flag.
                            preferenceUtils.saveString("app_logo", strLogofile);
                            preferenceUtils.saveString("backgroundImage", bgImgFile);
                            preferenceUtils.saveString("sos_logo", sosImageFile);
                            preferenceUtils.saveString("gkPoint_logo", gkPointLogo);
                            preferenceUtils.saveString("inform_logo", informImage);
                            preferenceUtils.saveString("report_logo", reportImage);
                            preferenceUtils.saveInt("ambulanceStatus", ambulanceModuleStatus);
                            preferenceUtils.saveInt("bapStatus", bapModuleStatus);



                            // Same "null" check as the cached path, but a Base64 or parse failure
                            // here is caught by the handler below.
                            if (!strLogofile.equals("null")) {
                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                baos.toByteArray();
                                byte[] imageBytes = Base64.decode(strLogofile, Base64.DEFAULT);
                                Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                                centerLogo.setVisibility(View.VISIBLE);
                                centerLogo.setBackground(new BitmapDrawable(getResources(), bitmap));
                                rippleBackground.setVisibility(View.VISIBLE);
                            } else {
                                centerLogo.setVisibility(View.VISIBLE);
                                rippleBackground.setVisibility(View.VISIBLE);
                            }

                            if (!bgImgFile.equals("null")) {
                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                baos.toByteArray();
                                byte[] imageBytes = Base64.decode(bgImgFile, Base64.DEFAULT);
                                Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                                Drawable d = new BitmapDrawable(getResources(), bitmap);
                                backGroundImage.setBackground(d);
                            } else {
                                backGroundImage.setVisibility(View.VISIBLE);
                            }
                            // The flag is written only after every field above has parsed and the
                            // logo and background have decoded, because a missing key throws
                            // before the first save and text that is not Base64 throws in the
                            // decode. A failed parse or decode therefore leaves the flag empty, so
                            // the next launch fetches the branding again instead of decoding the
                            // cached copies.
                            preferenceUtils.saveString("reffralidCalled", "YES");

                            startServices();
                        } catch (Exception e) {
                            Log.e("respone", e.toString());
                            startServices();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Routing starts first, so a failure with no network response still moves on; the
                // early return only skips logging.
                startServices();
                if (error == null || error.networkResponse == null) {
                    return;
                }
                final String statusCode = String.valueOf(error.networkResponse.statusCode);
                //get response body and parse with appropriate encoding
                String body = new String(error.networkResponse.data, StandardCharsets.UTF_8);
                Timber.e(body);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };

        // The request goes to the singleton's queue with the application context rather than the
        // activity.
        MySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    /**
     * Each onCreate path calls this once, so one routing step is posted per launch. The checks run
     * in order and the first unmet one wins. For example, if the policy was agreed, login done,
     * profile done and status is "Active", MapsActivity opens; with status "closed" and one
     * emergency contact, UserProfileDetailsActivity opens. Every branch calls finish, so Back does
     * not return to the splash.
     */
    public void startServices() {
        rippleBackground.startRippleAnimation();
        new ArrayList<String>();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // The booleans default to false, so a fresh install with nothing stored goes to
                // PolicyActivity.
                if (!preferenceUtils.getbooleanFromPreference("user_agree_permissions_status", false)) {
                    intent = new Intent(WelcomeScreen.this, PolicyActivity.class);
                    startActivity(intent);
                    finish();
                } else if (!preferenceUtils.getbooleanFromPreference("login_status", false)) {
                    intent = new Intent(WelcomeScreen.this, SignUpActivity.class);
                    startActivity(intent);
                    finish();
                } else if (!preferenceUtils.getbooleanFromPreference("user_profile_details_done", false)) {
                    intent = new Intent(WelcomeScreen.this, UserProfileDetailsActivity.class);
                    intent.putExtra("Action","");
                    startActivity(intent);
                    finish();
                } else if (preferenceUtils.getStringFromPreference("status", "").equalsIgnoreCase("active")) {
                    intent = new Intent(WelcomeScreen.this, MapsActivity.class);
                    intent.putExtra("notification", "");
                    intent.putExtra("isFromWelcome", "0");
                    intent.putExtra("Baprequest", "0");
                    // The static flag is set before startActivity, so it already holds when
                    // MapsActivity starts.
                    MapsActivity.videoCallingStatus = true;
                    startActivity(intent);
                    finish();
                } else {
                    // The contact list is fetched fresh each time routing runs, replacing the
                    // field's earlier contents.
                    emergencyContastList = helperClass.getEmergencyContactsList(WelcomeScreen.this);
                    // at least two emergency contacts are needed before reaching the home screen
                    if (emergencyContastList.size() >= 2) {
                        intent = new Intent(WelcomeScreen.this, HomeActivity.class);
                        intent.putExtra("notification", "");
                        // Reset before launch, as with the MapsActivity flag above.
                        HomeActivity.isTopicsSubscribeStatus = false;
                        startActivity(intent);
                        finish();
                    } else {
                        intent = new Intent(WelcomeScreen.this, UserProfileDetailsActivity.class);
                        intent.putExtra("Action","");
                        startActivity(intent);
                        finish();
                    }
                }
            }
        }, 5000);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only the animation stops here; a routing step still pending fires when its delay ends
        // unless onDestroy has cleared it.
        rippleBackground.stopRippleAnimation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash that is gone (left or recreated) routes nowhere.
        handler.removeCallbacksAndMessages(null);
    }
}
