/*
 * Builds GradientDrawable backgrounds in code and reads an image file's dimensions. The drawables
 * are solid rounded rectangles, ovals, outlined rounded rectangles and left-to-right gradients
 * rounded on one side only. Each call returns a new drawable.
 */
package com.rallato.clientapp.vendor.utils

import android.graphics.BitmapFactory
import android.graphics.drawable.GradientDrawable

class UtilImage {

    companion object {
        fun createRoundedSolid(
            solidColor: Int,
            cornerRadius: Float
        ): GradientDrawable {
            return GradientDrawable().apply {
                this.cornerRadius = cornerRadius
                setColor(solidColor)
            }
        }

        fun createLeftGradient(
            colors: IntArray,
            cornerRadius: Float
        ): GradientDrawable {
            return GradientDrawable().apply {
                orientation = GradientDrawable.Orientation.LEFT_RIGHT
                setColors(colors)
                gradientType = GradientDrawable.LINEAR_GRADIENT
                // cornerRadii holds x/y pairs for the top-left, top-right, bottom-right and
                // bottom-left corners. A radius of 8 gives [0,0,8,8,8,8,0,0], so only the right
                // corners are rounded.
                cornerRadii =
                    floatArrayOf(0f, 0f, cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0f, 0f)
            }
        }

        fun createOval(
            solidColor: Int
        ): GradientDrawable {
            return GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(solidColor)
            }
        }

        fun createStrokedRoundRect(
            strokeSize: Int,
            strokeColor: Int,
            cornerRadius: Float
        ): GradientDrawable {
            return GradientDrawable().apply {
                this.cornerRadius = cornerRadius
                // No fill colour is set here, so only the outline is drawn.
                this.setStroke(strokeSize, strokeColor)
            }
        }

        fun createRightGradient(
            colors: IntArray,
            cornerRadius: Float
        ): GradientDrawable {
            return GradientDrawable().apply {
                orientation = GradientDrawable.Orientation.LEFT_RIGHT
                setColors(colors)
                gradientType = GradientDrawable.LINEAR_GRADIENT
                // This is the mirror of the array in createLeftGradient: a radius of 8 gives
                // [8,8,0,0,0,0,8,8], rounding only the left corners. The gradient still runs left
                // to right.
                cornerRadii =
                    floatArrayOf(cornerRadius, cornerRadius, 0f, 0f, 0f, 0f, cornerRadius, cornerRadius)
            }
        }

        fun getImageSize(imgPath: String): Pair<Int, Int> {
            //获取图片的宽和高
            val options = BitmapFactory.Options().apply {
                // With bounds-only decoding no pixel memory is allocated. The size is read from
                // options, and it is -1 when the file cannot be decoded.
                inJustDecodeBounds = true
            }
            BitmapFactory.decodeFile(imgPath, options)
            val width: Int = options.outWidth;
            val height: Int = options.outHeight;

            return Pair(width, height)
        }
    }
}
