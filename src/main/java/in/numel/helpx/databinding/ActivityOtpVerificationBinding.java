/*
 * Binds the activity_otp_verification layout to typed fields so callers can reach its ten child
 * views without doing their own lookups. A caller uses either inflate overload, which inflates the
 * layout and hands the root to bind. bind can also be called directly on a view that is already
 * inflated. bind looks up every child by ID in a fixed order. It either builds an instance holding
 * all of them or throws an exception naming the first ID it could not find. The root must be a
 * ScrollView, which getRoot returns.
 */
package in.numel.helpx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chaos.view.PinView;

import in.numel.helpx.R;

public final class ActivityOtpVerificationBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot. It is typed as ScrollView because bind casts the
   * root to that type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button continueOtpVerification;

  @NonNull
  public final LinearLayout idOtpSuccessLayout;

  @NonNull
  public final PinView otpEditText;

  @NonNull
  public final LinearLayout otpLayout;

  @NonNull
  public final LinearLayout otpTopLinearLayout;

  @NonNull
  public final LinearLayout otpTopLinearLayout2;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView resendOtp;

  @NonNull
  public final TextView txtSignupStatus;

  @NonNull
  public final TextView txtSubmit;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * The constructor itself does no checks.
   */
  private ActivityOtpVerificationBinding(@NonNull final ScrollView rootView,
      @NonNull final Button continueOtpVerification, @NonNull final LinearLayout idOtpSuccessLayout,
      @NonNull final PinView otpEditText, @NonNull final LinearLayout otpLayout,
      @NonNull final LinearLayout otpTopLinearLayout, @NonNull final LinearLayout otpTopLinearLayout2,
      @NonNull final ProgressBar progressBar, @NonNull final TextView resendOtp,
      @NonNull final TextView txtSignupStatus, @NonNull final TextView txtSubmit) {
    this.rootView = rootView;
    this.continueOtpVerification = continueOtpVerification;
    this.idOtpSuccessLayout = idOtpSuccessLayout;
    this.otpEditText = otpEditText;
    this.otpLayout = otpLayout;
    this.otpTopLinearLayout = otpTopLinearLayout;
    this.otpTopLinearLayout2 = otpTopLinearLayout2;
    this.progressBar = progressBar;
    this.resendOtp = resendOtp;
    this.txtSignupStatus = txtSignupStatus;
    this.txtSubmit = txtSubmit;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOtpVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is detached until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOtpVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always given false, so it returns the inflated root rather than the parent
    // and uses the parent only for layout params. Attaching, when asked, happens in the next step.
    View root = inflater.inflate(R.layout.activity_otp_verification, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Builds the binding only when all ten lookups succeed. A missing view breaks out of the
   * labelled block with id still set to that lookup, so the code after the block runs only on
   * failure.
   */
  @NonNull
  public static ActivityOtpVerificationBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Lookups run in the order shown. If otp_layout and resend_otp are both absent, the search
    // stops at otp_layout, and that is the ID reported.
    missingId: {
      id = R.id.continue_otp_verification;
      Button continueOtpVerification = ViewBindings.findChildViewById(rootView, id);
      if (continueOtpVerification == null) {
        break missingId;
      }

      id = R.id.id_otp_success_layout;
      LinearLayout idOtpSuccessLayout = ViewBindings.findChildViewById(rootView, id);
      if (idOtpSuccessLayout == null) {
        break missingId;
      }

      id = R.id.otp_edit_text;
      PinView otpEditText = ViewBindings.findChildViewById(rootView, id);
      if (otpEditText == null) {
        break missingId;
      }

      id = R.id.otp_layout;
      LinearLayout otpLayout = ViewBindings.findChildViewById(rootView, id);
      if (otpLayout == null) {
        break missingId;
      }

      id = R.id.otp_top_linearLayout;
      LinearLayout otpTopLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (otpTopLinearLayout == null) {
        break missingId;
      }

      id = R.id.otp_top_linearLayout2;
      LinearLayout otpTopLinearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (otpTopLinearLayout2 == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.resend_otp;
      TextView resendOtp = ViewBindings.findChildViewById(rootView, id);
      if (resendOtp == null) {
        break missingId;
      }

      id = R.id.txt_signup_status;
      TextView txtSignupStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtSignupStatus == null) {
        break missingId;
      }

      id = R.id.txt_submit;
      TextView txtSubmit = ViewBindings.findChildViewById(rootView, id);
      if (txtSubmit == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ScrollView. Any other root type throws
      // ClassCastException here even though every child was found.
      return new ActivityOtpVerificationBinding((ScrollView) rootView, continueOtpVerification,
          idOtpSuccessLayout, otpEditText, otpLayout, otpTopLinearLayout, otpTopLinearLayout2,
          progressBar, resendOtp, txtSignupStatus, txtSubmit);
    }
    // getResourceName turns the numeric ID into its resource name, so a missing txt_submit gives a
    // message ending in id/txt_submit.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means every field of a returned binding is non-null, as
    // the annotations state.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
