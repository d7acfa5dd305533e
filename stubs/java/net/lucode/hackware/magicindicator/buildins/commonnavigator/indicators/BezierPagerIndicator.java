/*
 * Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which no registry here serves.
 * A dot under the selected title that moves with the pager (two joined dots while between pages).
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BezierPagerIndicator extends View implements IPagerIndicator {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<PositionData> positions = new ArrayList<>();
    private List<Integer> colors;
    private float maxCircleRadius;
    private float minCircleRadius;
    private float leftX;
    private float rightX;
    private float leftRadius;
    private float rightRadius;

    public BezierPagerIndicator(Context context) {
        super(context);
        maxCircleRadius = 3.5f * context.getResources().getDisplayMetrics().density;
        minCircleRadius = 2f * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() - maxCircleRadius;
        canvas.drawCircle(leftX, y, leftRadius, paint);
        canvas.drawCircle(rightX, y, rightRadius, paint);
        // Joins the two dots with a rectangle as tall as the smaller dot, where the library draws
        // a curved bezier neck between them.
        canvas.drawRect(Math.min(leftX, rightX), y - Math.min(leftRadius, rightRadius),
                Math.max(leftX, rightX), y + Math.min(leftRadius, rightRadius), paint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positions.isEmpty()) {
            return;
        }
        int current = Math.min(positions.size() - 1, Math.max(0, position));
        int next = Math.min(positions.size() - 1, current + 1);
        if (colors != null && !colors.isEmpty()) {
            // Takes the current page's colour unchanged; the library blends toward the next page's
            // colour as the offset grows.
            paint.setColor(colors.get(current % colors.size()));
        }
        float a = positions.get(current).horizontalCenter();
        float b = positions.get(next).horizontalCenter();
        leftX = a + (b - a) * positionOffset;
        rightX = a + (b - a) * Math.min(1f, positionOffset * 2);
        leftRadius = maxCircleRadius + (minCircleRadius - maxCircleRadius) * positionOffset;
        rightRadius = minCircleRadius + (maxCircleRadius - minCircleRadius) * positionOffset;
        if (positionOffset == 0f) {
            rightRadius = maxCircleRadius;
        }
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        onPageScrolled(position, 0f, 0);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        positions = dataList;
    }

    public void setMaxCircleRadius(float maxCircleRadius) {
        this.maxCircleRadius = maxCircleRadius;
    }

    public void setMinCircleRadius(float minCircleRadius) {
        this.minCircleRadius = minCircleRadius;
    }

    public void setColors(Integer... colors) {
        this.colors = Arrays.asList(colors);
    }
}
