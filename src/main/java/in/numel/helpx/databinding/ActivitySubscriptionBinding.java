/*
 * Binds the activity_subscription layout, which has a LinearLayout root, to a button, an image and
 * the container itself. Either inflate overload inflates the layout and passes its root to bind.
 * bind searches for the two child IDs and throws a NullPointerException naming the first one that
 * is missing. The container is taken to be the root rather than searched for.
 */
package in.numel.helpx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.numel.helpx.R;

public final class ActivitySubscriptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSubscription;

  @NonNull
  public final ImageView image;

  /**
   * Set by bind to the root itself, so it is the same object that getRoot returns.
   */
  @NonNull
  public final LinearLayout lytContainer;

  private ActivitySubscriptionBinding(@NonNull final LinearLayout rootView,
      @NonNull final Button btnSubscription, @NonNull final ImageView image,
      @NonNull final LinearLayout lytContainer) {
    this.rootView = rootView;
    this.btnSubscription = btnSubscription;
    this.image = image;
    this.lytContainer = lytContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is added to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so it returns the layout root. Attaching is done below
    // only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * btn_subscription is searched first, so if both children are missing, the message names it.
   */
  @NonNull
  public static ActivitySubscriptionBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_subscription;
      Button btnSubscription = ViewBindings.findChildViewById(rootView, id);
      if (btnSubscription == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // No search and no update to id: a root that is not a LinearLayout fails here with
      // ClassCastException rather than the missing-view message.
      LinearLayout lytContainer = (LinearLayout) rootView;

      return new ActivitySubscriptionBinding((LinearLayout) rootView, btnSubscription, image,
          lytContainer);
    }
    // Reached only by a break above, so id is one of the two searched IDs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
