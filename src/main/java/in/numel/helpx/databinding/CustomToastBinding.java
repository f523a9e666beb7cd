/*
 * Wraps the custom_toast layout, a LinearLayout root with a TextView of ID txtvw, so callers get
 * typed references instead of searching the view tree. Both inflate overloads end in bind, which
 * casts the root and checks that txtvw exists. getRoot hands back that same root.
 */
package in.numel.helpx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.numel.helpx.R;

public final class CustomToastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout customToastLayout;

  @NonNull
  public final TextView txtvw;

  private CustomToastBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout customToastLayout, @NonNull TextView txtvw) {
    this.rootView = rootView;
    this.customToastLayout = customToastLayout;
    this.txtvw = txtvw;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the view afterwards, so the returned View is
    // always the layout's own root rather than the parent. parent must be non-null when
    // attachToParent is true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.custom_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomToastBinding bind(@NonNull View rootView) {
    // The root itself serves as customToastLayout, so this cast throws ClassCastException if the
    // root is not a LinearLayout.
    LinearLayout customToastLayout = (LinearLayout) rootView;

    String missingId;
    missingId: {
      TextView txtvw = ViewBindings.findChildViewById(rootView, R.id.txtvw);
      if (txtvw == null) {
        missingId = rootView.getResources().getResourceName(R.id.txtvw);
        break missingId;
      }
      return new CustomToastBinding((LinearLayout) rootView, customToastLayout, txtvw);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
