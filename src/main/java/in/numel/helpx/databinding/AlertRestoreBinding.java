/*
 * Binds the alert_restore layout, a FrameLayout root holding an OK button and a title text.
 * inflate delegates to bind. bind finds both children by ID, in order, and throws a
 * NullPointerException naming the first one absent.
 */
package in.numel.helpx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.numel.helpx.R;

public final class AlertRestoreBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final TextView tvConfirmTitle;

  private AlertRestoreBinding(@NonNull FrameLayout rootView, @NonNull Button btnOk,
      @NonNull TextView tvConfirmTitle) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.tvConfirmTitle = tvConfirmTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertRestoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertRestoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater, so the root returned here is always this
    // layout's. A true flag needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.alert_restore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertRestoreBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id holding the ID that failed. For example, a missing tv_confirmTitle
    // produces a message ending in package:id/tv_confirmTitle.
    missingId: {
      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.tv_confirmTitle;
      TextView tvConfirmTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmTitle == null) {
        break missingId;
      }

      // The FrameLayout cast happens only after both children are found. A wrong root type
      // therefore surfaces as ClassCastException here.
      return new AlertRestoreBinding((FrameLayout) rootView, btnOk, tvConfirmTitle);
    }
    // getResourceName converts the stored int into a readable name, so the error shows which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
