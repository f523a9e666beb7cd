/*
 * Shows either a support contact form or one of four fixed web pages in a WebView, selected by the
 * intent's "Action" extra. initializeUI must run first, because the branches in onCreate toggle
 * the views it looks up. A missing or unrecognised action shows the form. The form prefills the
 * name from preferences, checks that the three fields are non-empty, shows a thank-you toast and
 * closes the screen two seconds later. Both the back button and a successful submit clear the home
 * screen's topic-subscribe flag before leaving.
 */
package in.numel.helpx.activities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import in.numel.helpx.R;
import in.numel.helpx.utils.HelperClass;
import in.numel.helpx.utils.PreferenceUtils;

import java.io.ByteArrayOutputStream;
import java.util.Objects;

public class SupportActivity extends AppCompatActivity implements View.OnClickListener {

    TextView txt_title;
    ImageView id_back_image;
    EditText edit_name_field;
    EditText edit_email_field;
    EditText edit_message_field;
    Button btn_submit;
    HelperClass helperClass;
    PreferenceUtils preferenceUtils;
    String strName = "", strEmail = "", strMessage = "";

    WebView webview;
    LinearLayout support_layout;
    RelativeLayout support_relative_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);
        initializeUI();
        if (getIntent() != null) {
            // Objects.equals tolerates a missing extra, which matches none of the web actions and
            // falls through to the form branch.
            if (Objects.equals(getIntent().getStringExtra("Action"), "web_url_terms")) {
                support_layout.setVisibility(View.GONE);
                btn_submit.setVisibility(View.GONE);
                webview.setVisibility(View.VISIBLE);
                txt_title.setText(getResources().getString(R.string.terms_conditions));
                webviewLoadData("https://supportsite.example/copyrights-notice");
            } else if (Objects.equals(getIntent().getStringExtra("Action"), "web_url_policy")) {
                support_layout.setVisibility(View.GONE);
                btn_submit.setVisibility(View.GONE);
                webview.setVisibility(View.VISIBLE);
                txt_title.setText(getResources().getString(R.string.privacy_policies));
                webviewLoadData("https://supportsite.example/privacy-policy");
            } else if (Objects.equals(getIntent().getStringExtra("Action"), "web_url_about")) {
                support_layout.setVisibility(View.GONE);
                btn_submit.setVisibility(View.GONE);
                webview.setVisibility(View.VISIBLE);
                txt_title.setText("About Helpx");
                webviewLoadData("https://supportsite.example/#about");
            } else if (Objects.equals(getIntent().getStringExtra("Action"), "web_url_faqs")) {
                support_layout.setVisibility(View.GONE);
                btn_submit.setVisibility(View.GONE);
                webview.setVisibility(View.VISIBLE);
                txt_title.setText("FAQs");
                webviewLoadData("https://supportsite.example/faqs");
            } else {
                support_layout.setVisibility(View.VISIBLE);
                btn_submit.setVisibility(View.VISIBLE);
                webview.setVisibility(View.GONE);
                txt_title.setText(getResources().getString(R.string.support));
            }
        }
    }

    int lastSpecialRequestsCursorPosition;

    /**
     * Attaches the in-app client, enables JavaScript and automatic image loading, and then loads
     * the given page; it is called at most once per onCreate.
     */
    private void webviewLoadData(String url) {
        if (url == null) {
            Objects.requireNonNull(url);
        }
        webview.setWebViewClient(new MyBrowser());
        webview.getSettings().setLoadsImagesAutomatically(true);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webview.loadUrl(url);
    }

    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url != null && !url.isEmpty()) {
                view.loadUrl(url);
            }
            return true;
        }
    }

    /**
     * Looks up every view and the preference-backed name; the visibility branches in onCreate
     * depend on these fields already being assigned.
     */
    private void initializeUI() {
        helperClass = new HelperClass(SupportActivity.this);
        preferenceUtils = new PreferenceUtils(this);
        strName = preferenceUtils.getStringFromPreference("user_name", "");

        webview = findViewById(R.id.webview);
        support_layout = findViewById(R.id.support_layout);
        txt_title = findViewById(R.id.txt_title);
        id_back_image = findViewById(R.id.id_back_image);
        edit_name_field = findViewById(R.id.edit_name_field);
        edit_email_field = findViewById(R.id.edit_email_field);
        edit_message_field = findViewById(R.id.edit_message_field);
        edit_message_field.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // A plain text raw input type combined with the Done action shows a Done key on the
        // message field instead of an Enter key that inserts newlines.
        edit_message_field.setRawInputType(InputType.TYPE_CLASS_TEXT);
        btn_submit = findViewById(R.id.btn_submit);
        id_back_image.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        if (!strName.isEmpty()) {
            edit_name_field.setText(strName);
        }
        support_relative_layout = findViewById(R.id.support_relative_layout);
        // Applies the same saved Base64 background as elsewhere; the literal "null" default means
        // no image has been stored.
        if (!preferenceUtils.getStringFromPreference("backgroundImage", "null").equals("null")) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] decodedString = Base64.decode(preferenceUtils.getStringFromPreference("backgroundImage", ""), Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            BitmapDrawable d = new BitmapDrawable(getResources(), decodedByte);
            support_relative_layout.setBackground(d);
        } else {
            support_relative_layout.setVisibility(View.VISIBLE);
        }
        // Tapping the background outside the fields hides the soft keyboard.
        support_relative_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                helperClass.hideSoftKeyboard(SupportActivity.this);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                submitMethod();
                break;
            case R.id.id_back_image:
                HomeActivity.isTopicsSubscribeStatus = false;
                finish();
                break;
        }
    }

    /**
     * Checks name, then email, then message; only the first empty field gets an error and focus,
     * so one problem is shown per tap. The email is checked only for emptiness, not for its
     * format.
     */
    public void submitMethod() {
        strName = edit_name_field.getText().toString();
        strEmail = edit_email_field.getText().toString();
        strMessage = edit_message_field.getText().toString();
        if (strName.isEmpty()) {
            edit_name_field.setError(getResources().getString(R.string.name_is_required));
            edit_name_field.requestFocus();
        } else if (strEmail.isEmpty()) {
            edit_email_field.setError(getResources().getString(R.string.email_required));
            edit_email_field.requestFocus();
        } else if (strMessage.isEmpty()) {
            edit_message_field.setError(getResources().getString(R.string.message_required));
            edit_message_field.requestFocus();
        } else {
            HomeActivity.isTopicsSubscribeStatus = false;
            helperClass.toaster(this, "Thanks for contacting us! We will be in touch with you shortly.");
            // Finishing is delayed by 2000 ms so that the thank-you toast is shown while the
            // screen is still open.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    SupportActivity.this.finish();
                }
            }, 2000);
        }
    }
}
