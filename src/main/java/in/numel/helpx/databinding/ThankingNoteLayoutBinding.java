/*
 * Binds thanking_note_layout, a LinearLayout root containing a RippleBackground, a Lottie
 * animation view and two TextViews, to final typed fields. inflate builds the tree and passes its
 * root to bind. bind resolves the four children by ID in a fixed order and builds the binding only
 * if all are present; otherwise a NullPointerException names the first missing ID.
 */
package in.numel.helpx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.skyfishjy.library.RippleBackground;

import in.numel.helpx.R;

public final class ThankingNoteLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RippleBackground content;

  @NonNull
  public final LottieAnimationView handsShakePink;

  @NonNull
  public final TextView logoLongpress;

  @NonNull
  public final TextView txtThanksNote;

  private ThankingNoteLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RippleBackground content, @NonNull LottieAnimationView handsShakePink,
      @NonNull TextView logoLongpress, @NonNull TextView txtThanksNote) {
    this.rootView = rootView;
    this.content = content;
    this.handsShakePink = handsShakePink;
    this.logoLongpress = logoLongpress;
    this.txtThanksNote = txtThanksNote;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThankingNoteLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThankingNoteLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation so bind sees the layout root. With attachToParent
    // true, parent must not be null.
    View root = inflater.inflate(R.layout.thanking_note_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThankingNoteLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource ID.
    int id;
    // id tracks the view being searched, and a null result breaks out with id still set; for
    // example, a layout lacking hands_shake_pink leaves id at R.id.hands_shake_pink. Each found
    // view is cast to its local variable's type, so a view of another class under one of these IDs
    // fails with ClassCastException, not the missing-ID exception.
    missingId: {
      id = R.id.content;
      RippleBackground content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.hands_shake_pink;
      LottieAnimationView handsShakePink = ViewBindings.findChildViewById(rootView, id);
      if (handsShakePink == null) {
        break missingId;
      }

      id = R.id.logo_longpress;
      TextView logoLongpress = ViewBindings.findChildViewById(rootView, id);
      if (logoLongpress == null) {
        break missingId;
      }

      id = R.id.txt_thanks_note;
      TextView txtThanksNote = ViewBindings.findChildViewById(rootView, id);
      if (txtThanksNote == null) {
        break missingId;
      }

      return new ThankingNoteLayoutBinding((LinearLayout) rootView, content, handsShakePink,
          logoLongpress, txtThanksNote);
    }
    // getResourceName turns the numeric ID into a readable name for the message. It throws
    // Resources.NotFoundException if the ID is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
