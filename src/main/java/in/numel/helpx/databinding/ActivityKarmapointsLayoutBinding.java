/*
 * Binds the activity_karmapoints_layout layout to typed fields: a LinearLayout root with an
 * ImageView, a Button, two TextViews, a RelativeLayout and a plain View. inflate creates the tree
 * and passes its root to bind, which looks up five children by id in order and throws on the first
 * it cannot find. karmaLayout is the root itself, so it and getRoot() are one object.
 */
package in.numel.helpx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.numel.helpx.R;

public final class ActivityKarmapointsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backImageViewKarma;

  @NonNull
  public final Button btnSubmitRedeem;

  @NonNull
  public final LinearLayout karmaLayout;

  @NonNull
  public final TextView karmaText;

  @NonNull
  public final TextView points;

  @NonNull
  public final RelativeLayout reportToolbarLayout;

  /**
   * Declared as a plain View, so any view type carrying the separator id satisfies the lookup.
   */
  @NonNull
  public final View separator;

  private ActivityKarmapointsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backImageViewKarma, @NonNull Button btnSubmitRedeem,
      @NonNull LinearLayout karmaLayout, @NonNull TextView karmaText, @NonNull TextView points,
      @NonNull RelativeLayout reportToolbarLayout, @NonNull View separator) {
    this.rootView = rootView;
    this.backImageViewKarma = backImageViewKarma;
    this.btnSubmitRedeem = btnSubmitRedeem;
    this.karmaLayout = karmaLayout;
    this.karmaText = karmaText;
    this.points = points;
    this.reportToolbarLayout = reportToolbarLayout;
    this.separator = separator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKarmapointsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKarmapointsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root for bind; attaching, when
    // requested, is done by addView and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_karmapoints_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKarmapointsLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its id.
    int id;
    // id outlives the block so that, after a break, it still holds the id whose lookup returned
    // null.
    missingId: {
      id = R.id.back_imageView_karma;
      ImageView backImageViewKarma = ViewBindings.findChildViewById(rootView, id);
      if (backImageViewKarma == null) {
        break missingId;
      }

      id = R.id.btn_submit_redeem;
      Button btnSubmitRedeem = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmitRedeem == null) {
        break missingId;
      }

      // Cast without a lookup and without updating id; a root that is not a LinearLayout throws
      // ClassCastException here instead of the missing-view error.
      LinearLayout karmaLayout = (LinearLayout) rootView;

      id = R.id.karma_text;
      TextView karmaText = ViewBindings.findChildViewById(rootView, id);
      if (karmaText == null) {
        break missingId;
      }

      // Lookup order decides which id is reported: with both points and separator missing, the
      // message names points.
      id = R.id.points;
      TextView points = ViewBindings.findChildViewById(rootView, id);
      if (points == null) {
        break missingId;
      }

      id = R.id.report_toolbar_layout;
      RelativeLayout reportToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (reportToolbarLayout == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      return new ActivityKarmapointsLayoutBinding((LinearLayout) rootView, backImageViewKarma,
          btnSubmitRedeem, karmaLayout, karmaText, points, reportToolbarLayout, separator);
    }
    // The int id is mapped back to its resource name for the message, which is thrown as a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
