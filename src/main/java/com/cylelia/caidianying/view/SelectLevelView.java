/*
 * The app set by setApp supplies the page lists, and setCurPage chooses which page is shown.
 * onDraw and onTouchEvent both turn a position on the page into a flat index by adding the sizes
 * of the earlier pages through firstIndex. setApp must come before the view draws or is touched,
 * and a listener must be set before a tap lands on a circle.
 */
package com.cylelia.caidianying.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.cylelia.caidianying.model.CheckpointData;
import com.cylelia.caidianying.util.Caitu;

import java.util.ArrayList;

/**
 * Draws the checkpoints of one map page as numbered circles at their points (in dp), open ones
 * and locked ones in two colours, and reports a tapped one by its index over all pages.
 */
public class SelectLevelView extends View {

    public interface OnItemClickListener {
        void onItemClick(int index);
    }

    private static final int OPEN_COLOR = 0xFFF5A623;
    private static final int LOCKED_COLOR = 0xFF5A5A5A;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density = getResources().getDisplayMetrics().density;
    /**
     * The 28 dp radius is converted to pixels, matching how the points are scaled.
     */
    private final float radius = 28 * density;
    private Caitu app;
    private int curPage;
    private int currentPoints;
    private OnItemClickListener listener;

    public SelectLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(20 * density);
    }

    public void setApp(Caitu app) {
        this.app = app;
        invalidate();
    }

    public void setCurPage(int curPage) {
        this.curPage = curPage;
        invalidate();
    }

    /**
     * Checkpoints numbered up to this one are open.
     */
    public void setCurrentPoints(int currentPoints) {
        this.currentPoints = currentPoints;
        invalidate();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Sums the sizes of the pages before curPage; with pages of 2 and 3 and curPage 2, the first
     * index is 5.
     */
    private int firstIndex() {
        int first = 0;
        for (int page = 0; page < curPage; page++) {
            first += app.getPageData(page).size();
        }
        return first;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        ArrayList<CheckpointData> page = app.getPageData(curPage);
        int first = firstIndex();
        for (int i = 0; i < page.size(); i++) {
            Point point = page.get(i).getPoint();
            // Open when the flat index is below currentPoints; a value of 3 opens indices 0 to 2,
            // drawn as 1 to 3.
            boolean open = first + i < currentPoints;
            paint.setColor(open ? OPEN_COLOR : LOCKED_COLOR);
            canvas.drawCircle(point.x * density, point.y * density, radius, paint);
            paint.setColor(open ? 0xFF222222 : Color.WHITE);
            // Labels are one-based, and the baseline is lowered by a third of the text size to sit
            // near the circle's centre.
            canvas.drawText(String.valueOf(first + i + 1), point.x * density,
                    point.y * density + paint.getTextSize() / 3, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the release is acted on. Every circle containing the point reports, so overlapping
        // circles would each fire.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            ArrayList<CheckpointData> page = app.getPageData(curPage);
            for (int i = 0; i < page.size(); i++) {
                Point point = page.get(i).getPoint();
                // Distance in pixels from the touch to the circle's centre, compared with the
                // radius.
                if (Math.hypot(event.getX() - point.x * density,
                        event.getY() - point.y * density) <= radius) {
                    listener.onItemClick(firstIndex() + i);
                }
            }
        }
        // Returning true claims the DOWN event, which is needed for the UP to arrive here.
        return true;
    }
}
