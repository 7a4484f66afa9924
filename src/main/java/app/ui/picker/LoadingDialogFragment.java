/*
 * Dialog fragment showing a title-less loading panel with a progress spinner, colored from the
 * hosting ThemedLockActivity's theme fields. The activity comes in through the constructor and is
 * read only in onCreateView, where the layout is inflated and tinted.
 */
package app.ui.picker;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.talvinor.easykeep.R;

import java.util.Objects;

import app.connect.AppHelper;
import app.lock.ThemedLockActivity;

public class LoadingDialogFragment extends DialogFragment {
    public ThemedLockActivity activity;

    public LoadingDialogFragment(ThemedLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        // The title bar must be turned off before the dialog's content is set, which happens after
        // onCreateView returns; getDialog is null when the fragment is not shown as a dialog, and
        // requireNonNull then throws.
        Objects.requireNonNull(getDialog()).requestWindowFeature(Window.FEATURE_NO_TITLE);
        View layout = inflater.inflate(R.layout.item_alert_loading, container);

        TextView loadingText = layout.findViewById(R.id.tv_loading);
        ProgressBar loadingBar = layout.findViewById(R.id.pb_loading);
        LinearLayout loadingLayout = layout.findViewById(R.id.ll_background);

        // fontColor and accentColor go to AppHelper as they are, while headerColor below is parsed
        // with Color.parseColor.
        AppHelper.setTextColorOf(loadingText, activity.fontColor);
        AppHelper.tintBackground(loadingLayout, activity.accentColor);
        // MULTIPLY multiplies the spinner's own pixels by headerColor, so white parts take that
        // color and dark parts stay dark.
        loadingBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(activity.headerColor), PorterDuff.Mode.MULTIPLY);

        return layout;
    }
}
