/*
 * Builds GradientDrawable backgrounds: rounded solid shapes, stroked outlines and gradients, most
 * of them under many names that lead to a few methods. Rounded solid and stroked shapes and the
 * left and right gradients are handed to UtilImage with the radius turned into a Float, while the
 * plain left-to-right and top-to-bottom gradients are built here. The companion object is itself a
 * Factory, so Kotlin callers write ImageUtil.createRoundDrawable(...) and Java callers reach the
 * same object through factory, INSTANCE or getFactory().
 */
package com.rallato.clientapp.vendor.utils

import android.graphics.drawable.GradientDrawable

/**
 * Shape drawables for backgrounds ([UtilImage]) under the names the callers use. Radii and
 * sizes are pixels.
 */
class ImageUtil {

    open class Factory {
        /**
         * The radius is a Number so callers can pass an Int or a Float. Every alias below ends
         * here with the same arguments.
         */
        fun createRoundDrawable(color: Int, radius: Number) = UtilImage.createRoundedSolid(color, radius.toFloat())
        fun createRoundRectDrawable(color: Int, radius: Number) = createRoundDrawable(color, radius)
        fun createRoundedBackground(color: Int, radius: Number) = createRoundDrawable(color, radius)
        fun createRoundedDrawable(color: Int, radius: Number) = createRoundDrawable(color, radius)
        fun createRoundedSolid(color: Int, radius: Number) = createRoundDrawable(color, radius)
        fun createRoundBackground(color: Int, radius: Number) = createRoundDrawable(color, radius)
        fun createRoundColorDrawable(color: Int, radius: Number) = createRoundDrawable(color, radius)
        fun createShapeDrawable(color: Int, radius: Number) = createRoundDrawable(color, radius)
        fun createSolidDrawable(color: Int, radius: Number) = createRoundDrawable(color, radius)
        fun createBackground(color: Int, radius: Number) = createRoundDrawable(color, radius)
        fun create(color: Int, radius: Number) = createRoundDrawable(color, radius)
        fun getColorDrawable(color: Int, radius: Number) = createRoundDrawable(color, radius)
        fun roundedBackground(color: Int, radius: Number) = createRoundDrawable(color, radius)
        fun getRoundDrawable(color: Int, radius: Number) = createRoundDrawable(color, radius)

        /**
         * Passes a radius of 0, so no corner rounding is asked for.
         */
        fun createColorDrawable(color: Int) = createRoundDrawable(color, 0f)

        fun createStrokedRoundRect(strokeSize: Int, strokeColor: Int, radius: Number) =
            UtilImage.createStrokedRoundRect(strokeSize, strokeColor, radius.toFloat())

        fun createStrokeDrawable(strokeSize: Int, strokeColor: Int, radius: Number) =
            createStrokedRoundRect(strokeSize, strokeColor, radius)

        fun createLeftGradient(colors: IntArray, radius: Number) = UtilImage.createLeftGradient(colors, radius.toFloat())

        fun createRightGradient(colors: IntArray, radius: Number) = UtilImage.createRightGradient(colors, radius.toFloat())

        /** Left to right, all corners rounded. */
        fun createGradientDrawable(colors: IntArray, radius: Number) =
            GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors).apply { cornerRadius = radius.toFloat() }

        /** Top to bottom, all corners rounded. */
        fun createVerticalGradientDrawable(colors: IntArray, radius: Number) =
            GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors).apply { cornerRadius = radius.toFloat() }

        /** (width, height) of an image file, (-1, -1) when it cannot be read. */
        fun getImageSize(path: String) = UtilImage.getImageSize(path)
    }

    companion object : Factory() {
        /**
         * All three accessors return this same companion instance; none of them creates a new
         * Factory.
         */
        @JvmField val factory: Factory = this
        @JvmField val INSTANCE: Factory = this

        @JvmStatic
        fun getFactory(): Factory = this
    }
}
