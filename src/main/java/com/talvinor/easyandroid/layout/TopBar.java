/*
 * Toolbar with a title text and left and right image buttons, inflated from item_top_bar into this
 * view. When XML attributes are given, the constructor reads the TopBar styleable. It then pushes
 * each value through the same public setters that activities call later, such as the click
 * listener setters. Child views are kept from taking focus.
 */
package com.talvinor.easyandroid.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.widget.BaseToolbar;

import com.talvinor.easykeep.R;

import app.connect.ThemeAttrs;
import app.connect.AppHelper;
import androidx.core.content.ContextCompat;

public class TopBar extends BaseToolbar {
    public TextView titleText;
    public ImageView leftButton;
    public ImageView rightButton;

    public TopBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Passing this as the root attaches the inflated views as children, which the findViewById
        // calls below depend on.
        inflate(context, R.layout.item_top_bar, this);
        setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        titleText = (TextView) findViewById(R.id.tv_title);
        leftButton = (ImageView) findViewById(R.id.iv_left);
        rightButton = (ImageView) findViewById(R.id.iv_right);

        // Without attributes no setter runs, and the children keep their values from item_top_bar.
        if (attrs != null) {
            // ThemeAttrs.topBar is R.styleable.TopBar, whose R.styleable.TopBar_ indices the reads use.
            TypedArray attr = context.getTheme().obtainStyledAttributes(attrs, ThemeAttrs.topBar, 0, 0);
            // getText returns null when no text is set, so the title then shows as empty.
            this.setTitle(attr.getText(R.styleable.TopBar_android_text));
            this.setTitleColor(attr.getColor(R.styleable.TopBar_android_textColor, ContextCompat.getColor(context, R.color.colorText01)));

            // This int overload takes a resource id; the default is the colour resource
            // colorBackground.
            this.setBackground(attr.getResourceId(R.styleable.TopBar_android_background, R.color.colorBackground));
            // Apply当前设置的颜色到background
            this.setBackgroundTint(attr.getColor(R.styleable.TopBar_android_backgroundTint, ContextCompat.getColor(context, R.color.colorBackground)));

            // The default is View.VISIBLE. GONE or any other value leaves the button as
            // inflated, because the setters ignore it.
            this.setLeftButtonVisibility(attr.getInt(R.styleable.TopBar_leftButtonVisibility, View.VISIBLE));
            this.setRightButtonVisibility(attr.getInt(R.styleable.TopBar_rightButtonVisibility, View.VISIBLE));
            // Without an image attribute, each button gets the colour resource colorBackground as
            // its image.
            this.setLeftButtonImageResource(attr.getResourceId(R.styleable.TopBar_leftButtonImage, R.color.colorBackground));
            this.setRightButtonImageResource(attr.getResourceId(R.styleable.TopBar_rightButtonImage, R.color.colorBackground));

            // Apply当前设置的颜色到Button图片
            this.setLeftButtonTint(attr.getColor(R.styleable.TopBar_leftButtonTint, ContextCompat.getColor(context, R.color.colorPrimary)));
            this.setRightButtonTint(attr.getColor(R.styleable.TopBar_rightButtonTint, ContextCompat.getColor(context, R.color.colorPrimary)));
            // Padding defaults to 0, and the setters apply it equally to all four sides.
            this.setLeftButtonPadding(attr.getDimensionPixelSize(R.styleable.TopBar_leftButtonPadding, 0));
            this.setRightButtonPadding(attr.getDimensionPixelSize(R.styleable.TopBar_rightButtonPadding, 0));
            attr.recycle();
        }
    }

    public void setBackground(int resId) {
        setBackgroundResource(resId);
    }

    public void setBackgroundTint(int color) {
        // Tinting is delegated to AppHelper.setBackgroundTint, with this bar as the target.
        AppHelper.setBackgroundTint(this, color);
    }

    public void setTitle(CharSequence title) {
        titleText.setText(title);
    }

    public void setTitleColor(int color) {
        titleText.setTextColor(color);
    }

    /**
     * Only VISIBLE and INVISIBLE change anything. Each one sets visibility and clickability
     * together, so an INVISIBLE button keeps its layout space and is not clickable.
     */
    public void setLeftButtonVisibility(int visibility) {
        if (View.VISIBLE == visibility) {
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setClickable(true);
        } else if (View.INVISIBLE == visibility) {
            leftButton.setVisibility(View.INVISIBLE);
            leftButton.setClickable(false);
        }
    }

    public void setRightButtonVisibility(int visibility) {
        if (View.VISIBLE == visibility) {
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setClickable(true);
        } else if (View.INVISIBLE == visibility) {
            rightButton.setVisibility(View.INVISIBLE);
            rightButton.setClickable(false);
        }
    }

    /**
     * A later call to setLeftButtonVisibility with VISIBLE or INVISIBLE overwrites this value.
     */
    public void setLeftButtonClickable(boolean clickable) {
        leftButton.setClickable(clickable);
    }

    public void setRightButtonClickable(boolean clickable) {
        rightButton.setClickable(clickable);
    }

    public void setLeftButtonImageResource(int resId) {
        leftButton.setImageResource(resId);
    }

    public void setRightButtonImageResource(int resId) {
        rightButton.setImageResource(resId);
    }

    public void setLeftButtonTint(int color) {
        // ImageView.setColorFilter(int) tints the image with SRC_ATOP blending and replaces any
        // earlier filter.
        leftButton.setColorFilter(color);
    }

    public void setRightButtonTint(int color) {
        rightButton.setColorFilter(color);
    }

    /**
     * View.setOnClickListener also makes the button clickable. Calling it after
     * setLeftButtonVisibility(INVISIBLE) undoes the clickable false that call set.
     */
    public void setLeftButtonOnclickListener(OnClickListener listener) {
        leftButton.setOnClickListener(listener);
    }

    public void setRightButtonOnclickListener(OnClickListener listener) {
        rightButton.setOnClickListener(listener);
    }

    public void setLeftButtonPadding(int padding) {
        leftButton.setPadding(padding, padding, padding, padding);
    }

    public void setRightButtonPadding(int padding) {
        rightButton.setPadding(padding, padding, padding, padding);
    }
}
