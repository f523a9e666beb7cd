/*
 * Binds the activity_policy layout, whose root must be a RelativeLayout, to six typed child views.
 * Either inflate overload inflates the layout and passes its root to bind. bind looks up each
 * child in order and returns a binding holding all six, or throws a NullPointerException naming
 * the first ID that is missing.
 */
package in.numel.helpx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.numel.helpx.R;

public final class ActivityPolicyBinding implements ViewBinding {
  /**
   * Exposed only through getRoot and typed to match the cast in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout checkboxLayout;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final CheckBox termsCheckbox;

  @NonNull
  public final TextView txtCheckbox;

  @NonNull
  public final TextView txtDesc;

  @NonNull
  public final TextView txtTop;

  /**
   * Reached only from bind, so every field holds a view that was found by a successful lookup.
   */
  private ActivityPolicyBinding(@NonNull final RelativeLayout rootView,
      @NonNull final LinearLayout checkboxLayout, @NonNull final Button continueButton,
      @NonNull final CheckBox termsCheckbox, @NonNull final TextView txtCheckbox,
      @NonNull final TextView txtDesc, @NonNull final TextView txtTop) {
    this.rootView = rootView;
    this.checkboxLayout = checkboxLayout;
    this.continueButton = continueButton;
    this.termsCheckbox = termsCheckbox;
    this.txtCheckbox = txtCheckbox;
    this.txtDesc = txtDesc;
    this.txtTop = txtTop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded; the inflater always gets false, so it returns the inflated
    // root, and attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_policy, parent, false);
    // A true flag requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the six children in field order, and the first null lookup breaks out with id set to
   * that lookup. For example, if terms_checkbox is missing, txt_checkbox and the later IDs are
   * never searched.
   */
  @NonNull
  public static ActivityPolicyBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.checkbox_layout;
      LinearLayout checkboxLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkboxLayout == null) {
        break missingId;
      }

      id = R.id.continue_button;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.terms_checkbox;
      CheckBox termsCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (termsCheckbox == null) {
        break missingId;
      }

      id = R.id.txt_checkbox;
      TextView txtCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (txtCheckbox == null) {
        break missingId;
      }

      id = R.id.txt_desc;
      TextView txtDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtDesc == null) {
        break missingId;
      }

      id = R.id.txt_top;
      TextView txtTop = ViewBindings.findChildViewById(rootView, id);
      if (txtTop == null) {
        break missingId;
      }

      // Casting to RelativeLayout throws ClassCastException if the layout root is any other type.
      return new ActivityPolicyBinding((RelativeLayout) rootView, checkboxLayout, continueButton,
          termsCheckbox, txtCheckbox, txtDesc, txtTop);
    }
    // Converts the numeric ID into its resource name for the message, which then ends in, for
    // example, id/continue_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
