/*
 * Image view that derives one measured side from the other. Mode 1 makes the height equal to width
 * times percent, and mode 2 makes the width equal to height times percent. Both attributes are
 * read once in the constructor and default to mode 1 and percent 1.0, which gives a square.
 */
package com.talvinor.easyandroid.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.connect.ThemeAttrs;

import com.talvinor.easykeep.R;

/**
 * 根据父容器宽高的一定百分比自适应高度或是宽度的ImageView
 * mode:
 * 1  根据宽度
 * 2  根据高度
 */
public class PercentImageView extends AppCompatImageView {
    public Float percent;
    public Integer mode;

    public PercentImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray attr = context.getTheme().obtainStyledAttributes(attrs, ThemeAttrs.percentImageView, 0, 0);
        mode = attr.getInt(R.styleable.PercentImageView_mode, 1);
        percent = attr.getFloat(R.styleable.PercentImageView_percent, 1.0f);
        attr.recycle();
    }

    /**
     * Returns the parent's size for EXACTLY and AT_MOST specs and defaultSize only for
     * UNSPECIFIED, so the view takes up any bound it is given.
     */
    public final int measureDimension(int defaultSize, int measureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY || specMode == MeasureSpec.AT_MOST)
            result = specSize;
        else
            result = defaultSize;
        return result;
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = measureDimension(100, widthMeasureSpec);
        int height = measureDimension(100, heightMeasureSpec);
        // A mode other than 1 or 2 leaves the size that super.onMeasure computed.
        switch (mode) {
            case 1:
                // The product is truncated: a width of 301 with percent 0.5 gives a height of 150.
                this.setMeasuredDimension(width, (int) (width * percent));
                break;
            case 2:
                this.setMeasuredDimension((int) (height * percent), height);
                break;
        }
    }
}
