/*
 * Holds typed references to the views of the activity_support layout, so callers can reach them
 * without repeated lookups. Both inflate variants build the view tree and pass its root to bind.
 * bind can also be called directly on a tree that is already inflated. It finds each required
 * child by ID, stops at the first one that is absent, and hands the rest to the private
 * constructor. The root must be a RelativeLayout, and that same object is returned by getRoot and
 * stored as supportRelativeLayout.
 */
package in.numel.helpx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.numel.helpx.R;

public final class ActivitySupportBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText editEmailField;

  @NonNull
  public final EditText editMessageField;

  @NonNull
  public final EditText editNameField;

  @NonNull
  public final ImageView idBackImage;

  @NonNull
  public final LinearLayout supportLayout;

  /**
   * Never searched for as a child. bind assigns the root view itself here, so this is the same
   * object getRoot returns.
   */
  @NonNull
  public final RelativeLayout supportRelativeLayout;

  @NonNull
  public final RelativeLayout toolbarLayout;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final WebView webview;

  /**
   * Private, so instances come only from bind, which passes each argument only after its null
   * check.
   */
  private ActivitySupportBinding(@NonNull RelativeLayout rootView, @NonNull Button btnSubmit,
      @NonNull EditText editEmailField, @NonNull EditText editMessageField,
      @NonNull EditText editNameField, @NonNull ImageView idBackImage,
      @NonNull LinearLayout supportLayout, @NonNull RelativeLayout supportRelativeLayout,
      @NonNull RelativeLayout toolbarLayout, @NonNull TextView txtTitle, @NonNull WebView webview) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.editEmailField = editEmailField;
    this.editMessageField = editMessageField;
    this.editNameField = editNameField;
    this.idBackImage = idBackImage;
    this.supportLayout = supportLayout;
    this.supportRelativeLayout = supportRelativeLayout;
    this.toolbarLayout = toolbarLayout;
    this.txtTitle = txtTitle;
    this.webview = webview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySupportBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root gets no layout parameters from a container and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. The parent only supplies layout parameters, and
    // attaching is done below, so bind gets the layout's own root rather than the parent. When
    // attachToParent is true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySupportBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup jump to one error path. id is reassigned before
    // each lookup, so after a break it still holds the ID that was not found.
    missingId: {
      id = R.id.btn_submit;
      // findChildViewById searches below the root's children, not the root itself. Lookups run in
      // a fixed order, and the first missing view ends binding.
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.edit_email_field;
      EditText editEmailField = ViewBindings.findChildViewById(rootView, id);
      if (editEmailField == null) {
        break missingId;
      }

      id = R.id.edit_message_field;
      EditText editMessageField = ViewBindings.findChildViewById(rootView, id);
      if (editMessageField == null) {
        break missingId;
      }

      id = R.id.edit_name_field;
      EditText editNameField = ViewBindings.findChildViewById(rootView, id);
      if (editNameField == null) {
        break missingId;
      }

      id = R.id.id_back_image;
      ImageView idBackImage = ViewBindings.findChildViewById(rootView, id);
      if (idBackImage == null) {
        break missingId;
      }

      id = R.id.support_layout;
      LinearLayout supportLayout = ViewBindings.findChildViewById(rootView, id);
      if (supportLayout == null) {
        break missingId;
      }

      // The cast runs only after the earlier lookups succeed. A root of the wrong type is
      // therefore reported as ClassCastException only when those children exist.
      RelativeLayout supportRelativeLayout = (RelativeLayout) rootView;

      id = R.id.toolbar_layout;
      RelativeLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      return new ActivitySupportBinding((RelativeLayout) rootView, btnSubmit, editEmailField,
          editMessageField, editNameField, idBackImage, supportLayout, supportRelativeLayout,
          toolbarLayout, txtTitle, webview);
    }
    // Turns the numeric ID into its resource name for the message. For example, if
    // edit_email_field is absent, the break leaves id as R.id.edit_email_field, and the exception
    // text ends with a name of the form package:id/edit_email_field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
