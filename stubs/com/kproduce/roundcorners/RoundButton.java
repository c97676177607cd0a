// Stand-in for RoundCorners' RoundButton, written for this project: a plain AppCompatButton (no rounding attributes are used).
package com.kproduce.roundcorners;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class RoundButton extends AppCompatButton {

    public RoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
