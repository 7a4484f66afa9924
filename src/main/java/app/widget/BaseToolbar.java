package app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Container base of the top bars: a plain layout that the subclass inflates its own bar layout into.
 */
public class BaseToolbar extends FrameLayout {

    public BaseToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
