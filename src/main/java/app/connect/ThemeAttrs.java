/*
 * Re-exports two styleable attribute arrays from the generated R class as shorter static fields.
 */
package app.connect;

import com.talvinor.easykeep.R;

/**
 * Styleable attribute arrays.
 */
public final class ThemeAttrs {

    public static final int[] percentImageView = R.styleable.PercentImageView;

    public static final int[] topBar = R.styleable.TopBar;

}
