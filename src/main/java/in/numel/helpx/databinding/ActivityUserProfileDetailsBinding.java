/*
 * Holds typed references to the views of the activity_user_profile_details layout: buttons,
 * labels, the editable name field, the contact rows and the profile image. The inflate variants
 * create the tree and delegate to bind. bind looks up each child by ID in a fixed sequence and
 * throws on the first absent one. Only a fully resolved set reaches the private constructor, so no
 * public field is ever null. The top element is cast to RelativeLayout and serves as both getRoot
 * and profileRelativeLayout.
 */
package in.numel.helpx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import com.mikhaellopez.circularimageview.CircularImageView;

import in.numel.helpx.R;

public final class ActivityUserProfileDetailsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button aadharNumber;

  @NonNull
  public final Button allergiesButton;

  @NonNull
  public final LinearLayout allergisLinearView;

  @NonNull
  public final Button bloodGroupButton;

  @NonNull
  public final TextView bloodType;

  /**
   * Declared as the image library's own view class. The element with ID circular_profile_image
   * must be that class or a subclass, otherwise the typed assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final CircularImageView circularProfileImage;

  @NonNull
  public final LinearLayout emrgCont1LinearView;

  @NonNull
  public final LinearLayout emrgCont2LinearView;

  @NonNull
  public final TextView emrgContact1;

  @NonNull
  public final Button emrgContact1DropdownView;

  @NonNull
  public final TextView emrgContact1Label;

  @NonNull
  public final TextView emrgContact2;

  @NonNull
  public final Button emrgContact2DropdownView;

  @NonNull
  public final TextView emrgContact2Label;

  @NonNull
  public final TextView emrgContactNum1;

  @NonNull
  public final TextView emrgContactNum2;

  @NonNull
  public final ImageView idBackImage;

  @NonNull
  public final EditText idFullName;

  @NonNull
  public final LinearLayout layoutContactList;

  @NonNull
  public final LinearLayout mediLinearView;

  @NonNull
  public final Button medicalComplicationsButton;

  @NonNull
  public final TextView noContactsText;

  @NonNull
  public final Button phoneNumber;

  @NonNull
  public final LinearLayout profileLayout;

  /**
   * Same object as rootView. bind fills it from the cast root, not from a child search.
   */
  @NonNull
  public final RelativeLayout profileRelativeLayout;

  @NonNull
  public final RelativeLayout toolbarLayout;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private; bind is the only caller and passes each argument after its null check. Because the
   * fields are final, they keep those references for the binding's lifetime.
   */
  private ActivityUserProfileDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull Button aadharNumber, @NonNull Button allergiesButton,
      @NonNull LinearLayout allergisLinearView, @NonNull Button bloodGroupButton,
      @NonNull TextView bloodType, @NonNull CircularImageView circularProfileImage,
      @NonNull LinearLayout emrgCont1LinearView, @NonNull LinearLayout emrgCont2LinearView,
      @NonNull TextView emrgContact1, @NonNull Button emrgContact1DropdownView,
      @NonNull TextView emrgContact1Label, @NonNull TextView emrgContact2,
      @NonNull Button emrgContact2DropdownView, @NonNull TextView emrgContact2Label,
      @NonNull TextView emrgContactNum1, @NonNull TextView emrgContactNum2,
      @NonNull ImageView idBackImage, @NonNull EditText idFullName,
      @NonNull LinearLayout layoutContactList, @NonNull LinearLayout mediLinearView,
      @NonNull Button medicalComplicationsButton, @NonNull TextView noContactsText,
      @NonNull Button phoneNumber, @NonNull LinearLayout profileLayout,
      @NonNull RelativeLayout profileRelativeLayout, @NonNull RelativeLayout toolbarLayout,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.aadharNumber = aadharNumber;
    this.allergiesButton = allergiesButton;
    this.allergisLinearView = allergisLinearView;
    this.bloodGroupButton = bloodGroupButton;
    this.bloodType = bloodType;
    this.circularProfileImage = circularProfileImage;
    this.emrgCont1LinearView = emrgCont1LinearView;
    this.emrgCont2LinearView = emrgCont2LinearView;
    this.emrgContact1 = emrgContact1;
    this.emrgContact1DropdownView = emrgContact1DropdownView;
    this.emrgContact1Label = emrgContact1Label;
    this.emrgContact2 = emrgContact2;
    this.emrgContact2DropdownView = emrgContact2DropdownView;
    this.emrgContact2Label = emrgContact2Label;
    this.emrgContactNum1 = emrgContactNum1;
    this.emrgContactNum2 = emrgContactNum2;
    this.idBackImage = idBackImage;
    this.idFullName = idFullName;
    this.layoutContactList = layoutContactList;
    this.mediLinearView = mediLinearView;
    this.medicalComplicationsButton = medicalComplicationsButton;
    this.noContactsText = noContactsText;
    this.phoneNumber = phoneNumber;
    this.profileLayout = profileLayout;
    this.profileRelativeLayout = profileRelativeLayout;
    this.toolbarLayout = toolbarLayout;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the view bind received, which is the one to attach or display. It is the same object
    // held in profileRelativeLayout.
    return rootView;
  }

  @NonNull
  public static ActivityUserProfileDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root keeps only its own layout attributes and is not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserProfileDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left out of the inflater call so the result is always this layout's root. It
    // is then added to parent by hand only when asked. A true attachToParent with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.activity_user_profile_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserProfileDetailsBinding bind(@NonNull View rootView) {
    int id;
    // A break from any step below jumps past the return to the error path. At that point id holds
    // the ID of the lookup that failed.
    missingId: {
      id = R.id.aadhar_number;
      // The return type of findChildViewById is inferred from the local variable. A view found
      // under this ID but of another class therefore fails with ClassCastException; only a view
      // that is absent takes the break.
      Button aadharNumber = ViewBindings.findChildViewById(rootView, id);
      if (aadharNumber == null) {
        break missingId;
      }

      id = R.id.allergies_button;
      Button allergiesButton = ViewBindings.findChildViewById(rootView, id);
      if (allergiesButton == null) {
        break missingId;
      }

      id = R.id.allergis_linear_view;
      LinearLayout allergisLinearView = ViewBindings.findChildViewById(rootView, id);
      if (allergisLinearView == null) {
        break missingId;
      }

      id = R.id.blood_group_button;
      Button bloodGroupButton = ViewBindings.findChildViewById(rootView, id);
      if (bloodGroupButton == null) {
        break missingId;
      }

      id = R.id.bloodType;
      TextView bloodType = ViewBindings.findChildViewById(rootView, id);
      if (bloodType == null) {
        break missingId;
      }

      id = R.id.circular_profile_image;
      CircularImageView circularProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (circularProfileImage == null) {
        break missingId;
      }

      id = R.id.emrg_cont1_linear_view;
      LinearLayout emrgCont1LinearView = ViewBindings.findChildViewById(rootView, id);
      if (emrgCont1LinearView == null) {
        break missingId;
      }

      id = R.id.emrg_cont2_linear_view;
      LinearLayout emrgCont2LinearView = ViewBindings.findChildViewById(rootView, id);
      if (emrgCont2LinearView == null) {
        break missingId;
      }

      id = R.id.emrg_contact1;
      TextView emrgContact1 = ViewBindings.findChildViewById(rootView, id);
      if (emrgContact1 == null) {
        break missingId;
      }

      id = R.id.emrg_contact1_dropdown_view;
      Button emrgContact1DropdownView = ViewBindings.findChildViewById(rootView, id);
      if (emrgContact1DropdownView == null) {
        break missingId;
      }

      id = R.id.emrg_contact1_label;
      TextView emrgContact1Label = ViewBindings.findChildViewById(rootView, id);
      if (emrgContact1Label == null) {
        break missingId;
      }

      id = R.id.emrg_contact2;
      TextView emrgContact2 = ViewBindings.findChildViewById(rootView, id);
      if (emrgContact2 == null) {
        break missingId;
      }

      id = R.id.emrg_contact2_dropdown_view;
      Button emrgContact2DropdownView = ViewBindings.findChildViewById(rootView, id);
      if (emrgContact2DropdownView == null) {
        break missingId;
      }

      id = R.id.emrg_contact2_label;
      TextView emrgContact2Label = ViewBindings.findChildViewById(rootView, id);
      if (emrgContact2Label == null) {
        break missingId;
      }

      id = R.id.emrg_contact_num1;
      TextView emrgContactNum1 = ViewBindings.findChildViewById(rootView, id);
      if (emrgContactNum1 == null) {
        break missingId;
      }

      id = R.id.emrg_contact_num2;
      TextView emrgContactNum2 = ViewBindings.findChildViewById(rootView, id);
      if (emrgContactNum2 == null) {
        break missingId;
      }

      // id_back_image, toolbar_layout and txt_title are also bound by the support screen's
      // binding. Each search is limited to the root given here, so the same ID in another layout
      // does not interfere.
      id = R.id.id_back_image;
      ImageView idBackImage = ViewBindings.findChildViewById(rootView, id);
      if (idBackImage == null) {
        break missingId;
      }

      id = R.id.id_full_name;
      EditText idFullName = ViewBindings.findChildViewById(rootView, id);
      if (idFullName == null) {
        break missingId;
      }

      id = R.id.layout_contact_list;
      LinearLayout layoutContactList = ViewBindings.findChildViewById(rootView, id);
      if (layoutContactList == null) {
        break missingId;
      }

      id = R.id.medi_linear_view;
      LinearLayout mediLinearView = ViewBindings.findChildViewById(rootView, id);
      if (mediLinearView == null) {
        break missingId;
      }

      id = R.id.medical_complications_button;
      Button medicalComplicationsButton = ViewBindings.findChildViewById(rootView, id);
      if (medicalComplicationsButton == null) {
        break missingId;
      }

      id = R.id.no_contacts_text;
      TextView noContactsText = ViewBindings.findChildViewById(rootView, id);
      if (noContactsText == null) {
        break missingId;
      }

      id = R.id.phone_number;
      Button phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.profile_layout;
      LinearLayout profileLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileLayout == null) {
        break missingId;
      }

      // Placed after the profile_layout check, so a wrong root type is only reported once all the
      // lookups before it have succeeded.
      RelativeLayout profileRelativeLayout = (RelativeLayout) rootView;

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

      // Reached only when every lookup above succeeded. Arguments must match the constructor's
      // parameter order, which is alphabetical by field name. Many parameters share the types
      // TextView, Button or LinearLayout, so two swapped arguments would still compile and
      // silently bind the wrong views.
      return new ActivityUserProfileDetailsBinding((RelativeLayout) rootView, aadharNumber,
          allergiesButton, allergisLinearView, bloodGroupButton, bloodType, circularProfileImage,
          emrgCont1LinearView, emrgCont2LinearView, emrgContact1, emrgContact1DropdownView,
          emrgContact1Label, emrgContact2, emrgContact2DropdownView, emrgContact2Label,
          emrgContactNum1, emrgContactNum2, idBackImage, idFullName, layoutContactList,
          mediLinearView, medicalComplicationsButton, noContactsText, phoneNumber, profileLayout,
          profileRelativeLayout, toolbarLayout, txtTitle);
    }
    // For example, if every view up to medical_complications_button is found but no_contacts_text
    // is missing, id still holds R.id.no_contacts_text. The message then ends with a name of the
    // form package:id/no_contacts_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
