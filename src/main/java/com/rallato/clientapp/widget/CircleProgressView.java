/*
 * Draws a circular progress indicator: a filled disc, a full background ring around it, a progress
 * arc that starts at the top and sweeps clockwise, and a centered percentage label. Sizes and
 * colors come from the TasksCompletedView styleable. They are read before the paints are built,
 * because the paints take their colors, stroke width and text size from those fields. setProgress
 * stores the value and requests a redraw, and onDraw recomputes the center from the current size
 * on every pass.
 */
package com.rallato.clientapp.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.rallato.clientapp.R;

/**
 * 自定义带百分比的环形进度条
 */

public class CircleProgressView extends View {
    /**
     *圆心位置
     */
    private int centerX;
    private int centerY;

    /**
     * 半径
     */
    private float radius;

    /**
     * 扇形所在圆环的半径
     */
    private float arcRadius;

    /**
     * 画笔粗细
     */
    private float strokeWidth;

    /**
     * 扇形及百分比的颜色、圆环背景色、实心圆颜色
     */
    private int ringColor, ringBgColor, circleColor;
    //画笔
    private Paint progressPaint, textPaint, ringBgPaint, fillPaint;

    // 最大进度
    private int max = 100;
    /**
     * 当前进度
     */
    private int progress;

    //百分比宽度，底部距离
    private float textWidth, textBaseline;

    //是否显示百分比文字
    private boolean showProgressText;

    /**
     * 画扇形的矩形
     */
    private RectF ringBounds = new RectF();
    private RectF progressBounds = new RectF();

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
        initPaints();
    }

    private void loadAttributes(Context context, AttributeSet attrs){
        TypedArray ta = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.TasksCompletedView,
                0, 0);

        radius = ta.getDimension(R.styleable.TasksCompletedView_radius, 80);
        strokeWidth = ta.getDimension(R.styleable.TasksCompletedView_strokeWidth, 10);

        circleColor = ta.getColor(R.styleable.TasksCompletedView_circleColor, 0xFFFFFFFF);
        ringColor = ta.getColor(R.styleable.TasksCompletedView_ringColor, 0xFFFFFFFF);
        ringBgColor = ta.getColor(R.styleable.TasksCompletedView_ringBgColor, 0xFFFFFFFF);

        showProgressText = ta.getBoolean(R.styleable.TasksCompletedView_isShowProgressText,true);
        ta.recycle();

        // The ring's path runs half a stroke outside the disc so the ring's inner edge meets the
        // disc: radius 80 and stroke 10 give a path radius of 85, painting from 80 to 90.
        arcRadius = radius + strokeWidth / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        centerX = getWidth()/2;
        centerY = getHeight()/2;

        //实心圆
        canvas.drawCircle(centerX, centerY, radius, fillPaint);

        //圆环背景
        ringBounds.left = (centerX - arcRadius);
        ringBounds.top = (centerY - arcRadius);
        // The bounds form a square centered on the view with side 2 * arcRadius; left + 2 *
        // arcRadius works out to centerX + arcRadius.
        ringBounds.right = arcRadius * 2  + (centerX - arcRadius);
        ringBounds.bottom = arcRadius * 2  + (centerY - arcRadius);
        canvas.drawArc(ringBounds, 0, 360, false, ringBgPaint);

        // At zero progress only the disc and the background ring are drawn, with no arc and no
        // label.
        if(progress > 0){
            //圆弧
            progressBounds.left = (centerX - arcRadius);
            progressBounds.top = (centerY - arcRadius);
            progressBounds.right = arcRadius * 2  + (centerX - arcRadius);
            progressBounds.bottom = arcRadius * 2  + (centerY - arcRadius);
            // The sweep angle is progress as a fraction of max: progress 25 of 100 sweeps 90
            // degrees, from -90 (the 12 o'clock position) to 3 o'clock.
            canvas.drawArc(progressBounds, -90, ((float) progress / max) * 360, false, progressPaint);

            //百分比
            String progressStr = progress + "%";
            // The label is centered horizontally by its measured width and moved down by a quarter
            // of the text's line height toward the vertical center.
            textWidth = textPaint.measureText(progressStr, 0, progressStr.length());
            if(showProgressText){
                canvas.drawText(progressStr, centerX - textWidth / 2, centerY + textBaseline / 4, textPaint);
            }
        }
    }

    /**
     * 设置进度
     */
    public void setProgress(int progress){
        this.progress = progress;
        // postInvalidate schedules the redraw on the UI thread, so this can be called from another
        // thread.
        postInvalidate();
    }

    private void initPaints(){
        //实心圆
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(circleColor);
        fillPaint.setStyle(Paint.Style.FILL);

        //圆弧背景
        ringBgPaint = new Paint();
        ringBgPaint.setAntiAlias(true);
        ringBgPaint.setColor(ringBgColor);
        ringBgPaint.setStyle(Paint.Style.STROKE);
        ringBgPaint.setStrokeWidth(strokeWidth);

        //圆弧画笔
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(ringColor);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);

        //百分比文字画笔
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(ringColor);
        // The label size scales with the disc at half its radius.
        textPaint.setTextSize(radius / 2);

        //圆弧底部距离
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Stores the full ascent-to-descent height, rounded up; onDraw uses it for the label's
        // vertical offset.
        textBaseline = (int) Math.ceil(fm.descent - fm.ascent);
    }
}
