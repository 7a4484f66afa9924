package app.connect;

/**
 * Styleable attribute arrays.
 */
public final class ThemeAttrs {

    /**
     * Both arrays stay in ascending order, as obtainStyledAttributes requires.
     */
    public static final int[] percentImageView = {2130969340, 2130969367};

    public static final int[] topBar = {16842904, 16842964, 16843087, 16843883, 2130969336, 2130969337,
            2130969338, 2130969339, 2130969555, 2130969556, 2130969557, 2130969558};

}
