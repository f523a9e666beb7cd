// Stand-in for com.androidbuts.multispinnerfilter.MultiSpinnerSearch: a Spinner.
package com.androidbuts.multispinnerfilter;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

public class MultiSpinnerSearch extends AppCompatSpinner {
    public MultiSpinnerSearch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
