/*
 * Draws a chat bubble: a rounded rectangle with a triangular arrow on its left edge, filled first
 * and then outlined. onResize rebuilds two paths from the current size. The fill path sits on the
 * exact bounds, and the outline path is inset by half the stroke width. draw paints both with the
 * caller's Paint and mirrors the canvas for END.
 */
package com.rallato.clientapp.im.common.widget

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.shapes.Shape
import android.support.annotation.ColorInt

/**
 * 聊天泡泡
 */
@Suppress("unused")
class BubbleShape(
    var arrowDirection: DIRECTION = DIRECTION.START,
    @ColorInt var solidColor: Int,
    @ColorInt var strokeColor: Int,
    var strokeWidth: Float,
    var cornerRadius: Float,
    var arrowWidth: Float,
    var arrowHeight: Float,
    var arrowMarginTop: Float
) : Shape() {
    private val mPathFill = Path()
    private val mPathStroke = Path()
    private val mRectF = RectF()

    /**
     * A stroke is centered on its path, so an inset of half its width keeps it inside the bounds.
     * This value and the heights below are fixed at construction, so later changes to the var
     * properties don't move them.
     */
    private val mStrokeOffset = strokeWidth / 2
    /**
     * y values of the arrow: FA is its upper base, HA its tip, NA its lower base. For example,
     * cornerRadius 10, arrowMarginTop 8, strokeWidth 2 and arrowHeight 12 give 19, 25 and 31.
     */
    private val mUpperHeightFA = cornerRadius + arrowMarginTop + mStrokeOffset
    private val mUpperHeightHA = mUpperHeightFA + arrowHeight / 2
    private val mUpperHeightNA = mUpperHeightFA + arrowHeight

    override fun draw(canvas: Canvas, paint: Paint) {
        if (arrowDirection == DIRECTION.END) {
            // The paths always put the arrow on the left, so END flips the canvas around its
            // center to move the arrow to the right.
            canvas.scale(-1f, 1f, width / 2, height / 2)
        }
        canvas.save()
        // 1、处理填充
        fillCanvas(canvas, paint)

        // 2、处理边沿
        drawStroke(canvas, paint)
        canvas.restore()
    }

    override fun onResize(width: Float, height: Float) {
        // 计算 StrokePath
        resizeStrokePath(width, height)

        // 计算 FillPath
        resizeFillPath(width, height)
    }

    override fun clone(): BubbleShape {
        return super.clone() as BubbleShape
    }

    /**
     * Color and style are set again on every draw because drawStroke leaves the shared Paint in
     * stroke style.
     */
    private fun fillCanvas(canvas: Canvas, paint: Paint) {
        paint.color = solidColor
        paint.style = Paint.Style.FILL
        paint.isAntiAlias = true
        paint.isDither = true
        canvas.drawPath(mPathFill, paint)
    }

    private fun drawStroke(canvas: Canvas, paint: Paint) {
        paint.color = strokeColor
        paint.style = Paint.Style.STROKE
        paint.strokeCap = Paint.Cap.ROUND
        paint.strokeJoin = Paint.Join.ROUND
        paint.strokeWidth = strokeWidth
        canvas.drawPath(mPathStroke, paint)
    }

    private fun resizeStrokePath(width: Float, height: Float) {
        val off = mStrokeOffset
        val r = cornerRadius
        val arrowW = arrowWidth

        // stroke path
        mPathStroke.reset()
        // Runs from the arrow's lower base to its tip, then to its upper base, and then around the
        // four corners clockwise.
        mPathStroke.moveTo(off + arrowW, mUpperHeightNA)
        mPathStroke.lineTo(off, mUpperHeightHA)
        mPathStroke.lineTo(off + arrowW, mUpperHeightFA)
        mPathStroke.lineTo(off + arrowW, r)
        // Each corner box is r − 2·off on a side, so the arc radius is half of that: with r 10 and
        // off 1 it is 4.
        mRectF.set(off + arrowW, off, arrowW + r - off, r - off)
        mPathStroke.arcTo(mRectF, 180f, 90f)
        mPathStroke.lineTo(width - r, off)
        mRectF.set(width - r + off, off, width - off, r - off)
        mPathStroke.arcTo(mRectF, 270f, 90f)
        mPathStroke.lineTo(width - off, height - r)
        mRectF.set(width - r + off, height - r + off, width - off, height - off)
        mPathStroke.arcTo(mRectF, 0f, 90f)
        mPathStroke.lineTo(arrowW + r, height - off)
        mRectF.set(off + arrowW, height - r + off, arrowW + r - off, height - off)
        mPathStroke.arcTo(mRectF, 90f, 90f)
        mPathStroke.close()
    }

    private fun resizeFillPath(width: Float, height: Float) {
        val r = cornerRadius
        val arrowW = arrowWidth
        mPathFill.reset()
        // The same outline without the inset, so the arrow tip touches x = 0 and each corner box
        // is r on a side.
        mPathFill.moveTo(arrowW, mUpperHeightNA)
        mPathFill.lineTo(0f, mUpperHeightHA)
        mPathFill.lineTo(arrowW, mUpperHeightFA)
        mPathFill.lineTo(arrowW, r)
        mRectF.set(arrowW, 0f, arrowW + r, r)
        mPathFill.arcTo(mRectF, 180f, 90f)
        mPathFill.lineTo(width - r, 0f)
        mRectF.set(width - r, 0f, width, r)
        mPathFill.arcTo(mRectF, 270f, 90f)
        mPathFill.lineTo(width, height - r)
        mRectF.set(width - r, height - r, width, height)
        mPathFill.arcTo(mRectF, 0f, 90f)
        mPathFill.lineTo(arrowW + r, height)
        mRectF.set(arrowW, height - r, arrowW + r, height)
        mPathFill.arcTo(mRectF, 90f, 90f)
        mPathFill.close()
    }

    /**
     * 箭头方向
     */
    enum class DIRECTION {
        START, END
    }
}
