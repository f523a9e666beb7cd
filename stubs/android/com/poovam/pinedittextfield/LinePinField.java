// Stand-in for com.poovam.pinedittextfield.LinePinField (pin-edittext-field library): a plain EditText holding the typed pin.
package com.poovam.pinedittextfield;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class LinePinField extends AppCompatEditText {
    public LinePinField(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
