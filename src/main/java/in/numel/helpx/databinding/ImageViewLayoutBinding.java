/*
 * Binds image_view_layout, a RelativeLayout root holding two ImageViews and a nested
 * RelativeLayout, to final typed fields. inflate builds the view tree and defers to bind. bind
 * looks up each child by ID in a fixed order and either constructs the binding or throws, naming
 * the first missing ID.
 */
package in.numel.helpx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.numel.helpx.R;

public final class ImageViewLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView VideoPreviewPlayButton;

  @NonNull
  public final ImageView pic1;

  @NonNull
  public final RelativeLayout singleImageViewLayout;

  private ImageViewLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView VideoPreviewPlayButton, @NonNull ImageView pic1,
      @NonNull RelativeLayout singleImageViewLayout) {
    this.rootView = rootView;
    this.VideoPreviewPlayButton = VideoPreviewPlayButton;
    this.pic1 = pic1;
    this.singleImageViewLayout = singleImageViewLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed to the inflater as false so bind always receives the layout root.
    // The manual addView then attaches it when asked.
    View root = inflater.inflate(R.layout.image_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageViewLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource ID.
    int id;
    // Each lookup sets id before searching, so breaking out of this block leaves id naming the
    // view that failed. For example, if pic1 is absent, id is R.id.pic1 and the message ends with
    // its resource name. Views are checked in declaration order, and the first miss wins.
    missingId: {
      id = R.id.VideoPreviewPlayButton;
      ImageView VideoPreviewPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (VideoPreviewPlayButton == null) {
        break missingId;
      }

      id = R.id.pic1;
      ImageView pic1 = ViewBindings.findChildViewById(rootView, id);
      if (pic1 == null) {
        break missingId;
      }

      id = R.id.single_image_view_layout;
      RelativeLayout singleImageViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (singleImageViewLayout == null) {
        break missingId;
      }

      return new ImageViewLayoutBinding((RelativeLayout) rootView, VideoPreviewPlayButton, pic1,
          singleImageViewLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
