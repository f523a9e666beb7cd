/*
 * Binds single_contact_view, a RelativeLayout root holding two TextViews and an ImageView, to
 * typed public fields. inflate builds the view tree and passes it to bind. bind resolves
 * contact_name, contact_number and delete_contact in that order and constructs the binding only
 * when all three are found; otherwise it throws NullPointerException naming the first missing ID.
 */
package in.numel.helpx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.numel.helpx.R;

public final class SingleContactViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView contactName;

  @NonNull
  public final TextView contactNumber;

  @NonNull
  public final ImageView deleteContact;

  private SingleContactViewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView contactName, @NonNull TextView contactNumber,
      @NonNull ImageView deleteContact) {
    this.rootView = rootView;
    this.contactName = contactName;
    this.contactNumber = contactNumber;
    this.deleteContact = deleteContact;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleContactViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleContactViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is withheld from the inflater so bind always receives the layout root. The
    // parent, if given, still supplies layout parameters.
    View root = inflater.inflate(R.layout.single_contact_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleContactViewBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource ID.
    int id;
    // Setting id before each lookup means that after a break it names the view that returned null.
    // For example, with contact_number missing, the message carries that ID's resource name and
    // delete_contact is not searched.
    missingId: {
      id = R.id.contact_name;
      TextView contactName = ViewBindings.findChildViewById(rootView, id);
      if (contactName == null) {
        break missingId;
      }

      id = R.id.contact_number;
      TextView contactNumber = ViewBindings.findChildViewById(rootView, id);
      if (contactNumber == null) {
        break missingId;
      }

      id = R.id.delete_contact;
      ImageView deleteContact = ViewBindings.findChildViewById(rootView, id);
      if (deleteContact == null) {
        break missingId;
      }

      return new SingleContactViewBinding((RelativeLayout) rootView, contactName, contactNumber,
          deleteContact);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
