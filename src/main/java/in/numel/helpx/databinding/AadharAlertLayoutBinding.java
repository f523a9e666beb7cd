/*
 * Typed view binding for aadhar_alert_layout: inflate builds the layout's views and bind finds
 * five required children by ID, then wraps them with the ConstraintLayout root. The first child
 * not found stops binding with a NullPointerException that names its resource.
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

import in.numel.helpx.R;

public final class AadharAlertLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnAccept;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView dialogTextView;

  @NonNull
  public final LinearLayout fragmentHistoryBottomSheetEdit;

  @NonNull
  public final TextView mobileTextView;

  private AadharAlertLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnAccept, @NonNull TextView btnCancel,
      @NonNull TextView dialogTextView, @NonNull LinearLayout fragmentHistoryBottomSheetEdit,
      @NonNull TextView mobileTextView) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.btnCancel = btnCancel;
    this.dialogTextView = dialogTextView;
    this.fragmentHistoryBottomSheetEdit = fragmentHistoryBottomSheetEdit;
    this.mobileTextView = mobileTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AadharAlertLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AadharAlertLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached and added by hand afterwards, so attachToParent true
    // needs a non-null parent or addView fails.
    View root = inflater.inflate(R.layout.aadhar_alert_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AadharAlertLayoutBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup so that after a break it holds the ID that was not found.
    int id;
    // A break leaves this labeled block, skipping the return and reaching the error code below.
    missingId: {
      id = R.id.btn_accept;
      // Searches the views under rootView for the ID.
      TextView btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.dialog_textView;
      TextView dialogTextView = ViewBindings.findChildViewById(rootView, id);
      if (dialogTextView == null) {
        break missingId;
      }

      id = R.id.fragment_history_bottom_sheet_edit;
      LinearLayout fragmentHistoryBottomSheetEdit = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHistoryBottomSheetEdit == null) {
        break missingId;
      }

      id = R.id.mobile_textView;
      TextView mobileTextView = ViewBindings.findChildViewById(rootView, id);
      if (mobileTextView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout, otherwise a
      // ClassCastException is thrown.
      return new AadharAlertLayoutBinding((ConstraintLayout) rootView, btnAccept, btnCancel,
          dialogTextView, fragmentHistoryBottomSheetEdit, mobileTextView);
    }
    // For example, if btn_cancel is absent, id is R.id.btn_cancel and the message becomes "Missing
    // required view with ID: in.numel.helpx:id/btn_cancel", since getResourceName returns the
    // package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
