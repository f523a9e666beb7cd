/*
 * Binds the activity_report layout, which has a RelativeLayout root, to twelve typed views so
 * callers avoid their own lookups. Either inflate overload inflates the layout and passes the root
 * to bind. bind searches eleven IDs beneath the root in a fixed order and takes the twelfth view,
 * reportLayout, to be the root itself. It returns a binding only when every search succeeds;
 * otherwise it throws a NullPointerException naming the first missing ID. getRoot and reportLayout
 * therefore return the same object.
 */
package in.numel.helpx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import in.numel.helpx.R;

public final class ActivityReportBinding implements ViewBinding {
  /**
   * The same object as reportLayout, because both come from the view passed to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backImageView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final GridLayout picsPreview;

  @NonNull
  public final Button recordVideo;

  /**
   * Not looked up: bind assigns the root here, so this field is always identical to getRoot().
   */
  @NonNull
  public final RelativeLayout reportLayout;

  @NonNull
  public final TextView reportLayoutText;

  @NonNull
  public final LinearLayout reportSuccessLayout;

  @NonNull
  public final LottieAnimationView reportSuccessLottie;

  @NonNull
  public final RelativeLayout reportToolbarLayout;

  @NonNull
  public final ScrollView scrollViewLayout;

  @NonNull
  public final LinearLayout submitLayout;

  @NonNull
  public final Button takePicture;

  /**
   * Takes the root twice, as rootView and as reportLayout; bind passes the same view for both.
   */
  private ActivityReportBinding(@NonNull final RelativeLayout rootView,
      @NonNull final ImageView backImageView, @NonNull final Button btnSubmit,
      @NonNull final GridLayout picsPreview, @NonNull final Button recordVideo,
      @NonNull final RelativeLayout reportLayout, @NonNull final TextView reportLayoutText,
      @NonNull final LinearLayout reportSuccessLayout,
      @NonNull final LottieAnimationView reportSuccessLottie,
      @NonNull final RelativeLayout reportToolbarLayout, @NonNull final ScrollView scrollViewLayout,
      @NonNull final LinearLayout submitLayout, @NonNull final Button takePicture) {
    this.rootView = rootView;
    this.backImageView = backImageView;
    this.btnSubmit = btnSubmit;
    this.picsPreview = picsPreview;
    this.recordVideo = recordVideo;
    this.reportLayout = reportLayout;
    this.reportLayoutText = reportLayoutText;
    this.reportSuccessLayout = reportSuccessLayout;
    this.reportSuccessLottie = reportSuccessLottie;
    this.reportToolbarLayout = reportToolbarLayout;
    this.scrollViewLayout = scrollViewLayout;
    this.submitLayout = submitLayout;
    this.takePicture = takePicture;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach getRoot where it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root instead of
    // the parent. Attaching happens in the step below.
    View root = inflater.inflate(R.layout.activity_report, parent, false);
    // A true flag requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches the IDs in field order and stops at the first absent one, leaving id set to it. The
   * error path after the labelled block runs only on that break.
   */
  @NonNull
  public static ActivityReportBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.back_imageView;
      ImageView backImageView = ViewBindings.findChildViewById(rootView, id);
      if (backImageView == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.pics_preview;
      GridLayout picsPreview = ViewBindings.findChildViewById(rootView, id);
      if (picsPreview == null) {
        break missingId;
      }

      id = R.id.recordVideo;
      Button recordVideo = ViewBindings.findChildViewById(rootView, id);
      if (recordVideo == null) {
        break missingId;
      }

      // The root is used as report_layout without a search and without updating id. A root that is
      // not a RelativeLayout therefore fails here with ClassCastException, before
      // report_layout_text is searched and without the missing-view message.
      RelativeLayout reportLayout = (RelativeLayout) rootView;

      id = R.id.report_layout_text;
      TextView reportLayoutText = ViewBindings.findChildViewById(rootView, id);
      if (reportLayoutText == null) {
        break missingId;
      }

      id = R.id.report_success_layout;
      LinearLayout reportSuccessLayout = ViewBindings.findChildViewById(rootView, id);
      if (reportSuccessLayout == null) {
        break missingId;
      }

      id = R.id.report_success_lottie;
      LottieAnimationView reportSuccessLottie = ViewBindings.findChildViewById(rootView, id);
      if (reportSuccessLottie == null) {
        break missingId;
      }

      id = R.id.report_toolbar_layout;
      RelativeLayout reportToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (reportToolbarLayout == null) {
        break missingId;
      }

      id = R.id.scroll_view_layout;
      ScrollView scrollViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewLayout == null) {
        break missingId;
      }

      id = R.id.submit_layout;
      LinearLayout submitLayout = ViewBindings.findChildViewById(rootView, id);
      if (submitLayout == null) {
        break missingId;
      }

      id = R.id.takePicture;
      Button takePicture = ViewBindings.findChildViewById(rootView, id);
      if (takePicture == null) {
        break missingId;
      }

      // This cast repeats the one above, so it cannot fail once that one has succeeded.
      return new ActivityReportBinding((RelativeLayout) rootView, backImageView, btnSubmit,
          picsPreview, recordVideo, reportLayout, reportLayoutText, reportSuccessLayout,
          reportSuccessLottie, reportToolbarLayout, scrollViewLayout, submitLayout, takePicture);
    }
    // id holds the failed lookup. If both report_success_lottie and takePicture are missing, the
    // message names report_success_lottie because it is searched first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
