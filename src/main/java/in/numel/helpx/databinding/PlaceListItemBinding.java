/*
 * Binds place_list_item, a RelativeLayout root containing an ImageView, a LinearLayout and a
 * TextView, into typed fields. inflate builds the tree and hands the root to bind. bind finds each
 * child by ID in turn and either returns a new binding or throws NullPointerException naming the
 * first absent ID.
 */
package in.numel.helpx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.numel.helpx.R;

public final class PlaceListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView communityImage;

  @NonNull
  public final LinearLayout layoutCommunityListItem;

  @NonNull
  public final TextView txtPlaceName;

  private PlaceListItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView communityImage,
      @NonNull LinearLayout layoutCommunityListItem, @NonNull TextView txtPlaceName) {
    this.rootView = rootView;
    this.communityImage = communityImage;
    this.layoutCommunityListItem = layoutCommunityListItem;
    this.txtPlaceName = txtPlaceName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaceListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters here. Attaching happens after
    // inflation, so the inflater returns the item's own root.
    View root = inflater.inflate(R.layout.place_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaceListItemBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource ID.
    int id;
    // Every lookup first stores its ID in id, so on a break id holds the failing view's ID. For
    // example, if community_image exists but layout_community_list_item does not, id equals
    // R.id.layout_community_list_item and txt_place_name is never searched.
    missingId: {
      id = R.id.community_image;
      ImageView communityImage = ViewBindings.findChildViewById(rootView, id);
      if (communityImage == null) {
        break missingId;
      }

      id = R.id.layout_community_list_item;
      LinearLayout layoutCommunityListItem = ViewBindings.findChildViewById(rootView, id);
      if (layoutCommunityListItem == null) {
        break missingId;
      }

      id = R.id.txt_place_name;
      TextView txtPlaceName = ViewBindings.findChildViewById(rootView, id);
      if (txtPlaceName == null) {
        break missingId;
      }

      // rootView is cast to RelativeLayout only here, after all three lookups succeed, so a wrong
      // root type surfaces as ClassCastException at this point.
      return new PlaceListItemBinding((RelativeLayout) rootView, communityImage,
          layoutCommunityListItem, txtPlaceName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
