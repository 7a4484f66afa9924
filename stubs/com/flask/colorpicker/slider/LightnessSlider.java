// Stand-in for the flask colour picker's com.flask.colorpicker.slider.LightnessSlider (not served here): a small working
// bar from black to the picked colour; a touch sets the linked ColorPickerView's lightness.
package com.flask.colorpicker.slider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.flask.colorpicker.ColorPickerView;

/**
 * A horizontal lightness bar: left is black, right the colour at full lightness.
 */
public class LightnessSlider extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float[] hsv = new float[]{0f, 0f, 1f};
    private ColorPickerView colorPicker;

    public LightnessSlider(Context context) {
        this(context, null);
    }

    public LightnessSlider(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LightnessSlider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setColorPicker(ColorPickerView colorPicker) {
        this.colorPicker = colorPicker;
    }

    /** Shows color: its hue and saturation colour the bar, its lightness places the handle. */
    public void setColor(int color) {
        Color.colorToHSV(color, hsv);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float half = getHeight() / 2f;
                float usable = getWidth() - 2f * half;
                if (usable <= 0f) {
                    return true;
                }
                hsv[2] = Math.max(0f, Math.min(1f, (event.getX() - half) / usable));
                if (colorPicker != null) {
                    colorPicker.setLightness(hsv[2]);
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
        float half = getHeight() / 2f;
        float usable = getWidth() - 2f * half;
        if (usable <= 0f) {
            return;
        }
        int full = Color.HSVToColor(new float[]{hsv[0], hsv[1], 1f});
        paint.setStyle(Paint.Style.FILL);
        paint.setShader(new LinearGradient(half, 0f, half + usable, 0f, Color.BLACK, full, Shader.TileMode.CLAMP));
        canvas.drawRect(half, half * 0.6f, half + usable, half * 1.4f, paint);
        paint.setShader(null);
        float x = half + hsv[2] * usable;
        paint.setColor(Color.HSVToColor(hsv));
        canvas.drawCircle(x, half, half * 0.8f, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(half * 0.15f);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(x, half, half * 0.8f, paint);
    }
}
