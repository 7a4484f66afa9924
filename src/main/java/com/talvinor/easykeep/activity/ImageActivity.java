/*
 * Shows one image full screen: the string under "imgUrls" in the launch extras is loaded by Glide
 * into a PreviewImageView, the status bar is recolored, and the close icon finishes the screen.
 * Both closing and pausing pass 0, 0 to overridePendingTransition so no window animation plays.
 */
package com.talvinor.easykeep.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.bumptech.glide.Glide;
import com.talvinor.easykeep.R;
import app.connect.view.PreviewImageView;

import app.lock.LockedActivity;

public class ImageActivity extends LockedActivity implements View.OnClickListener {
    public ImageView iv_close;
    public PreviewImageView piv_imageView;
    public Bundle bundle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);

        iv_close = findViewById(R.id.iv_close);
        piv_imageView = findViewById(R.id.piv_imageView);

        iv_close.setOnClickListener(this);

        // The launching intent must carry extras, because getExtras() returns null when there are
        // none and the next line reads from the bundle directly.
        bundle = getIntent().getExtras();

        Glide.with(this).load(bundle.getString("imgUrls")).into(piv_imageView);

        Window window = getWindow();
        // Clearing the translucent-status flag and asking the window to draw system bar
        // backgrounds is what lets setStatusBarColor take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

        ViewGroup mContentView = window.findViewById(Window.ID_ANDROID_CONTENT);
        View mChildView = mContentView.getChildAt(0);
        // The content root's first child stops fitting system windows, and insets are requested
        // again so the change applies to the layout already set.
        if (mChildView != null) {
            mChildView.setFitsSystemWindows(false);
            ViewCompat.requestApplyInsets(mChildView);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                overridePendingTransition(0, 0);
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        overridePendingTransition(0, 0);
    }
}
