// Stand-in for RoundCorners' RoundRelativeLayout, written for this project: a plain RelativeLayout (no rounding attributes are used).
package com.kproduce.roundcorners;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.RelativeLayout;

public class RoundRelativeLayout extends RelativeLayout {

    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
