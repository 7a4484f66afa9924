/*
 * Shows one image full screen; its URL comes from the Intent extra "imgUrl". The loading animation
 * is shown, Glide loads the URL as a Drawable into the PreviewImageView, and ImageLoadListener
 * receives the load result along with this activity. The status bar gets a solid colour, and the
 * content root stops fitting system windows. The close button's listener is set in initViews.
 */
package com.talvinor.easyandroid.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.talvinor.easykeep.R;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;


import app.connect.listeners.ImageBackClickListener;
import app.connect.listeners.ImageLoadListener;
import app.connect.view.PreviewImageView;

public class ImageActivity
        extends AppCompatActivity {
    public ImageView closeButton;
    public PreviewImageView imageView;
    public LottieAnimationView loadingView;
    public LinearLayout errorLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        initViews();

        // The loading animation is made visible before the request starts; any later change to it
        // is left to ImageLoadListener.
        loadingView.setVisibility(View.VISIBLE);
        RequestManager requestManager = Glide.with(ImageActivity.this);
        String imageUrl = getIntent().getStringExtra("imgUrl");
        requestManager.as(Drawable.class)
                .load(imageUrl)
                .listener(new ImageLoadListener(ImageActivity.this))
                .into(imageView);

        // 设置状态栏颜色
        Window window = getWindow();
        // setStatusBarColor only takes effect with FLAG_TRANSLUCENT_STATUS cleared and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set, so these two lines must come before it.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(ImageActivity.this, R.color.colorPrimaryDark));
        // Clears every system UI flag, including the light status bar flag.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

        ViewGroup rootView = window.findViewById(Window.ID_ANDROID_CONTENT);
        // The first child of the content frame is the root view of activity_image; the null check
        // covers an empty frame.
        View contentView = rootView.getChildAt(0);
        if (contentView != null){
            contentView.setFitsSystemWindows(false);
            contentView.requestApplyInsets();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Passing 0 for both animations turns off the transition when the activity leaves the
        // foreground.
        overridePendingTransition(0, 0);
    }

    /**
     * Must run after setContentView, because every lookup here searches the inflated layout.
     */
    public final void initViews() {
        closeButton = (ImageView) findViewById(R.id.iv_close);
        imageView = (PreviewImageView) findViewById(R.id.piv_imageView);
        loadingView = (LottieAnimationView) findViewById(R.id.lottie_loading);
        errorLayout = (LinearLayout) findViewById(R.id.ll_error);
        // 设置Click逻辑
        closeButton.setOnClickListener(new ImageBackClickListener(ImageActivity.this));
    }

}
