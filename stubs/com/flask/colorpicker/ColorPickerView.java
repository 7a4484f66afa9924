// Stand-in for the flask colour picker's com.flask.colorpicker.ColorPickerView (not served here): a small working colour
// wheel; a touch picks hue and saturation, the LightnessSlider in the same window sets the lightness.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.flask.colorpicker.slider.LightnessSlider;

/**
 * A colour wheel: the angle is the hue, the distance from the centre the saturation. The picked
 * colour is reported by {@link #getSelectedColor()} (opaque). The first LightnessSlider found in
 * the same window is linked when the view is attached.
 */
public class ColorPickerView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float[] hsv = new float[]{0f, 0f, 1f};
    private LightnessSlider lightnessSlider;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Picks color; callback is accepted for the library's signature (there are no listeners here). */
    public void setColor(int color, boolean callback) {
        Color.colorToHSV(color, hsv);
        if (lightnessSlider != null) {
            lightnessSlider.setColor(getSelectedColor());
        }
        invalidate();
    }

    public int getSelectedColor() {
        return Color.HSVToColor(hsv);
    }

    /** Called by the linked LightnessSlider: lightness from 0 (black) to 1. */
    public void setLightness(float lightness) {
        hsv[2] = Math.max(0f, Math.min(1f, lightness));
        invalidate();
    }

    public void setLightnessSlider(LightnessSlider slider) {
        this.lightnessSlider = slider;
        if (slider != null) {
            slider.setColorPicker(this);
            slider.setColor(getSelectedColor());
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The library links only the slider named by the view's lightnessSliderView attribute, but
        // this stub links the first LightnessSlider anywhere in the window's view tree.
        if (lightnessSlider == null) {
            LightnessSlider found = findSlider(getRootView());
            if (found != null) {
                setLightnessSlider(found);
            }
        }
    }

    private static LightnessSlider findSlider(View view) {
        if (view instanceof LightnessSlider) {
            return (LightnessSlider) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                LightnessSlider found = findSlider(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f * 0.9f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - getWidth() / 2f;
                float dy = event.getY() - getHeight() / 2f;
                float radius = radius();
                if (radius <= 0f) {
                    return true;
                }
                // Every point of the wheel gives its own hue and saturation here, whereas the
                // library snaps the touch to the nearest of the separate colour circles it draws.
                float hue = (float) Math.toDegrees(Math.atan2(dy, dx));
                hsv[0] = hue < 0 ? hue + 360f : hue;
                hsv[1] = Math.min(1f, (float) Math.hypot(dx, dy) / radius);
                if (lightnessSlider != null) {
                    lightnessSlider.setColor(getSelectedColor());
                }
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = radius();
        if (radius <= 0f) {
            return;
        }
        int[] hues = new int[13];
        for (int i = 0; i < hues.length; i++) {
            hues[i] = Color.HSVToColor(new float[]{(i * 30f) % 360f, 1f, 1f});
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setShader(new SweepGradient(cx, cy, hues, null));
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setShader(new RadialGradient(cx, cy, radius, Color.WHITE, Color.TRANSPARENT, Shader.TileMode.CLAMP));
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setShader(null);
        paint.setColor(Color.argb(Math.round((1f - hsv[2]) * 255f), 0, 0, 0));
        canvas.drawCircle(cx, cy, radius, paint);

        // The marker on the picked colour.
        double angle = Math.toRadians(hsv[0]);
        float mx = cx + (float) (Math.cos(angle) * hsv[1] * radius);
        float my = cy + (float) (Math.sin(angle) * hsv[1] * radius);
        paint.setColor(getSelectedColor());
        canvas.drawCircle(mx, my, radius * 0.08f, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(radius * 0.02f);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(mx, my, radius * 0.08f, paint);
    }
}
