package app.model.theme;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import app.model.KeepDetailDto;
import app.util.ActivityNavigator;

import com.talvinor.easykeep.R;
import com.talvinor.easykeep.activity.AddDetailActivity;

/**
 * Navigation helper for the detail screen.
 *
 * <p>Opens {@link AddDetailActivity} in view mode (isAdd=false) and applies
 * a transition animation.</p>
 *
 * @see ActivityNavigator
 * @see FinishConfirmDialog
 */
public class DetailNavigator extends ActivityNavigator {

    /**
     * Activity context reference for navigation operations.
     */
    public Activity activity;

    /**
     * Constructs a new detail navigator.
     *
     * @param activity Activity context for navigation operations.
     */
    public DetailNavigator(Activity activity) {
        // The activity is also kept locally because openDetail needs it to start the intent and
        // override transitions.
        super(activity);
        this.activity = activity;
    }

    /**
     * Opens {@link AddDetailActivity} with an existing record (isAdd=false).
     *
     * <p><b>Intent Extras Passed:</b></p>
     * <ul>
     *   <li><b>selectDate</b> (String): Selected date</li>
     *   <li><b>isAdd</b> (boolean): Set to false</li>
     *   <li><b>keepData</b> (KeepDetailDto): Record data</li>
     * </ul>
     *
     * @param selectDate Selected date
     * @param keepData   Record data to display
     * @param transition Transition animation type:
     *                   <ul>
     *                     <li>0: No animation</li>
     *                     <li>1: Slide animation</li>
     *                     <li>2: Fade animation</li>
     *                   </ul>
     */
    public void openDetail(String selectDate, KeepDetailDto keepData, int transition) {
        Intent detail = new Intent(activity, AddDetailActivity.class);
        detail.putExtra("selectDate", selectDate);
        // false opens AddDetailActivity on an existing record instead of creating a new one.
        detail.putExtra("isAdd", false);
        // This overload only resolves because KeepDetailDto is Parcelable or Serializable.
        detail.putExtra("keepData", keepData);
        // overridePendingTransition applies to the transition just started, so it must follow
        // startActivity directly.
        activity.startActivity(detail);

        // Overriding the transition animation.
        switch (transition) {
            // Passing 0 for both resources disables the enter and exit animations.
            case 0:
                // No animation - instant transition
                activity.overridePendingTransition(0, 0);
                break;
            case 1:
                // Slide animation
                activity.overridePendingTransition(R.anim.slide_enter, R.anim.slide_exit);
                break;
            case 2:
                // Fade animation
                activity.overridePendingTransition(R.anim.alpha_enter, R.anim.alpha_exit);
                break;
            // Any other value leaves the platform's default transition in place.
            default:
                // No action for unknown transition types
                break;
        }
    }

    public DetailNavigator(AppCompatActivity activity) {
        super(activity);
        // This assignment compiles only because AppCompatActivity is an Activity subtype.
        this.activity = activity;
    }

    public DetailNavigator(FragmentActivity activity) {
        super(activity);
        this.activity = activity;
        // Called for its side effect only; the result is not used.
        activity.getSupportFragmentManager();
    }
}
