/*
 * Gives typed access to the views of the activity_dialog layout: a ConstraintLayout root, two
 * TextViews used as buttons, a LinearLayout and a content TextView. Both inflate overloads build
 * the tree and pass its root to bind. bind looks up each child by id and either returns a binding
 * that holds all of them or throws, naming the first id it could not find.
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

public final class ActivityDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnAccept;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final LinearLayout fragmentHistoryBottomSheetEdit;

  @NonNull
  public final TextView textContent;

  private ActivityDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnAccept,
      @NonNull TextView btnCancel, @NonNull LinearLayout fragmentHistoryBottomSheetEdit,
      @NonNull TextView textContent) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.btnCancel = btnCancel;
    this.fragmentHistoryBottomSheetEdit = fragmentHistoryBottomSheetEdit;
    this.textContent = textContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches by hand, so inflate returns the
    // layout's own root rather than parent, and that root is what bind casts and searches.
    View root = inflater.inflate(R.layout.activity_dialog, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its id.
    int id;
    // id is declared outside the block so that, after a break, it still holds the id of the lookup
    // that failed.
    missingId: {
      id = R.id.btn_accept;
      TextView btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.fragment_history_bottom_sheet_edit;
      LinearLayout fragmentHistoryBottomSheetEdit = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHistoryBottomSheetEdit == null) {
        break missingId;
      }

      id = R.id.text_Content;
      TextView textContent = ViewBindings.findChildViewById(rootView, id);
      if (textContent == null) {
        break missingId;
      }

      // The root cast runs only once every child is found; a root that is not a ConstraintLayout
      // throws ClassCastException, not the missing-view error.
      return new ActivityDialogBinding((ConstraintLayout) rootView, btnAccept, btnCancel,
          fragmentHistoryBottomSheetEdit, textContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
