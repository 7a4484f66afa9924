package com.talvinor.easyandroid.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import b.b.c.j_2;

import com.talvinor.easykeep.R;

import e.a.a.e_2;
import e.d.a.h_2;
import e.d.a.i_2;

import app.connect.ViewIds;
import app.connect.listeners.ImageBackClickListener;
import app.connect.listeners.ImageLoadListener;
import app.connect.view.PreviewImageView;

public class ImageActivity
        extends j_2 {
    public ImageView closeButton;
    public PreviewImageView imageView;
    public e_2 loadingView;
    public LinearLayout errorLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        initViews();

        loadingView.setVisibility(View.VISIBLE);
        i_2 requestManager = e.d.a.b_2.b(ImageActivity.this).n.c(ImageActivity.this);
        // getStringExtra returns null when "imgUrl" is absent, and that null is passed on
        // unchanged.
        String imageUrl = getIntent().getStringExtra("imgUrl");
        new h_2<>(requestManager.h, requestManager, Drawable.class, requestManager.i)
                .x(imageUrl)
                .w(new ImageLoadListener(ImageActivity.this))
                .v(imageView);

        // 设置状态栏颜色
        Window window = getWindow();
        // Translucent status has to be cleared and bar backgrounds enabled, otherwise
        // setStatusBarColor has no visible effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(b.h.c.a_2.b(ImageActivity.this, R.color.colorPrimaryDark));
        // Zero clears every system UI flag, including the light status bar flag.
        window.getDecorView().setSystemUiVisibility(0);

        ViewGroup rootView = (ViewGroup) window.findViewById(Window.ID_ANDROID_CONTENT);
        View contentView = rootView.getChildAt(0);
        // The content root may have no child. Turning off fitsSystemWindows and then re-requesting
        // insets lets the layout run under the status bar.
        if (contentView != null){
            contentView.setFitsSystemWindows(false);
            contentView.requestApplyInsets();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A (0, 0) transition suppresses the window animation while this screen is leaving.
        overridePendingTransition(0, 0);
    }

    /**
     * Must run after setContentView, because findViewById returns null until the layout is
     * inflated.
     */
    public final void initViews() {
        closeButton = (ImageView) findViewById(R.id.iv_close);
        imageView = (PreviewImageView) findViewById(R.id.piv_imageView);
        loadingView = (e_2) findViewById(ViewIds.lottie_loading);
        errorLayout = (LinearLayout) findViewById(ViewIds.ll_error);
        // 设置Click逻辑
        closeButton.setOnClickListener(new ImageBackClickListener(ImageActivity.this));
    }

}
