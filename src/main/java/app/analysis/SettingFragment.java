/*
 * Builds the settings screen. It inflates the layout, reads the theme colours from AppHelper for
 * the attached activity, and paints the version row, divider and top bar with them. It then fills
 * a vertical list through SettingAdapter and shows the app's version name. The shared top bar is
 * reused with both side icons hidden and only the title set. All setup happens in onCreateView;
 * clicks land in onClick.
 */
package app.analysis;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.SettingAdapter;
import app.connect.AppHelper;

import androidx.fragment.app.Fragment;

import com.talvinor.easykeep.R;

import app.util.SqlHelper;

public class SettingFragment extends Fragment implements View.OnClickListener{

    public String themeColor;
    public String cardColor;
    public String textColor;
    public String accentColor;
    public String highlightColor;

    public View topBarView;
    public LinearLayout backgroundLayout;
    public FrameLayout lineLayout;
    public ConstraintLayout versionLayout;

    public RecyclerView settingList;

    public TextView versionText;
    public TextView versionCodeText;

    /**
     * Set from getActivity() in onCreateView and used as the context for the adapter and the
     * package lookup.
     */
    public Activity activity;

    // Creates the settings view
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View v = inflater.inflate(R.layout.fragment_setting, container, false);

        versionText = v.findViewById(R.id.tv_version);
        versionCodeText = v.findViewById(R.id.tv_versionCode);
        settingList = v.findViewById(R.id.rv_setting);
        backgroundLayout = v.findViewById(R.id.cl_background);
        versionLayout = v.findViewById(R.id.cl_version);
        lineLayout = v.findViewById(R.id.fl_line);

        topBarView = v.findViewById(R.id.view_topBar);

        versionLayout.setOnClickListener(this);

        activity = getActivity();
        themeColor = AppHelper.getThemeColor(getActivity());
        cardColor = AppHelper.getCardColor(getActivity());
        textColor = AppHelper.getTextColor(getActivity());
        accentColor = AppHelper.getAccentColor(getActivity());
        highlightColor = AppHelper.getHighlightColor(getActivity());

        // The version line sits on a card of the background colour, so its text takes the text colour.
        AppHelper.setTextColor(versionText, textColor);
        AppHelper.setTextColor(versionCodeText, textColor);

        AppHelper.setBackgroundColor(backgroundLayout, cardColor);
        AppHelper.setBackgroundColor(versionLayout, cardColor);
        AppHelper.setRippleColor(versionLayout, highlightColor);

        // The divider takes the highlight colour passed with factor 0.3. The version row uses the
        // same base colour for its ripple.
        SqlHelper.applyColorAlpha(highlightColor, 0.3f, lineLayout);

        AppHelper.setBackgroundColor(topBarView, themeColor);

        final TextView titleText = topBarView.findViewById(R.id.tv_title);
        final ImageView left = topBarView.findViewById(R.id.iv_left);
        final ImageView right = topBarView.findViewById(R.id.iv_right);
        final FrameLayout topBarLayout = topBarView.findViewById(R.id.fl_topBar);

        AppHelper.setTextColor(titleText, textColor);

        AppHelper.setImageTint(left, textColor);
        AppHelper.setImageTint(right, textColor);

        // The inner top-bar frame is painted with the theme colour as well as the outer bar view,
        // so both layers match.
        AppHelper.setBackgroundColor(topBarLayout, themeColor);

        titleText.setText(R.string.setting);

        // INVISIBLE rather than GONE keeps the icons' space in the bar layout, and both still get
        // this fragment as their click listener.
        left.setVisibility(View.INVISIBLE);
        right.setVisibility(View.INVISIBLE);

        left.setOnClickListener(this);
        right.setOnClickListener(this);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false);
        settingList.setLayoutManager(layoutManager);

        settingList.setAdapter(new SettingAdapter(activity));

        final Context context = activity;
        String versionName;
        // The version name comes from the package manager for this app's own package, with no
        // extra flags. If the package is not found, the stack trace is printed and an empty name
        // is shown.
        try {
            versionName = context.getApplicationContext().getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = "";
        }
        // The version name goes into versionCodeText; versionText is only coloured here.
        versionCodeText.setText(versionName);

        return v;
    }

    /**
     * Registered for the version row and both top-bar icons, but the body is empty, so those
     * clicks do nothing.
     */
    @Override
    public void onClick(View v) {

    }
}
