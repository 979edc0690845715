/*
 * A TextView that paints two concentric circles under its text. The outer circle uses strokeColor,
 * and the inner one uses solidColor and is smaller by strokeWidth, so a ring of strokeColor shows
 * around it.
 */
package com.valvatix.supportuser01.bigsunworld.globalmaterial;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView drawn on a filled circle with a stroke of its own colour.
 */
public class CircularTextView extends TextView {

    /**
     * Held in pixels. It and both colours start at 0, which means transparent and no ring until
     * the setters run.
     */
    private float strokeWidth;
    private int strokeColor, solidColor;

    public CircularTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Uses the shorter side, so a 100 by 60 view gets a centred circle of radius 30.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        paint.setColor(strokeColor);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
        paint.setColor(solidColor);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius - strokeWidth, paint);
        // Called last so the text is drawn on top of both circles.
        super.onDraw(canvas);
    }

    // dp
    public void setStrokeWidth(int width) {
        // Converts dp to px, for example 2 dp at density 3.0 gives 6 px.
        strokeWidth = width * getResources().getDisplayMetrics().density;
    }

    public void setStrokeColor(String color) {
        strokeColor = Color.parseColor(color);
    }

    public void setSolidColor(String color) {
        solidColor = Color.parseColor(color);
    }
}
