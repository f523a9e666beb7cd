/*
 * Binds the custom_marker_layout layout, a RelativeLayout root holding one circular image view.
 * The inflate variants delegate to bind. bind exposes the root both through getRoot and as
 * customMarkerView, and it requires the user_dp child to be present.
 */
package in.numel.helpx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import in.numel.helpx.R;

public final class CustomMarkerLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as the root. bind fills it by casting the supplied view rather than by a child
   * lookup.
   */
  @NonNull
  public final RelativeLayout customMarkerView;

  /**
   * Typed as the circle image library's view class. The element with ID user_dp must be that
   * class, or bind fails with ClassCastException.
   */
  @NonNull
  public final CircleImageView userDp;

  private CustomMarkerLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout customMarkerView, @NonNull CircleImageView userDp) {
    this.rootView = rootView;
    this.customMarkerView = customMarkerView;
    this.userDp = userDp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomMarkerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomMarkerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, then adds to parent only if attachToParent is true. A null parent is only
    // valid when that flag is false.
    View root = inflater.inflate(R.layout.custom_marker_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomMarkerLayoutBinding bind(@NonNull View rootView) {
    // Unlike the other bindings, the root cast here runs before any lookup. A root that is not a
    // RelativeLayout fails with ClassCastException even if user_dp is missing.
    RelativeLayout customMarkerView = (RelativeLayout) rootView;

    // findChildViewById searches below the root's children, so user_dp must be a descendant, not
    // the root itself. If it is absent, the message ends with package:id/user_dp.
    int id = R.id.user_dp;
    CircleImageView userDp = ViewBindings.findChildViewById(rootView, id);
    if (userDp == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new CustomMarkerLayoutBinding((RelativeLayout) rootView, customMarkerView, userDp);
  }
}
