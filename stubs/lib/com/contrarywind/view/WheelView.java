/*
 * Draws the current item and its neighbours as text rows between two divider lines, and turns a
 * vertical drag into a whole-row change of currentItem that wraps around when cyclic is set.
 */
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.contrarywind.adapter.WheelAdapter;

/**
 * Stand-in for com.contrarywind:wheelview's WheelView (the library is not on Maven Central): a
 * vertical wheel that shows itemsVisibleCount items around the current one between two divider
 * lines; dragging moves the current item by whole rows, optionally wrapping around.
 */
public class WheelView extends View {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint();
    private WheelAdapter adapter;
    private int currentItem;
    private int itemsVisibleCount = 5;
    private boolean cyclic = true;
    private float downY, dragOffset;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        textPaint.setTextSize(16 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        dividerPaint.setColor(Color.LTGRAY);
        dividerPaint.setStrokeWidth(density);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        currentItem = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
        invalidate();
    }

    public void setItemsVisibleCount(int count) {
        itemsVisibleCount = count;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setDividerColor(int color) {
        dividerPaint.setColor(color);
        invalidate();
    }

    public void setDividerWidth(int width) {
        dividerPaint.setStrokeWidth(width);
        invalidate();
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float itemHeight() {
        return (float) getHeight() / itemsVisibleCount;
    }

    /** The item index for a row offset from the current item, or -1 when there is none. */
    private int indexAt(int offset) {
        int n = count(), i = currentItem + offset;
        if (n == 0) return -1;
        if (cyclic) return ((i % n) + n) % n;
        return i >= 0 && i < n ? i : -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = itemHeight(), centerTop = h * (itemsVisibleCount / 2);
        canvas.drawLine(0, centerTop, getWidth(), centerTop, dividerPaint);
        canvas.drawLine(0, centerTop + h, getWidth(), centerTop + h, dividerPaint);
        int half = itemsVisibleCount / 2 + 1;
        for (int offset = -half; offset <= half; offset++) {
            int index = indexAt(offset);
            if (index < 0) continue;
            float y = centerTop + offset * h + dragOffset + h / 2 - (textPaint.descent() + textPaint.ascent()) / 2;
            textPaint.setColor(offset == 0 ? Color.BLACK : Color.GRAY);
            canvas.drawText(String.valueOf(adapter.getItem(index)), getWidth() / 2f, y, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset = event.getY() - downY;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int n = count();
                if (n > 0 && itemHeight() > 0) {
                    // On release the drag snaps straight to whole rows, with no fling, animation
                    // or selection callback, unlike the library's WheelView, which keeps scrolling
                    // with inertia; for example, dragging down 2.4 rows with currentItem 0 and 5
                    // cyclic items gives target -2, which wraps to item 3.
                    int target = currentItem - Math.round((event.getY() - downY) / itemHeight());
                    currentItem = cyclic ? ((target % n) + n) % n : Math.max(0, Math.min(n - 1, target));
                }
                dragOffset = 0;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
