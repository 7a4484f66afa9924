/*
 * Concrete icon grid for one page, keeping the IconPageAdapter that created it as its parent.
 */
package app.adapter;

import android.app.Activity;
import android.content.res.TypedArray;

public class IconGridAdapter extends IconAdapter {
    public final IconPageAdapter parent;

    public IconGridAdapter(IconPageAdapter parent, Activity activity, String colorHex, TypedArray iconArray) {
        super(activity, colorHex, iconArray);
        this.parent = parent;
    }
}
