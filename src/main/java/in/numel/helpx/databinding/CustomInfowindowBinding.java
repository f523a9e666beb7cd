/*
 * Binds the custom_infowindow layout, a CardView root with one required text view. Both inflate
 * variants end in bind, which resolves that single child or throws.
 */
package in.numel.helpx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.numel.helpx.R;

public final class CustomInfowindowBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView textViewInfo;

  private CustomInfowindowBinding(@NonNull CardView rootView, @NonNull TextView textViewInfo) {
    this.rootView = rootView;
    this.textViewInfo = textViewInfo;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomInfowindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomInfowindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout parameters here. The root is added to parent afterward only
    // when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.custom_infowindow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomInfowindowBinding bind(@NonNull View rootView) {
    // With only one required view, the failure is handled inline instead of through a labeled
    // block. The message ends with a name of the form package:id/textView_Info.
    int id = R.id.textView_Info;
    TextView textViewInfo = ViewBindings.findChildViewById(rootView, id);
    if (textViewInfo == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The CardView cast runs after the child is found, so the layout's top element must be a
    // CardView, or this throws ClassCastException.
    return new CustomInfowindowBinding((CardView) rootView, textViewInfo);
  }
}
