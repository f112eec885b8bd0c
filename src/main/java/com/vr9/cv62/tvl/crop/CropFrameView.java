/*
 * Draws four translucent black rectangles around the frame set by setFrame, then a white stroke of
 * 2 dp along its edge; nothing is drawn until a frame is set.
 */
package com.vr9.cv62.tvl.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Dims everything outside the crop frame and outlines the frame. It takes no touches.
 */
public class CropFrameView extends View {
    private final Paint dimPaint = new Paint();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF frame;

    public CropFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // An alpha of 0x99 is about 60% opacity over black.
        dimPaint.setColor(0x99000000);
        linePaint.setColor(Color.WHITE);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /** The frame in this view's pixels. */
    public void setFrame(RectF frame) {
        this.frame = frame;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (frame == null) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        // The top and bottom bands span the full width, while the left and right bands cover only
        // the frame's height, so no area is dimmed twice.
        canvas.drawRect(0, 0, width, frame.top, dimPaint);
        canvas.drawRect(0, frame.bottom, width, height, dimPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, dimPaint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, dimPaint);
        canvas.drawRect(frame, linePaint);
    }
}
