// Stand-in for Carbon's carbon.widget.RecyclerView (Carbon is not served here): a plain androidx RecyclerView subclass.
package carbon.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A plain RecyclerView, inflatable from a layout; none of Carbon's styling.
 */
public class RecyclerView extends androidx.recyclerview.widget.RecyclerView {
    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
