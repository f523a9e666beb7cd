/*
 * Binds the activity_sign_up layout, whose root must be a ScrollView, to twenty typed views: text
 * inputs, a masked input, a pin field, images, labels and two buttons. Either inflate overload
 * inflates the layout and passes the root to bind. bind searches every ID beneath the root in the
 * order the fields are declared. Only when all twenty searches succeed does it build the binding.
 * The first failure stops the search and throws a NullPointerException that names that ID.
 */
package in.numel.helpx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.poovam.pinedittextfield.LinePinField;
import com.vicmikhailau.maskededittext.MaskedEditText;

import in.numel.helpx.R;

public final class ActivitySignUpBinding implements ViewBinding {
  /**
   * Typed as ScrollView because bind casts the root to that type, and exposed only through
   * getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RelativeLayout aadharLayout;

  @NonNull
  public final AppCompatImageView clusterLogo;

  @NonNull
  public final TextView countryName;

  @NonNull
  public final MaskedEditText idAadhar;

  @NonNull
  public final AppCompatImageView idChangeLanguage;

  @NonNull
  public final EditText idFullName;

  @NonNull
  public final EditText idPhone;

  @NonNull
  public final EditText idReferal;

  @NonNull
  public final Button idSignin;

  @NonNull
  public final LinePinField lineField;

  /**
   * Named after its XML ID linearLayout. It is a child found by search, not the root, which is a
   * ScrollView.
   */
  @NonNull
  public final LinearLayout linearLayout;

  /**
   * A plain EditText here, while the OTP verification binding types an ID of the same name as a
   * PinView. Each binding looks the ID up only within its own layout.
   */
  @NonNull
  public final EditText otpEditText;

  @NonNull
  public final AppCompatTextView placeHolder;

  @NonNull
  public final AppCompatTextView placeHolderTwo;

  @NonNull
  public final AppCompatTextView txtAadhar;

  @NonNull
  public final AppCompatTextView txtCountry;

  @NonNull
  public final AppCompatTextView txtFullName;

  @NonNull
  public final AppCompatTextView txtPhone;

  @NonNull
  public final AppCompatTextView txtReferal;

  @NonNull
  public final Button validityBtn;

