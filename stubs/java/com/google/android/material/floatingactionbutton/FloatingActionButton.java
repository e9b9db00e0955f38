// Stand-in for the Material FloatingActionButton (shrunk names): an ImageButton that hides and
// shows.
package com.google.android.material.floatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

public class FloatingActionButton extends ImageButton {

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** hide */
    public void h() {
        setVisibility(View.GONE);
    }

    /** show */
    public void n() {
        setVisibility(View.VISIBLE);
    }
}
