/*
 * Binds track_layout, a RelativeLayout root holding a LinearLayout, a Button, two
 * AppCompatTextViews, a TextView and a RecyclerView, into typed public fields. inflate creates the
 * tree and passes the root to bind. bind looks up six children by ID in declaration order and
 * builds the binding only if each is found. informLayout is not looked up: bind assigns the root
 * itself to it, so it and getRoot refer to the same view.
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

public final class TrackLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final AppCompatTextView dropTextView;

  /**
   * Same object as rootView; bind fills it from the root rather than from an ID lookup.
   */
  @NonNull
  public final RelativeLayout informLayout;

  @NonNull
  public final AppCompatTextView infromText;

  @NonNull
  public final TextView locShareImage;

  @NonNull
  public final RecyclerView recentPlacesListRview;

  private TrackLayoutBinding(@NonNull RelativeLayout rootView,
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
  public static TrackLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrackLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater's return value as the layout root, and attaching separately
    // lets bind cast that root. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.track_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrackLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource ID.
    int id;
    // Each step stores the next ID in id before searching, so a break leaves id on the first view
    // not found. For example, with btn_cancel missing, id is R.id.btn_cancel and later views are
    // skipped.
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

      // This cast sits between lookups, so it runs only after the first three children are found.
      // A root that is not a RelativeLayout is therefore reported as a missing ID if any of those
      // three is absent, and as ClassCastException otherwise.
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
      RecyclerView recentPlacesListRview = ViewBindings.findChildViewById(rootView, id);
      if (recentPlacesListRview == null) {
        break missingId;
      }

      return new TrackLayoutBinding((RelativeLayout) rootView, bottomLayout, btnCancel,
          dropTextView, informLayout, infromText, locShareImage, recentPlacesListRview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
