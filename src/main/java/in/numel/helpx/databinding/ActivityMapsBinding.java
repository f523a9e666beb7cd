/*
 * Maps the activity_maps layout to typed fields: a LinearLayout root with a Button, two
 * TextureViews and a TextView. inflate builds the tree and passes its root to bind, which finds
 * four children by id in order and throws, naming the first missing one. mainLayout is the root
 * itself rather than a child.
 */
package in.numel.helpx.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.numel.helpx.R;

public final class ActivityMapsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelBtn;

  /**
   * Same object as the root returned by getRoot().
   */
  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final TextureView textureView0;

  @NonNull
  public final TextureView textureView1;

  @NonNull
  public final TextView txtSubscribedTopic;

  private ActivityMapsBinding(@NonNull LinearLayout rootView, @NonNull Button cancelBtn,
      @NonNull LinearLayout mainLayout, @NonNull TextureView textureView0,
      @NonNull TextureView textureView1, @NonNull TextView txtSubscribedTopic) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.mainLayout = mainLayout;
    this.textureView0 = textureView0;
    this.textureView1 = textureView1;
    this.txtSubscribedTopic = txtSubscribedTopic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMapsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so bind receives the layout root; with attachToParent true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.activity_maps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      id = R.id.cancel_btn;
      Button cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      // At this point id still holds cancel_btn, but a root that is not a LinearLayout throws
      // ClassCastException here, so that id is never reported for it.
      LinearLayout mainLayout = (LinearLayout) rootView;

      id = R.id.textureView0;
      // Both TextureViews are required; if textureView0 is absent, textureView1 is never checked.
      TextureView textureView0 = ViewBindings.findChildViewById(rootView, id);
      if (textureView0 == null) {
        break missingId;
      }

      id = R.id.textureView1;
      TextureView textureView1 = ViewBindings.findChildViewById(rootView, id);
      if (textureView1 == null) {
        break missingId;
      }

      id = R.id.txt_subscribed_topic;
      TextView txtSubscribedTopic = ViewBindings.findChildViewById(rootView, id);
      if (txtSubscribedTopic == null) {
        break missingId;
      }

      return new ActivityMapsBinding((LinearLayout) rootView, cancelBtn, mainLayout, textureView0,
          textureView1, txtSubscribedTopic);
    }
    // getResourceName turns the saved id into its resource name, such as one ending in
    // id/txt_subscribed_topic when only the last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
