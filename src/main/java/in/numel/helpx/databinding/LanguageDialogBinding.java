/*
 * Binds the language_dialog layout, a LinearLayout root with nine TextViews named after languages,
 * each exposed as a final public field. Both inflate overloads inflate the layout and pass its
 * root to bind. bind resolves each TextView by ID and builds the binding only if all nine exist.
 * The root is also exposed as fragmentHistoryBottomSheetEdit, so that field and getRoot return the
 * same view.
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

import in.numel.helpx.R;

public final class LanguageDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is not a child lookup: bind assigns the root view itself here, so it is the same object
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout fragmentHistoryBottomSheetEdit;

  @NonNull
  public final TextView langBengali;

  @NonNull
  public final TextView langMalayalam;

  @NonNull
  public final TextView langMarathi;

  @NonNull
  public final TextView langOdia;

  @NonNull
  public final TextView langTamil;

  @NonNull
  public final TextView langUrdu;

  @NonNull
  public final TextView txtEnglish;

  @NonNull
  public final TextView txtHindi;

  @NonNull
  public final TextView txtTelugu;

  private LanguageDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout fragmentHistoryBottomSheetEdit, @NonNull TextView langBengali,
      @NonNull TextView langMalayalam, @NonNull TextView langMarathi, @NonNull TextView langOdia,
      @NonNull TextView langTamil, @NonNull TextView langUrdu, @NonNull TextView txtEnglish,
      @NonNull TextView txtHindi, @NonNull TextView txtTelugu) {
    this.rootView = rootView;
    this.fragmentHistoryBottomSheetEdit = fragmentHistoryBottomSheetEdit;
    this.langBengali = langBengali;
    this.langMalayalam = langMalayalam;
    this.langMarathi = langMarathi;
    this.langOdia = langOdia;
    this.langTamil = langTamil;
    this.langUrdu = langUrdu;
    this.txtEnglish = txtEnglish;
    this.txtHindi = txtHindi;
    this.txtTelugu = txtTelugu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LanguageDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LanguageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and calling addView separately keeps the returned View
    // equal to the layout root, which bind needs in order to cast it. Passing attachToParent true
    // with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.language_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanguageDialogBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource ID.
    int id;
    // id is reassigned before each lookup. When a lookup returns null, the break leaves id holding
    // that view's resource ID, and the code below turns it into a readable name. Lookups run in a
    // fixed order, so if both lang_Odia and txt_hindi are missing, the exception reports
    // lang_Odia.
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException rather than the missing-ID exception.
      LinearLayout fragmentHistoryBottomSheetEdit = (LinearLayout) rootView;
      id = R.id.lang_Bengali;
      TextView langBengali = ViewBindings.findChildViewById(rootView, id);
      if (langBengali == null) {
        break missingId;
      }

      id = R.id.lang_Malayalam;
      TextView langMalayalam = ViewBindings.findChildViewById(rootView, id);
      if (langMalayalam == null) {
        break missingId;
      }

      id = R.id.lang_Marathi;
      TextView langMarathi = ViewBindings.findChildViewById(rootView, id);
      if (langMarathi == null) {
        break missingId;
      }

      id = R.id.lang_Odia;
      TextView langOdia = ViewBindings.findChildViewById(rootView, id);
      if (langOdia == null) {
        break missingId;
      }

      id = R.id.lang_Tamil;
      TextView langTamil = ViewBindings.findChildViewById(rootView, id);
      if (langTamil == null) {
        break missingId;
      }

      id = R.id.lang_Urdu;
      TextView langUrdu = ViewBindings.findChildViewById(rootView, id);
      if (langUrdu == null) {
        break missingId;
      }

      id = R.id.txt_english;
      TextView txtEnglish = ViewBindings.findChildViewById(rootView, id);
      if (txtEnglish == null) {
        break missingId;
      }

      id = R.id.txt_hindi;
      TextView txtHindi = ViewBindings.findChildViewById(rootView, id);
      if (txtHindi == null) {
        break missingId;
      }

      id = R.id.txt_telugu;
      TextView txtTelugu = ViewBindings.findChildViewById(rootView, id);
      if (txtTelugu == null) {
        break missingId;
      }

      return new LanguageDialogBinding((LinearLayout) rootView, fragmentHistoryBottomSheetEdit,
          langBengali, langMalayalam, langMarathi, langOdia, langTamil, langUrdu, txtEnglish,
          txtHindi, txtTelugu);
    }
    // Reached only through a break. getResourceName converts the numeric ID into its full resource
    // name, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
