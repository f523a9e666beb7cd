// Stand-in for com.android.rippleeffect.RippleBackground: hands on to the served skyfishjy RippleBackground.
package com.android.rippleeffect;

import android.content.Context;
import android.util.AttributeSet;

public class RippleBackground extends com.skyfishjy.library.RippleBackground {
    public RippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
