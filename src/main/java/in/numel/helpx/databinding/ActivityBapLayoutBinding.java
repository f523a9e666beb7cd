/*
 * Gives typed, non-null references to the views of the activity_bap_layout layout, so screen code
 * reaches each widget through a field instead of repeated id lookups. The two inflate overloads
 * turn the layout into a view tree and hand its root to bind. bind resolves each view by id
 * beneath that root, in a fixed order, and either builds the object through the private
 * constructor or stops at the first missing view and throws. Every field is final and assigned
 * once, so a binding always reflects the tree it was built from.
 */
package in.numel.helpx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.androidbuts.multispinnerfilter.MultiSpinnerSearch;
import com.mikhaellopez.circularimageview.CircularImageView;

import in.numel.helpx.R;

public final class ActivityBapLayoutBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot; bind casts the layout's top view to
   * RelativeLayout before it gets here, so this is always that view.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field holds the widget bind found under the matching id, with the id's underscores
   * folded into camel case for the field name, as bap_fullName becomes bapFullName. The
   * constructor is reachable only from bind, which refuses to build an instance while any lookup
   * is null, so every field can be read without a null check.
   */
  @NonNull
  public final AppCompatTextView addharFront;

  @NonNull
  public final AppCompatTextView addresField;

  @NonNull
  public final EditText addressEdit;

  @NonNull
  public final LinearLayout adharLayout;

  @NonNull
  public final EditText bapFullName;

  /**
   * cardPay, cashPay and upiId are separate CheckBox widgets rather than members of a RadioGroup,
   * so any combination of them can be checked at the same time.
   */
  @NonNull
  public final CheckBox cardPay;

  @NonNull
  public final LinearLayout cardPayments;

  @NonNull
  public final CheckBox cashPay;

  /**
   * The five CircularImageView fields are typed as that library's view, so callers get its own
   * image API without casting.
   */
  @NonNull
  public final CircularImageView circularAdharbackImage;

  @NonNull
  public final CircularImageView circularAdharfrontImage;

  @NonNull
  public final CircularImageView circularProfileImageBap;

  @NonNull
  public final CircularImageView circularShop1;

  @NonNull
  public final CircularImageView circularShop2;

  @NonNull
  public final CircularImageView circularShop3;

  @NonNull
  public final AppCompatTextView clockservice;

  @NonNull
  public final Button dialogPositiveBtn;

  @NonNull
  public final EditText emailEdit;

  @NonNull
  public final AppCompatTextView fourWheelerService;

  @NonNull
  public final AppCompatTextView fourWheelerbrands;

  /**
   * The MultiSpinnerSearch fields keep the library type instead of a plain Spinner, so callers can
   * use that widget's own API directly.
   */
  @NonNull
  public final MultiSpinnerSearch fourwheelerbrand;

  @NonNull
  public final MultiSpinnerSearch fourwheelerserv;

  @NonNull
  public final ImageView idBackImage;

  @NonNull
  public final EditText idPhone;

  @NonNull
  public final EditText idReferalEdit;

  @NonNull
  public final Button idSignin;

  @NonNull
  public final AppCompatTextView languaesKnowg;

  @NonNull
  public final MultiSpinnerSearch languagesSpinner;

  /**
   * Typed as EditText, not as a read-only text view, so its text can be read or changed like the
   * other input fields.
   */
  @NonNull
  public final EditText latTextView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final AppCompatTextView locationId;

  @NonNull
  public final LinearLayout locationValLayout;

  @NonNull
  public final EditText longTextView;

  @NonNull
  public final AppCompatTextView paymentType;

  @NonNull
  public final AppCompatTextView profilePic;

  @NonNull
  public final LinearLayout profilepicLayout;

  @NonNull
  public final MultiSpinnerSearch serviceSpinner;

  @NonNull
  public final EditText shopEditName;

  @NonNull
  public final LinearLayout shopLayout;

  @NonNull
  public final AppCompatTextView shopName;

  @NonNull
  public final AppCompatTextView shopphotos;

  @NonNull
  public final AppCompatTextView threeWheelerService;

  @NonNull
  public final AppCompatTextView threeWheelerbrands;

  @NonNull
  public final MultiSpinnerSearch threewheelerbrand;

  @NonNull
  public final MultiSpinnerSearch threewheelerserv;

  /**
   * A nested RelativeLayout inside the root, distinct from the rootView field.
   */
  @NonNull
  public final RelativeLayout toolbarLayout;

  @NonNull
  public final AppCompatTextView twoWheelerService;

  @NonNull
  public final AppCompatTextView twoWheelerbrands;

  @NonNull
  public final MultiSpinnerSearch twowheelerbrand;

  @NonNull
  public final MultiSpinnerSearch twowheelerserv;

  @NonNull
  public final AppCompatTextView txtEmail;

  @NonNull
  public final AppCompatTextView txtFullName;

  @NonNull
  public final AppCompatTextView txtPhoneNumber;

  @NonNull
  public final AppCompatTextView txtReferalBap;

  /**
   * Unlike most label fields here, this one is a plain TextView; the declared type has to be
   * compatible with what the layout inflates under txt_title, or the assignment in bind fails with
   * a ClassCastException.
   */
  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final AppCompatTextView typeofService;

  @NonNull
  public final CheckBox upiId;

  /**
   * A plain Spinner, unlike the searchable multi-select spinners above, so it holds a single
   * selection through the standard Spinner API.
   */
  @NonNull
  public final Spinner workSpinner;

  /**
   * Private so that bind is the only way to create an instance, which keeps the rule that no field
   * is null. The many parameters of the same type (AppCompatTextView, MultiSpinnerSearch,
   * EditText) are told apart only by position, so the call in bind must list them in exactly this
   * order; swapping two of the same type still compiles but puts each widget in the other's field.
   */
  private ActivityBapLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView addharFront, @NonNull AppCompatTextView addresField,
      @NonNull EditText addressEdit, @NonNull LinearLayout adharLayout,
      @NonNull EditText bapFullName, @NonNull CheckBox cardPay, @NonNull LinearLayout cardPayments,
      @NonNull CheckBox cashPay, @NonNull CircularImageView circularAdharbackImage,
      @NonNull CircularImageView circularAdharfrontImage,
      @NonNull CircularImageView circularProfileImageBap, @NonNull CircularImageView circularShop1,
      @NonNull CircularImageView circularShop2, @NonNull CircularImageView circularShop3,
      @NonNull AppCompatTextView clockservice, @NonNull Button dialogPositiveBtn,
      @NonNull EditText emailEdit, @NonNull AppCompatTextView fourWheelerService,
      @NonNull AppCompatTextView fourWheelerbrands, @NonNull MultiSpinnerSearch fourwheelerbrand,
      @NonNull MultiSpinnerSearch fourwheelerserv, @NonNull ImageView idBackImage,
      @NonNull EditText idPhone, @NonNull EditText idReferalEdit, @NonNull Button idSignin,
      @NonNull AppCompatTextView languaesKnowg, @NonNull MultiSpinnerSearch languagesSpinner,
      @NonNull EditText latTextView, @NonNull LinearLayout linearLayout,
      @NonNull AppCompatTextView locationId, @NonNull LinearLayout locationValLayout,
      @NonNull EditText longTextView, @NonNull AppCompatTextView paymentType,
      @NonNull AppCompatTextView profilePic, @NonNull LinearLayout profilepicLayout,
      @NonNull MultiSpinnerSearch serviceSpinner, @NonNull EditText shopEditName,
      @NonNull LinearLayout shopLayout, @NonNull AppCompatTextView shopName,
      @NonNull AppCompatTextView shopphotos, @NonNull AppCompatTextView threeWheelerService,
      @NonNull AppCompatTextView threeWheelerbrands,
      @NonNull MultiSpinnerSearch threewheelerbrand, @NonNull MultiSpinnerSearch threewheelerserv,
      @NonNull RelativeLayout toolbarLayout, @NonNull AppCompatTextView twoWheelerService,
      @NonNull AppCompatTextView twoWheelerbrands, @NonNull MultiSpinnerSearch twowheelerbrand,
      @NonNull MultiSpinnerSearch twowheelerserv, @NonNull AppCompatTextView txtEmail,
      @NonNull AppCompatTextView txtFullName, @NonNull AppCompatTextView txtPhoneNumber,
      @NonNull AppCompatTextView txtReferalBap, @NonNull TextView txtTitle,
      @NonNull AppCompatTextView typeofService, @NonNull CheckBox upiId,
      @NonNull Spinner workSpinner) {
    // Stored apart from the child views because it is returned by getRoot rather than read as a
    // public field.
    this.rootView = rootView;
    this.addharFront = addharFront;
    this.addresField = addresField;
    this.addressEdit = addressEdit;
    this.adharLayout = adharLayout;
    this.bapFullName = bapFullName;
    this.cardPay = cardPay;
    this.cardPayments = cardPayments;
    this.cashPay = cashPay;
    this.circularAdharbackImage = circularAdharbackImage;
    this.circularAdharfrontImage = circularAdharfrontImage;
    this.circularProfileImageBap = circularProfileImageBap;
    this.circularShop1 = circularShop1;
    this.circularShop2 = circularShop2;
    this.circularShop3 = circularShop3;
    this.clockservice = clockservice;
    this.dialogPositiveBtn = dialogPositiveBtn;
    this.emailEdit = emailEdit;
    this.fourWheelerService = fourWheelerService;
    this.fourWheelerbrands = fourWheelerbrands;
    this.fourwheelerbrand = fourwheelerbrand;
    this.fourwheelerserv = fourwheelerserv;
    this.idBackImage = idBackImage;
    this.idPhone = idPhone;
    this.idReferalEdit = idReferalEdit;
    this.idSignin = idSignin;
    this.languaesKnowg = languaesKnowg;
    this.languagesSpinner = languagesSpinner;
    this.latTextView = latTextView;
    this.linearLayout = linearLayout;
    this.locationId = locationId;
    this.locationValLayout = locationValLayout;
    this.longTextView = longTextView;
    this.paymentType = paymentType;
    this.profilePic = profilePic;
    this.profilepicLayout = profilepicLayout;
    this.serviceSpinner = serviceSpinner;
    this.shopEditName = shopEditName;
    this.shopLayout = shopLayout;
    this.shopName = shopName;
    this.shopphotos = shopphotos;
    this.threeWheelerService = threeWheelerService;
    this.threeWheelerbrands = threeWheelerbrands;
    this.threewheelerbrand = threewheelerbrand;
    this.threewheelerserv = threewheelerserv;
    this.toolbarLayout = toolbarLayout;
    this.twoWheelerService = twoWheelerService;
    this.twoWheelerbrands = twoWheelerbrands;
    this.twowheelerbrand = twowheelerbrand;
    this.twowheelerserv = twowheelerserv;
    this.txtEmail = txtEmail;
    this.txtFullName = txtFullName;
    this.txtPhoneNumber = txtPhoneNumber;
    this.txtReferalBap = txtReferalBap;
    this.txtTitle = txtTitle;
    this.typeofService = typeofService;
    this.upiId = upiId;
    this.workSpinner = workSpinner;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns RelativeLayout rather than the View named by the ViewBinding interface, a covariant
    // return that lets callers use it as that layout type without a cast. Callers usually pass
    // this to setContentView or add it to a container.
    return rootView;
  }

  @NonNull
  public static ActivityBapLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent means the root element's layout_ attributes have no parent to
    // produce LayoutParams from, so they are not applied until the view is added somewhere; use
    // the three-argument form when a parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBapLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create LayoutParams suited to it; attachToRoot
    // is always false, and attaching is done separately below, so inflate's return value is always
    // the layout's own root and never the parent.
    View root = inflater.inflate(R.layout.activity_bap_layout, parent, false);
    // When attachToParent is true the parent must not be null; with a null parent the addView call
    // throws NullPointerException before any binding is made.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind searches beneath root, so adding root to the parent first does not change which views
    // are found.
    return bind(root);
  }

  /**
   * rootView must be the top view of this layout, a RelativeLayout; bind can also be called on a
   * view that was inflated elsewhere. Lookups go through ViewBindings.findChildViewById beneath
   * rootView. If any id is absent it throws instead of returning, and if the root is not a
   * RelativeLayout the cast in the return statement throws ClassCastException.
   */
  @NonNull
  public static ActivityBapLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // The labeled block works as a single exit: any break jumps past the return to the error code
    // below, with id still holding the id that failed. For example, if addharFront is found but
    // addresField is not, id equals R.id.addresField when control reaches the error message, and
    // no later lookup runs.
    missingId: {
      // id must be assigned before each lookup and not after; if the order were reversed, a
      // failure would report the previous view's id.
      id = R.id.addharFront;
      AppCompatTextView addharFront = ViewBindings.findChildViewById(rootView, id);
      if (addharFront == null) {
        break missingId;
      }

      id = R.id.addresField;
      AppCompatTextView addresField = ViewBindings.findChildViewById(rootView, id);
      if (addresField == null) {
        break missingId;
      }

      id = R.id.addressEdit;
      EditText addressEdit = ViewBindings.findChildViewById(rootView, id);
      if (addressEdit == null) {
        break missingId;
      }

      id = R.id.adharLayout;
      LinearLayout adharLayout = ViewBindings.findChildViewById(rootView, id);
      if (adharLayout == null) {
        break missingId;
      }

      // The id constant keeps the resource's own spelling, bap_fullName, while the local and field
      // use the camel-cased name; renaming the id in the layout means changing this constant, not
      // the field name.
      id = R.id.bap_fullName;
      EditText bapFullName = ViewBindings.findChildViewById(rootView, id);
      if (bapFullName == null) {
        break missingId;
      }

      id = R.id.cardPay;
      CheckBox cardPay = ViewBindings.findChildViewById(rootView, id);
      if (cardPay == null) {
        break missingId;
      }

      id = R.id.cardPayments;
      LinearLayout cardPayments = ViewBindings.findChildViewById(rootView, id);
      if (cardPayments == null) {
        break missingId;
      }

      id = R.id.cashPay;
      CheckBox cashPay = ViewBindings.findChildViewById(rootView, id);
      if (cashPay == null) {
        break missingId;
      }

      id = R.id.circular_adharback_image;
      CircularImageView circularAdharbackImage = ViewBindings.findChildViewById(rootView, id);
      if (circularAdharbackImage == null) {
        break missingId;
      }

      id = R.id.circular_adharfront_image;
      CircularImageView circularAdharfrontImage = ViewBindings.findChildViewById(rootView, id);
      if (circularAdharfrontImage == null) {
        break missingId;
      }

      id = R.id.circular_profile_image_bap;
      CircularImageView circularProfileImageBap = ViewBindings.findChildViewById(rootView, id);
      if (circularProfileImageBap == null) {
        break missingId;
      }

      id = R.id.circular_shop1;
      CircularImageView circularShop1 = ViewBindings.findChildViewById(rootView, id);
      if (circularShop1 == null) {
        break missingId;
      }

      id = R.id.circular_shop2;
      CircularImageView circularShop2 = ViewBindings.findChildViewById(rootView, id);
      if (circularShop2 == null) {
        break missingId;
      }

      id = R.id.circular_shop3;
      CircularImageView circularShop3 = ViewBindings.findChildViewById(rootView, id);
      if (circularShop3 == null) {
        break missingId;
      }

      id = R.id.clockservice;
      AppCompatTextView clockservice = ViewBindings.findChildViewById(rootView, id);
      if (clockservice == null) {
        break missingId;
      }

      // Looked up as Button; a view of another type under dialog_positive_btn would make this
      // assignment throw ClassCastException rather than break to the missing-id path.
      id = R.id.dialog_positive_btn;
      Button dialogPositiveBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogPositiveBtn == null) {
        break missingId;
      }

      id = R.id.emailEdit;
      EditText emailEdit = ViewBindings.findChildViewById(rootView, id);
      if (emailEdit == null) {
        break missingId;
      }

      id = R.id.fourWheelerService;
      AppCompatTextView fourWheelerService = ViewBindings.findChildViewById(rootView, id);
      if (fourWheelerService == null) {
        break missingId;
      }

      id = R.id.fourWheelerbrands;
      AppCompatTextView fourWheelerbrands = ViewBindings.findChildViewById(rootView, id);
      if (fourWheelerbrands == null) {
        break missingId;
      }

      // The generic return type of findChildViewById is fixed by this local's declared type, so
      // the widget is checked as a MultiSpinnerSearch here.
      id = R.id.fourwheelerbrand;
      MultiSpinnerSearch fourwheelerbrand = ViewBindings.findChildViewById(rootView, id);
      if (fourwheelerbrand == null) {
        break missingId;
      }

      id = R.id.fourwheelerserv;
      MultiSpinnerSearch fourwheelerserv = ViewBindings.findChildViewById(rootView, id);
      if (fourwheelerserv == null) {
        break missingId;
      }

      id = R.id.id_back_image;
      ImageView idBackImage = ViewBindings.findChildViewById(rootView, id);
      if (idBackImage == null) {
        break missingId;
      }

      id = R.id.id_phone;
      EditText idPhone = ViewBindings.findChildViewById(rootView, id);
      if (idPhone == null) {
        break missingId;
      }

      id = R.id.id_referal_edit;
      EditText idReferalEdit = ViewBindings.findChildViewById(rootView, id);
      if (idReferalEdit == null) {
        break missingId;
      }

      id = R.id.id_signin;
      Button idSignin = ViewBindings.findChildViewById(rootView, id);
      if (idSignin == null) {
        break missingId;
      }

      id = R.id.languaesKnowg;
      AppCompatTextView languaesKnowg = ViewBindings.findChildViewById(rootView, id);
      if (languaesKnowg == null) {
        break missingId;
      }

      id = R.id.languagesSpinner;
      MultiSpinnerSearch languagesSpinner = ViewBindings.findChildViewById(rootView, id);
      if (languagesSpinner == null) {
        break missingId;
      }

      id = R.id.latTextView;
      EditText latTextView = ViewBindings.findChildViewById(rootView, id);
      if (latTextView == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.locationId;
      AppCompatTextView locationId = ViewBindings.findChildViewById(rootView, id);
      if (locationId == null) {
        break missingId;
      }

      id = R.id.locationValLayout;
      LinearLayout locationValLayout = ViewBindings.findChildViewById(rootView, id);
      if (locationValLayout == null) {
        break missingId;
      }

      id = R.id.longTextView;
      EditText longTextView = ViewBindings.findChildViewById(rootView, id);
      if (longTextView == null) {
        break missingId;
      }

      id = R.id.paymentType;
      AppCompatTextView paymentType = ViewBindings.findChildViewById(rootView, id);
      if (paymentType == null) {
        break missingId;
      }

      id = R.id.profilePic;
      AppCompatTextView profilePic = ViewBindings.findChildViewById(rootView, id);
      if (profilePic == null) {
        break missingId;
      }

      id = R.id.profilepicLayout;
      LinearLayout profilepicLayout = ViewBindings.findChildViewById(rootView, id);
      if (profilepicLayout == null) {
        break missingId;
      }

      id = R.id.serviceSpinner;
      MultiSpinnerSearch serviceSpinner = ViewBindings.findChildViewById(rootView, id);
      if (serviceSpinner == null) {
        break missingId;
      }

      id = R.id.shopEditName;
      EditText shopEditName = ViewBindings.findChildViewById(rootView, id);
      if (shopEditName == null) {
        break missingId;
      }

      id = R.id.shopLayout;
      LinearLayout shopLayout = ViewBindings.findChildViewById(rootView, id);
      if (shopLayout == null) {
        break missingId;
      }

      id = R.id.shopName;
      AppCompatTextView shopName = ViewBindings.findChildViewById(rootView, id);
      if (shopName == null) {
        break missingId;
      }

      id = R.id.shopphotos;
      AppCompatTextView shopphotos = ViewBindings.findChildViewById(rootView, id);
      if (shopphotos == null) {
        break missingId;
      }

      id = R.id.threeWheelerService;
      AppCompatTextView threeWheelerService = ViewBindings.findChildViewById(rootView, id);
      if (threeWheelerService == null) {
        break missingId;
      }

      id = R.id.threeWheelerbrands;
      AppCompatTextView threeWheelerbrands = ViewBindings.findChildViewById(rootView, id);
      if (threeWheelerbrands == null) {
        break missingId;
      }

      id = R.id.threewheelerbrand;
      MultiSpinnerSearch threewheelerbrand = ViewBindings.findChildViewById(rootView, id);
      if (threewheelerbrand == null) {
        break missingId;
      }

      id = R.id.threewheelerserv;
      MultiSpinnerSearch threewheelerserv = ViewBindings.findChildViewById(rootView, id);
      if (threewheelerserv == null) {
        break missingId;
      }

      // A RelativeLayout nested inside the root; only the root itself is cast explicitly at the
      // return.
      id = R.id.toolbar_layout;
      RelativeLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.twoWheelerService;
      AppCompatTextView twoWheelerService = ViewBindings.findChildViewById(rootView, id);
      if (twoWheelerService == null) {
        break missingId;
      }

      id = R.id.twoWheelerbrands;
      AppCompatTextView twoWheelerbrands = ViewBindings.findChildViewById(rootView, id);
      if (twoWheelerbrands == null) {
        break missingId;
      }

      id = R.id.twowheelerbrand;
      MultiSpinnerSearch twowheelerbrand = ViewBindings.findChildViewById(rootView, id);
      if (twowheelerbrand == null) {
        break missingId;
      }

      id = R.id.twowheelerserv;
      MultiSpinnerSearch twowheelerserv = ViewBindings.findChildViewById(rootView, id);
      if (twowheelerserv == null) {
        break missingId;
      }

      id = R.id.txt_email;
      AppCompatTextView txtEmail = ViewBindings.findChildViewById(rootView, id);
      if (txtEmail == null) {
        break missingId;
      }

      id = R.id.txt_full_name;
      AppCompatTextView txtFullName = ViewBindings.findChildViewById(rootView, id);
      if (txtFullName == null) {
        break missingId;
      }

      id = R.id.txt_phone_number;
      AppCompatTextView txtPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtPhoneNumber == null) {
        break missingId;
      }

      id = R.id.txt_referal_bap;
      AppCompatTextView txtReferalBap = ViewBindings.findChildViewById(rootView, id);
      if (txtReferalBap == null) {
        break missingId;
      }

      // The lookup type is TextView here, matching the field, while most other labels use
      // AppCompatTextView.
      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.typeofService;
      AppCompatTextView typeofService = ViewBindings.findChildViewById(rootView, id);
      if (typeofService == null) {
        break missingId;
      }

      id = R.id.upiId;
      CheckBox upiId = ViewBindings.findChildViewById(rootView, id);
      if (upiId == null) {
        break missingId;
      }

      // This is the last lookup; if workSpinner is missing, id is R.id.workSpinner and the message
      // names that resource.
      id = R.id.workSpinner;
      Spinner workSpinner = ViewBindings.findChildViewById(rootView, id);
      if (workSpinner == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view, so every argument is non-null. The
      // cast is unchecked until run time and throws ClassCastException if the layout's top view is
      // not a RelativeLayout. Arguments follow the constructor's parameter order, which is not the
      // order of the lookups for every pair, so check positions when adding a view.
      return new ActivityBapLayoutBinding((RelativeLayout) rootView, addharFront, addresField,
          addressEdit, adharLayout, bapFullName, cardPay, cardPayments, cashPay,
          circularAdharbackImage, circularAdharfrontImage, circularProfileImageBap, circularShop1,
          circularShop2, circularShop3, clockservice, dialogPositiveBtn, emailEdit,
          fourWheelerService, fourWheelerbrands, fourwheelerbrand, fourwheelerserv, idBackImage,
          idPhone, idReferalEdit, idSignin, languaesKnowg, languagesSpinner, latTextView,
          linearLayout, locationId, locationValLayout, longTextView, paymentType, profilePic,
          profilepicLayout, serviceSpinner, shopEditName, shopLayout, shopName, shopphotos,
          threeWheelerService, threeWheelerbrands, threewheelerbrand, threewheelerserv,
          toolbarLayout, twoWheelerService, twoWheelerbrands, twowheelerbrand, twowheelerserv,
          txtEmail, txtFullName, txtPhoneNumber, txtReferalBap, txtTitle, typeofService, upiId,
          workSpinner);
    }
    // Resources.getResourceName turns the failed id into a readable name of the form
    // package:id/entry, for example ending in id/upiId when that check failed. It throws
    // Resources.NotFoundException if the id cannot be resolved, which would replace the message
    // below.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a binding with only some of
    // its fields set; the exception surfaces wherever inflate or bind was called.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
