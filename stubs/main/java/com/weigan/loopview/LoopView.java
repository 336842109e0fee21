// Stand-in for LoopView (com.weigan.loopview is served by no registry): a small wheel picker. It
// shows its items with the selected one in the middle; a vertical drag or fling turns it, and when
// it comes to rest on an item the listener gets that item's index.
package com.weigan.loopview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class LoopView extends View {
    private static final int VISIBLE_ROWS = 5;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> items = new ArrayList<>();
    private OnItemSelectedListener listener;
    private VelocityTracker velocityTracker;
    private float offset; // how far the wheel is turned, in pixels; item i rests at i * rowHeight
    private float lastY;
    private int selected;

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.GRAY);
        setTextSize(16f);
    }

    public final void setItems(List<String> newItems) {
        items.clear();
        items.addAll(newItems);
        setInitPosition(Math.min(selected, Math.max(items.size() - 1, 0)));
    }

    /** Text size in density-independent pixels. */
    public final void setTextSize(float size) {
        textPaint.setTextSize(size * getResources().getDisplayMetrics().density);
        offset = selected * rowHeight();
        requestLayout();
        invalidate();
    }

    /** Called by the app between the text size and the initial position; it changes nothing here. */
    public final void b() {
    }

    /** Shows the item at index in the middle without telling the listener. */
    public final void setInitPosition(int index) {
        selected = index;
        offset = index * rowHeight();
        invalidate();
    }

    public final void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private float rowHeight() {
        return textPaint.getTextSize() * 2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) Math.ceil(rowHeight() * VISIBLE_ROWS);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float row = rowHeight();
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - row / 2, getWidth(), centerY - row / 2, linePaint);
        canvas.drawLine(0, centerY + row / 2, getWidth(), centerY + row / 2, linePaint);
        float baseline = -(textPaint.descent() + textPaint.ascent()) / 2;
        for (int i = 0; i < items.size(); i++) {
            float y = centerY + i * row - offset;
            if (y < -row || y > getHeight() + row) continue;
            float distance = Math.min(Math.abs(y - centerY) / (row * VISIBLE_ROWS / 2f), 1f);
            textPaint.setColor(i == selected && distance < 0.2f ? Color.BLACK : Color.DKGRAY);
            textPaint.setAlpha((int) (255 * (1f - 0.7f * distance)));
            canvas.drawText(items.get(i), getWidth() / 2f, y + baseline, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                turnTo(offset + lastY - event.getY());
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                // A fling carries the wheel on as far as it would go in a fifth of a second.
                float fling = event.getActionMasked() == MotionEvent.ACTION_UP
                        ? -velocityTracker.getYVelocity() * 0.2f : 0f;
                velocityTracker.recycle();
                velocityTracker = null;
                settle(offset + lastY - event.getY() + fling);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void turnTo(float newOffset) {
        float max = Math.max(items.size() - 1, 0) * rowHeight();
        offset = Math.max(0f, Math.min(newOffset, max));
        selected = Math.round(offset / rowHeight());
        invalidate();
    }

    private void settle(float newOffset) {
        turnTo(newOffset);
        setInitPosition(selected);
        if (listener != null && !items.isEmpty()) listener.onItemSelected(selected);
    }
}
