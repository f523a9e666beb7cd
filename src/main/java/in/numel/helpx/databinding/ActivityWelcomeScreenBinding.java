/*
 * Binds the activity_welcome_screen layout, whose top element must be a ConstraintLayout, to typed
 * references for three required children. inflate builds the tree and passes the root to bind.
 * bind resolves the children in order and throws on the first missing one. The root is reachable
 * only through getRoot, not through a public field.
 */
package in.numel.helpx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.skyfishjy.library.RippleBackground;

import in.numel.helpx.R;

public final class ActivityWelcomeScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout backGroundImage;

  @NonNull
  public final TextView centerImage;

  /**
   * Typed as the ripple library's view class. The element with ID content must be of that class,
   * or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final RippleBackground content;

  private ActivityWelcomeScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout backGroundImage, @NonNull TextView centerImage,
      @NonNull RippleBackground content) {
    this.rootView = rootView;
    this.backGroundImage = backGroundImage;
    this.centerImage = centerImage;
    this.content = content;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWelcomeScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWelcomeScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the result is this layout's root. parent is then used for
    // addView only when attachToParent is true, and must be non-null in that case.
    View root = inflater.inflate(R.layout.activity_welcome_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWelcomeScreenBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so the error path after the block knows which view was
    // missing.
    missingId: {
      id = R.id.backGroundImage;
      LinearLayout backGroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backGroundImage == null) {
        break missingId;
      }

      id = R.id.centerImage;
      TextView centerImage = ViewBindings.findChildViewById(rootView, id);
      if (centerImage == null) {
        break missingId;
      }

      id = R.id.content;
      RippleBackground content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // The root cast comes only after all three children are found. A missing child is therefore
      // reported before a wrong root type.
      return new ActivityWelcomeScreenBinding((ConstraintLayout) rootView, backGroundImage,
          centerImage, content);
    }
    // For example, if backGroundImage and centerImage are found but content is not, id is
    // R.id.content and the message ends with package:id/content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
