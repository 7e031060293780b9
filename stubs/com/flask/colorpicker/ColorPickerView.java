/*
 * Stand-in for the colour-picker library's wheel, which no registry here serves. It draws a wheel
 * of colour dots, hue around the centre and saturation outward, one ring per step of density, in
 * the current lightness. A touch picks the nearest dot.
 */
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

public class ColorPickerView extends View {
    /**
     * Only CIRCLE exists here, whereas the library's wheel type also offers FLOWER.
     */
    public enum WHEEL_TYPE { CIRCLE }

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int density = 10;
    private float hue;
    private float saturation;
    private float lightness = 1f;

    public ColorPickerView(Context context) {
        super(context);
        markPaint.setStyle(Paint.Style.STROKE);
        markPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()));
        markPaint.setColor(Color.BLACK);
    }

    public void setDensity(int density) {
        this.density = Math.max(2, density);
        invalidate();
    }

    public void setInitialColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hue = hsv[0];
        saturation = hsv[1];
        lightness = hsv[2];
        invalidate();
    }

    public float getLightness() {
        return lightness;
    }

    public void setLightness(float lightness) {
        this.lightness = lightness;
        invalidate();
    }

    public int getSelectedColor() {
        return Color.HSVToColor(new float[] { hue, saturation, lightness });
    }

    /** Distance between two rings; the outermost ring keeps one step from the edge. */
    private float ringStep() {
        return Math.min(getWidth(), getHeight()) / (2f * density);
    }

    /** Ring r holds 6r dots (the centre one), spaced evenly in hue. */
    private static int dotsInRing(int ring) {
        return Math.max(1, 6 * ring);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int preferred = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 280, getResources().getDisplayMetrics());
        int size = resolveSize(preferred, widthMeasureSpec);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = ringStep();
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        float[] hsv = new float[] { 0, 0, lightness };
        for (int ring = 0; ring < density; ring++) {
            int count = dotsInRing(ring);
            hsv[1] = ring / (float) (density - 1);
            for (int i = 0; i < count; i++) {
                hsv[0] = 360f * i / count;
                dotPaint.setColor(Color.HSVToColor(hsv));
                double angle = Math.toRadians(hsv[0]);
                canvas.drawCircle(centerX + (float) (Math.cos(angle) * ring * step),
                        centerY + (float) (Math.sin(angle) * ring * step), step * 0.4f, dotPaint);
            }
        }
        double angle = Math.toRadians(hue);
        float distance = saturation * (density - 1) * step;
        canvas.drawCircle(centerX + (float) (Math.cos(angle) * distance),
                centerY + (float) (Math.sin(angle) * distance), step * 0.5f, markPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            float dx = event.getX() - getWidth() / 2f;
            float dy = event.getY() - getHeight() / 2f;
            int ring = Math.min(density - 1, Math.round((float) Math.hypot(dx, dy) / ringStep()));
            int count = dotsInRing(ring);
            double degrees = (Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360;
            int index = (int) Math.round(degrees * count / 360) % count;
            hue = 360f * index / count;
            saturation = ring / (float) (density - 1);
            invalidate();
            return true;
        }
        return super.onTouchEvent(event);
    }
}
