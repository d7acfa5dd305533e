/*
 * Custom View that draws a filled circle of the configured radius and a full background ring just
 * outside it. When progress is positive, it also draws a clockwise arc starting at twelve o'clock
 * and an optional centered percent label. Attributes are read from the CompletedView styleable in
 * the constructor, and the paints are built once from them. setProgress stores the value and
 * requests a redraw through postInvalidate, so it can be called from a non-UI thread.
 */
package com.rallato.clientapp.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.rallato.clientapp.common.R;

/**
 * 圆形进度条
 */

public class CircleProgressView extends View {

    private Paint circlePaint; // 圆环画笔
    private Paint ringBgPaint; // 进度圆环背景画笔
    private Paint progressPaint;// 进度圆环画笔
    private Paint textPaint;// 文字画笔

    private int circleColor;  //圆环的颜色
    private int ringColor;   // 圆环的颜色
    private int ringBgColor; // 进度圆环背景颜色
    private float radius;     // 圆环的半径
    private float strokeWidth;   // 圆环的宽度
    private int centerX;     // 圆心的x坐标
    private int centerY;     // 圆心的y坐标
    /**
     * Radius of the ring's centerline, radius + strokeWidth / 2, so the ring's inner edge touches
     * the filled circle. With the defaults 80 and 10 this is 85, and the stroke covers 80 to 90.
     */
    private float arcRadius; // 进度圆环半径
    private RectF ringRect = new RectF();
    private RectF progressRect = new RectF();
    private float textHeight;// 文字的高度
    /**
     * Denominator of the sweep; it is fixed at 100 here, so progress reads as a percentage.
     */
    private int maxProgress = 100;// 最大进度
    private int progress;// 当前进度
    private boolean showProgressText;
    private float textWidth;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initPaints();
    }

    /**
     * 读取配置属性
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        //获得自定义属性
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CompletedView, 0, 0);
        // getDimension returns pixels, so the fallbacks 80 and 10 are raw pixels, not dp.
        radius = typedArray.getDimension(R.styleable.CompletedView_radius, 80);
        strokeWidth = typedArray.getDimension(R.styleable.CompletedView_strokeWidth, 10);
        circleColor = typedArray.getColor(R.styleable.CompletedView_circleColor, 0xFFFFFFFF);
        ringColor = typedArray.getColor(R.styleable.CompletedView_ringColor, 0xFFFFFFFF);
        ringBgColor = typedArray.getColor(R.styleable.CompletedView_ringBgColor, 0xFFFFFFFF);
        showProgressText = typedArray.getBoolean(R.styleable.CompletedView_isShowProgressText, true);
        typedArray.recycle();
        // Computed once after radius and strokeWidth are read and never updated, so ring geometry
        // is fixed after construction.
        arcRadius = radius + strokeWidth / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The center is recomputed on each draw from the current size, but the ring itself is not
        // scaled; with the defaults it needs 2 * (80 + 10) = 180 px each way to show fully.
        centerX = getWidth() / 2; //获取圆心的x坐标
        centerY = getHeight() / 2; //获取圆心的y坐标

        //画圆
        canvas.drawCircle(centerX, centerY, radius, circlePaint);

        //画进度圆环背景
        //为扇形定义一个矩形边界
        ringRect.left = centerX - arcRadius;
        ringRect.top = centerY - arcRadius;
        // centerX - arcRadius + arcRadius * 2 equals centerX + arcRadius, giving a square of side
        // 2 * arcRadius centered on the view.
        ringRect.right = centerX - arcRadius + arcRadius * 2; //设置矩形边界
        ringRect.bottom = centerY - arcRadius + arcRadius * 2;
        canvas.drawArc(ringRect, 0, 360, false, ringBgPaint);

        if (progress > 0) {
            progressRect.left = centerX - arcRadius;
            progressRect.top = centerY - arcRadius;
            progressRect.right = centerX - arcRadius + arcRadius * 2; //设置矩形边界
            progressRect.bottom = centerY - arcRadius + arcRadius * 2;
            // A start angle of -90 points straight up, and the sweep is progress / maxProgress *
            // 360, so 25 gives 90 degrees. The float cast keeps any value below 100 from
            // collapsing to 0 under integer division. A sweep of 360 or more draws the whole oval.
            canvas.drawArc(progressRect, -90, (progress / (float) maxProgress) * 360, false, progressPaint);

            String progressText = progress + "%";
            textWidth = textPaint.measureText(progressText, 0, progressText.length());
            if (showProgressText) {
                // A baseline at centerY + textHeight / 4 roughly centers the text vertically. The
                // label appears only when progress is above 0.
                canvas.drawText(progressText, centerX - textWidth / 2, centerY + textHeight / 4, textPaint); //居中绘制
            }
        }
    }

    /**
     * 设置进度
     */
    public void setProgress(int progress) {
        // Not clamped: zero or negative values draw no arc or label, because onDraw skips progress
        // <= 0.
        this.progress = progress;
        postInvalidate();
    }

    /**
     * 初始化画笔
     */
    private void initPaints() {
        //初始化圆画笔
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(circleColor);
        circlePaint.setStyle(Paint.Style.FILL);

        //初始化圆环背景画笔
        ringBgPaint = new Paint();
        ringBgPaint.setAntiAlias(true);
        ringBgPaint.setColor(ringBgColor);
        ringBgPaint.setStyle(Paint.Style.STROKE);
        ringBgPaint.setStrokeWidth(strokeWidth);

        //初始化进度圆环画笔
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(ringColor);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);

        //初始化文字画笔
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(ringColor);
        // The text size is half the circle radius, 40 px with the defaults. textHeight is the
        // ascent-to-descent span, rounded up.
        textPaint.setTextSize(radius / 2);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        textHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
    }

}