  /**
   * Takes twenty-one views in one call. The argument order must match the call in bind: several
   * share a type, such as the three EditText inputs, so a swap would still compile but bind the
   * wrong view.
   */
  private ActivitySignUpBinding(@NonNull final ScrollView rootView,
      @NonNull final RelativeLayout aadharLayout, @NonNull final AppCompatImageView clusterLogo,
      @NonNull final TextView countryName, @NonNull final MaskedEditText idAadhar,
      @NonNull final AppCompatImageView idChangeLanguage, @NonNull final EditText idFullName,
      @NonNull final EditText idPhone, @NonNull final EditText idReferal,
      @NonNull final Button idSignin, @NonNull final LinePinField lineField,
      @NonNull final LinearLayout linearLayout, @NonNull final EditText otpEditText,
      @NonNull final AppCompatTextView placeHolder, @NonNull final AppCompatTextView placeHolderTwo,
      @NonNull final AppCompatTextView txtAadhar, @NonNull final AppCompatTextView txtCountry,
      @NonNull final AppCompatTextView txtFullName, @NonNull final AppCompatTextView txtPhone,
      @NonNull final AppCompatTextView txtReferal, @NonNull final Button validityBtn) {
    this.rootView = rootView;
    this.aadharLayout = aadharLayout;
    this.clusterLogo = clusterLogo;
    this.countryName = countryName;
    this.idAadhar = idAadhar;
    this.idChangeLanguage = idChangeLanguage;
    this.idFullName = idFullName;
    this.idPhone = idPhone;
    this.idReferal = idReferal;
    this.idSignin = idSignin;
    this.lineField = lineField;
    this.linearLayout = linearLayout;
    this.otpEditText = otpEditText;
    this.placeHolder = placeHolder;
    this.placeHolderTwo = placeHolderTwo;
    this.txtAadhar = txtAadhar;
    this.txtCountry = txtCountry;
    this.txtFullName = txtFullName;
    this.txtPhone = txtPhone;
    this.txtReferal = txtReferal;
    this.validityBtn = validityBtn;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignUpBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the result stays detached until the caller adds getRoot somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is fixed here so the inflater returns the layout root, not the parent, and bind
    // receives that root.
    View root = inflater.inflate(R.layout.activity_sign_up, parent, false);
    // parent must be non-null when this flag is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs twenty searches in declared order, and a break leaves id at the failing lookup. For
   * example, if id_phone is missing, id_referal and every later ID are never searched, and the
   * message names id_phone.
   */
  @NonNull
  public static ActivitySignUpBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.aadhar_layout;
      RelativeLayout aadharLayout = ViewBindings.findChildViewById(rootView, id);
      if (aadharLayout == null) {
        break missingId;
      }

      id = R.id.cluster_logo;
      AppCompatImageView clusterLogo = ViewBindings.findChildViewById(rootView, id);
      if (clusterLogo == null) {
        break missingId;
      }

      id = R.id.country_name;
      TextView countryName = ViewBindings.findChildViewById(rootView, id);
      if (countryName == null) {
        break missingId;
      }

      id = R.id.id_aadhar;
      MaskedEditText idAadhar = ViewBindings.findChildViewById(rootView, id);
      if (idAadhar == null) {
        break missingId;
      }

      id = R.id.id_change_language;
      AppCompatImageView idChangeLanguage = ViewBindings.findChildViewById(rootView, id);
      if (idChangeLanguage == null) {
        break missingId;
      }

      id = R.id.id_fullName;
      EditText idFullName = ViewBindings.findChildViewById(rootView, id);
      if (idFullName == null) {
        break missingId;
      }

      id = R.id.id_phone;
      EditText idPhone = ViewBindings.findChildViewById(rootView, id);
      if (idPhone == null) {
        break missingId;
      }

      id = R.id.id_referal;
      EditText idReferal = ViewBindings.findChildViewById(rootView, id);
      if (idReferal == null) {
        break missingId;
      }

      id = R.id.id_signin;
      Button idSignin = ViewBindings.findChildViewById(rootView, id);
      if (idSignin == null) {
        break missingId;
      }

      // R.id names follow the XML IDs exactly, including mixed styles such as lineField,
      // id_fullName and validity_Btn. Renaming an ID in the layout changes these constants.
      id = R.id.lineField;
      LinePinField lineField = ViewBindings.findChildViewById(rootView, id);
      if (lineField == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.otp_edit_text;
      EditText otpEditText = ViewBindings.findChildViewById(rootView, id);
      if (otpEditText == null) {
        break missingId;
      }

      id = R.id.place_holder;
      AppCompatTextView placeHolder = ViewBindings.findChildViewById(rootView, id);
      if (placeHolder == null) {
        break missingId;
      }

      id = R.id.place_holder_two;
      AppCompatTextView placeHolderTwo = ViewBindings.findChildViewById(rootView, id);
      if (placeHolderTwo == null) {
        break missingId;
      }

      id = R.id.txt_aadhar;
      AppCompatTextView txtAadhar = ViewBindings.findChildViewById(rootView, id);
      if (txtAadhar == null) {
        break missingId;
      }

      id = R.id.txt_country;
      AppCompatTextView txtCountry = ViewBindings.findChildViewById(rootView, id);
      if (txtCountry == null) {
        break missingId;
      }

      id = R.id.txt_full_name;
      AppCompatTextView txtFullName = ViewBindings.findChildViewById(rootView, id);
      if (txtFullName == null) {
        break missingId;
      }

      id = R.id.txt_phone;
      AppCompatTextView txtPhone = ViewBindings.findChildViewById(rootView, id);
      if (txtPhone == null) {
        break missingId;
      }

      id = R.id.txt_referal;
      AppCompatTextView txtReferal = ViewBindings.findChildViewById(rootView, id);
      if (txtReferal == null) {
        break missingId;
      }

      id = R.id.validity_Btn;
      Button validityBtn = ViewBindings.findChildViewById(rootView, id);
      if (validityBtn == null) {
        break missingId;
      }

      // The ScrollView cast throws ClassCastException if the layout root changes type, even when
      // all children were found.
      return new ActivitySignUpBinding((ScrollView) rootView, aadharLayout, clusterLogo,
          countryName, idAadhar, idChangeLanguage, idFullName, idPhone, idReferal, idSignin,
          lineField, linearLayout, otpEditText, placeHolder, placeHolderTwo, txtAadhar, txtCountry,
          txtFullName, txtPhone, txtReferal, validityBtn);
    }
    // The message uses the resource name, ending for example in id/validity_Btn, rather than the
    // raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
