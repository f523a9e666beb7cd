/*
 * Exposes the views of the activity_inform layout as typed fields: a RelativeLayout root holding a
 * LinearLayout, a Button, two AppCompatTextViews, a TextView and a RecyclerView. inflate builds
 * the tree and hands its root to bind, which finds five children by id in order and throws on the
 * first missing one. informLayout is the root itself rather than a looked-up child.
 */
package in.numel.helpx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.numel.helpx.R;

public final class ActivityInformBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final AppCompatTextView dropTextView;

  /**
   * Same object as the root; getRoot() and this field return one view.
   */
  @NonNull
  public final RelativeLayout informLayout;

  @NonNull
  public final AppCompatTextView infromText;

  @NonNull
  public final TextView locShareImage;

  @NonNull
  public final RecyclerView recentPlacesListRview;

  private ActivityInformBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull Button btnCancel,
      @NonNull AppCompatTextView dropTextView, @NonNull RelativeLayout informLayout,
      @NonNull AppCompatTextView infromText, @NonNull TextView locShareImage,
      @NonNull RecyclerView recentPlacesListRview) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.btnCancel = btnCancel;
    this.dropTextView = dropTextView;
    this.informLayout = informLayout;
    this.infromText = infromText;
    this.locShareImage = locShareImage;
    this.recentPlacesListRview = recentPlacesListRview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInformBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInformBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout root; attaching to
    // parent, when asked, happens on the next line and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_inform, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInformBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its id.
    int id;
    // id is declared before the block so its last value survives a break and names the missing
    // view.
    missingId: {
      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.dropTextView;
      AppCompatTextView dropTextView = ViewBindings.findChildViewById(rootView, id);
      if (dropTextView == null) {
        break missingId;
      }

      // The root is cast, not searched for, and id is left unchanged; a root other than a
      // RelativeLayout throws ClassCastException here.
      RelativeLayout informLayout = (RelativeLayout) rootView;

      id = R.id.infrom_text;
      AppCompatTextView infromText = ViewBindings.findChildViewById(rootView, id);
      if (infromText == null) {
        break missingId;
      }

      id = R.id.loc_share_image;
      TextView locShareImage = ViewBindings.findChildViewById(rootView, id);
      if (locShareImage == null) {
        break missingId;
      }

      id = R.id.recentPlacesListRview;
      // Typed as RecyclerView, so the view with this id must be a RecyclerView or a subclass;
      // otherwise the assignment throws ClassCastException.
      RecyclerView recentPlacesListRview = ViewBindings.findChildViewById(rootView, id);
      if (recentPlacesListRview == null) {
        break missingId;
      }

      return new ActivityInformBinding((RelativeLayout) rootView, bottomLayout, btnCancel,
          dropTextView, informLayout, infromText, locShareImage, recentPlacesListRview);
    }
    // Turns the failing int id into its resource name; for example, a missing list yields a name
    // ending in id/recentPlacesListRview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
