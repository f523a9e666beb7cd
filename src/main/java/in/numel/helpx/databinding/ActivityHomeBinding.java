/*
 * Exposes the views of the activity_home layout as typed fields. The root is a LinearLayout, and
 * the fields include a toolbar, image and text views, a CircleImageView, a RippleBackground and
 * several nested LinearLayouts. Both inflate overloads inflate the layout and pass the root to
 * bind, which checks nineteen child ids in a fixed order and fails on the first absent one.
 * homeLayout is not looked up: it is the root itself, so it and getRoot() return the same view.
 * Every field is final and is set once in the private constructor.
 */
package in.numel.helpx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.skyfishjy.library.RippleBackground;

import de.hdodenhof.circleimageview.CircleImageView;

import in.numel.helpx.R;

public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ambulanceassitance;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final ImageView breakassitance;

  @NonNull
  public final CircleImageView circularProfileImage;

  /**
   * Typed as RippleBackground, so the view with id content must be that class or a subclass; any
   * other view type with this id fails with ClassCastException at the assignment in bind.
   */
  @NonNull
  public final RippleBackground content;

  @NonNull
  public final ImageView crownImage;

  @NonNull
  public final TextView gkpointsValue;

  @NonNull
  public final ImageView gkpointslogo;

  /**
   * Refers to the root LinearLayout itself, not a child; it is the same object getRoot() returns.
   */
  @NonNull
  public final LinearLayout homeLayout;

  @NonNull
  public final ImageView idMenuIcon;

  @NonNull
  public final LinearLayout informLayout;

  @NonNull
  public final ImageView informlogo;

  @NonNull
  public final LinearLayout karmaLayout;

  @NonNull
  public final TextView logoLongpress;

  @NonNull
  public final ImageView logoValue;

  @NonNull
  public final LinearLayout reportLayout;

  @NonNull
  public final ImageView reportlogo;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtSubscribedTopic;

  /**
   * Private, so only bind creates instances, and only after every argument has been found, which
   * keeps each of them non-null.
   */
  private ActivityHomeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ambulanceassitance,
      @NonNull LinearLayout bottomLayout, @NonNull ImageView breakassitance,
      @NonNull CircleImageView circularProfileImage, @NonNull RippleBackground content,
      @NonNull ImageView crownImage, @NonNull TextView gkpointsValue,
      @NonNull ImageView gkpointslogo, @NonNull LinearLayout homeLayout,
      @NonNull ImageView idMenuIcon, @NonNull LinearLayout informLayout,
      @NonNull ImageView informlogo, @NonNull LinearLayout karmaLayout,
      @NonNull TextView logoLongpress, @NonNull ImageView logoValue,
      @NonNull LinearLayout reportLayout, @NonNull ImageView reportlogo,
      @NonNull TextView textView2, @NonNull Toolbar toolbar, @NonNull TextView txtSubscribedTopic) {
    this.rootView = rootView;
    this.ambulanceassitance = ambulanceassitance;
    this.bottomLayout = bottomLayout;
    this.breakassitance = breakassitance;
    this.circularProfileImage = circularProfileImage;
    this.content = content;
    this.crownImage = crownImage;
    this.gkpointsValue = gkpointsValue;
    this.gkpointslogo = gkpointslogo;
    this.homeLayout = homeLayout;
    this.idMenuIcon = idMenuIcon;
    this.informLayout = informLayout;
    this.informlogo = informlogo;
    this.karmaLayout = karmaLayout;
    this.logoLongpress = logoLongpress;
    this.logoValue = logoValue;
    this.reportLayout = reportLayout;
    this.reportlogo = reportlogo;
    this.textView2 = textView2;
    this.toolbar = toolbar;
    this.txtSubscribedTopic = txtSubscribedTopic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflater has no container to build the root's layout params from,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; if it were true, inflate would return parent instead of
    // the layout root, and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its id.
    int id;
    // id sits outside the labeled block so that, after a break, it still names the lookup that
    // failed.
    missingId: {
      // Lookups run in this order and stop at the first miss: if both gkpoints_value and toolbar
      // were absent, only gkpoints_value would be reported.
      id = R.id.ambulanceassitance;
      ImageView ambulanceassitance = ViewBindings.findChildViewById(rootView, id);
      if (ambulanceassitance == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.breakassitance;
      ImageView breakassitance = ViewBindings.findChildViewById(rootView, id);
      if (breakassitance == null) {
        break missingId;
      }

      id = R.id.circular_profile_image;
      CircleImageView circularProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (circularProfileImage == null) {
        break missingId;
      }

      id = R.id.content;
      RippleBackground content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.crownImage;
      ImageView crownImage = ViewBindings.findChildViewById(rootView, id);
      if (crownImage == null) {
        break missingId;
      }

      id = R.id.gkpoints_value;
      TextView gkpointsValue = ViewBindings.findChildViewById(rootView, id);
      if (gkpointsValue == null) {
        break missingId;
      }

      id = R.id.gkpointslogo;
      ImageView gkpointslogo = ViewBindings.findChildViewById(rootView, id);
      if (gkpointslogo == null) {
        break missingId;
      }

      // No lookup and no change to id: the root is reused as homeLayout, and a root that is not a
      // LinearLayout throws ClassCastException here rather than the missing-view error.
      LinearLayout homeLayout = (LinearLayout) rootView;

      id = R.id.id_menu_icon;
      ImageView idMenuIcon = ViewBindings.findChildViewById(rootView, id);
      if (idMenuIcon == null) {
        break missingId;
      }

      id = R.id.inform_layout;
      LinearLayout informLayout = ViewBindings.findChildViewById(rootView, id);
      if (informLayout == null) {
        break missingId;
      }

      id = R.id.informlogo;
      ImageView informlogo = ViewBindings.findChildViewById(rootView, id);
      if (informlogo == null) {
        break missingId;
      }

      id = R.id.karma_Layout;
      LinearLayout karmaLayout = ViewBindings.findChildViewById(rootView, id);
      if (karmaLayout == null) {
        break missingId;
      }

      id = R.id.logo_longpress;
      TextView logoLongpress = ViewBindings.findChildViewById(rootView, id);
      if (logoLongpress == null) {
        break missingId;
      }

      id = R.id.logoValue;
      ImageView logoValue = ViewBindings.findChildViewById(rootView, id);
      if (logoValue == null) {
        break missingId;
      }

      id = R.id.report_layout;
      LinearLayout reportLayout = ViewBindings.findChildViewById(rootView, id);
      if (reportLayout == null) {
        break missingId;
      }

      id = R.id.reportlogo;
      ImageView reportlogo = ViewBindings.findChildViewById(rootView, id);
      if (reportlogo == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Typed as the AndroidX Toolbar, so a platform android.widget.Toolbar carrying this id would
      // fail the type check with ClassCastException.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txt_subscribed_topic;
      TextView txtSubscribedTopic = ViewBindings.findChildViewById(rootView, id);
      if (txtSubscribedTopic == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded.
      return new ActivityHomeBinding((LinearLayout) rootView, ambulanceassitance, bottomLayout,
          breakassitance, circularProfileImage, content, crownImage, gkpointsValue, gkpointslogo,
          homeLayout, idMenuIcon, informLayout, informlogo, karmaLayout, logoLongpress, logoValue,
          reportLayout, reportlogo, textView2, toolbar, txtSubscribedTopic);
    }
    // getResourceName maps the saved int id back to its resource name, so the message shows a name
    // such as id/toolbar instead of a number; the error is raised as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
