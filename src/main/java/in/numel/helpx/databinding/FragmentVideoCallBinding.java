/*
 * Gives typed access to the fragment_video_call layout, whose root is a FrameLayout with no child
 * views bound by ID. The inflate overloads pass the inflated view to bind, which only checks for
 * null and casts it. getRoot returns that same FrameLayout.
 */
package in.numel.helpx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.numel.helpx.R;

public final class FragmentVideoCallBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentVideoCallBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_video_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoCallBinding bind(@NonNull View rootView) {
    // With no child IDs to look up, this null check is the only validation here. Without it a null
    // root would be stored silently, because the cast accepts null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentVideoCallBinding((FrameLayout) rootView);
  }
}
