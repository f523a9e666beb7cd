/*
 * Shows the signed-in user's points, which are fetched from a remote service, and a redeem button
 * that for now only opens a notice dialog. onCreate binds the views and creates the preferences
 * helper before calling getgKpoints, because the request reads the stored user id from it. The
 * request is queued through the shared MySingleton queue, and its response later writes the points
 * value into the text view. A Base64 image saved in preferences, if there is one, becomes the
 * screen background. Back navigation goes through the activity's own click handler.
 */
package in.numel.helpx.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;

import in.numel.helpx.R;
import in.numel.helpx.utils.MySingleton;
import in.numel.helpx.utils.PreferenceUtils;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

public class KarmaPoints extends AppCompatActivity implements View.OnClickListener {
    ImageView back_imageView;
    TextView gkPoints;
    PreferenceUtils preferenceUtils;
    Button redeemBtn;
    LinearLayout karma_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_karmapoints_layout);
        back_imageView = findViewById(R.id.back_imageView_karma);
        gkPoints = findViewById(R.id.points);
        redeemBtn = findViewById(R.id.btn_submit_redeem);
        karma_layout = findViewById(R.id.karma_layout);

        // Only the back icon uses this activity as its listener, so onClick below needs to test
        // just that one id.
        back_imageView.setOnClickListener(this);
        preferenceUtils = new PreferenceUtils(this);
        // The call returns at once and the points text keeps its layout value until the response
        // arrives; if the request fails, it keeps that value.
        getgKpoints();

        redeemBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog has only an OK button that closes it, and no redeem request is sent.
                final AlertDialog alert = new AlertDialog.Builder(KarmaPoints.this).create();
                alert.setTitle("Sorry!");
                alert.setMessage("We are still working on this feature.");
                alert.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alert.dismiss();
                    }
                });
                alert.show();
            }
        });

        // The string "null" is the default when the key is missing, so any stored value, including
        // an empty string, is taken as an image.
        if(!preferenceUtils.getStringFromPreference("backgroundImage","null").equals("null")){
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] imageBytes = outputStream.toByteArray();
            // Base64.decode throws on malformed input, and BitmapFactory returns null when the
            // bytes are not a decodable image.
            byte[] bytebg = Base64.decode(preferenceUtils.getStringFromPreference("backgroundImage",""),Base64.DEFAULT);
            Bitmap btbg = BitmapFactory.decodeByteArray(bytebg, 0, bytebg.length);
            BitmapDrawable dr = new BitmapDrawable(getResources(), btbg);
            karma_layout.setBackground(dr);
        }else
            karma_layout.setVisibility(View.VISIBLE);

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back_imageView_karma) {
            onBackPressed();
        }
    }

    private void getgKpoints() {

        String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        Log.e("udid", android_id);
        // The user id defaults to an empty string and is appended to the query unencoded, so it
        // must not contain URL-reserved characters.
        final String udid = preferenceUtils.getStringFromPreference("user_id", "");

        // The body is null, so the id travels only in the query string; the header override below
        // sets the content type sent with it.
        JsonArrayRequest r = new JsonArrayRequest(Request.Method.POST, "https://api.helpx.live/gk_get?udid=" + udid, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Log.e("onResponse: %s", response.toString());
                        try {
                            // Only the first element of the array is read. An empty array or a
                            // missing gk_points field throws here, and the catch leaves the text
                            // unchanged.
                            JSONObject jsonObject = response.getJSONObject(0);
                            gkPoints.setText(jsonObject.getString("gk_points"));
                            Log.e("onResponse:", jsonObject.get("gk_points").toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The server's reply body is logged only when there is a network response.
                // Timeouts and connection errors have none, so they are dropped with no log and no
                // message to the user.
                if (error != null && error.networkResponse != null) {
                    String statusCode = String.valueOf(error.networkResponse.statusCode);
                    Timber.e(new String(error.networkResponse.data, StandardCharsets.UTF_8));
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        // The shared queue runs the request off the main thread, and Volley delivers both
        // callbacks on the main thread, so they may update views directly.
        MySingleton.getInstance(getApplicationContext()).addToRequestQueue(r);

    }
}
