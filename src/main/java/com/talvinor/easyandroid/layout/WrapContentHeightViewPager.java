/*
 * ViewPager whose height follows its tallest attached page instead of the parent's height spec.
 */
package com.talvinor.easyandroid.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class WrapContentHeightViewPager
        extends ViewPager {

    public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        View child = null;
        for(int i = 0; i < getChildCount(); i++) {
            child = getChildAt(i);
            // An UNSPECIFIED height spec lets each page report its natural height, unconstrained
            // by the parent.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int h = child.getMeasuredHeight();
            if(h > height) {
                height = h;
            }
        }
        // With no pages, or only zero-height ones, the parent's height spec is kept. Otherwise the
        // height becomes exact: pages of 200 and 350 give exactly 350.
        if(height != 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int expectedWidth = getMeasuredWidth();
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int expectedHeight = MeasureSpec.getSize(heightMeasureSpec);
        int currentMinHeight = 0;

        // Entered only when no page height replaced the spec and the parent's mode is not EXACTLY.
        // Here child is the last page from the loop, or null when there are none, and AT_MOST caps
        // its height at the parent's limit.
        if(heightMode != MeasureSpec.EXACTLY) {
            // 如果此时child不为空则确定currentHeight
            if (child != null) {
                currentMinHeight = child.getMeasuredHeight();
            }

            if (heightMode == MeasureSpec.AT_MOST) {
                expectedHeight = Math.min(currentMinHeight, expectedHeight);
            } else {
                expectedHeight = currentMinHeight;
            }
        }
        setMeasuredDimension(expectedWidth, expectedHeight);
    }
}
