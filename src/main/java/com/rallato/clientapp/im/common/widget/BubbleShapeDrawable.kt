/*
 * Builds chat-bubble backgrounds: createBackground sets the arrow side on the given shape, derives
 * a 10% darker pressed colour, and wraps a normal and a pressed BubbleShapeDrawable in a
 * StateListDrawable. Each drawable's init pads the arrow side wider than the others so content
 * clears the arrow.
 */
package com.rallato.clientapp.im.common.widget

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.StateListDrawable

class BubbleShapeDrawable(shape: BubbleShape, padding: Int, autoPadding: Boolean) :
  ShapeDrawable(shape) {
  companion object {
    /**
     * Truncates rather than rounds, so 6dp at density 2.75 gives 16.5, which becomes 16px.
     */
    private fun dpToPx(context: Context, dp: Float): Int {
      val r: Resources = context.resources
      return (dp * r.displayMetrics.density).toInt()
    }

    fun createBackground(
      context: Context,
      shape: BubbleShape,
      padding: Float = 6.0f,
      atEnd: Boolean
    ): StateListDrawable {
      // Keeps alpha and scales each RGB channel by 0.9 with truncation, e.g. red 200 becomes 180
      // and 255 becomes 229.
      val colorPressed = Color.argb(
        Color.alpha(shape.solidColor),
        (Color.red(shape.solidColor) * 0.9).toInt(),
        (Color.green(shape.solidColor) * 0.9).toInt(),
        (Color.blue(shape.solidColor) * 0.9).toInt()
      )
      // Mutates the caller's shape, so its arrowDirection stays changed after this call returns.
      shape.arrowDirection = if (atEnd) {
        BubbleShape.DIRECTION.END
      } else {
        BubbleShape.DIRECTION.START
      }
      val normal = BubbleShapeDrawable(shape, dpToPx(context, padding), true)
      // The clone must follow the direction assignment so the pressed copy gets the same arrow
      // side, and it keeps the colour change away from the normal shape.
      val shape2 = shape.clone()
      shape2.solidColor = colorPressed
      val touched = BubbleShapeDrawable(shape2, dpToPx(context, padding), true)
      val drawable = StateListDrawable()
      // StateListDrawable uses the first matching entry, so the empty state set, which matches
      // anything, must be added last.
      drawable.addState(intArrayOf(android.R.attr.state_pressed), touched)
      drawable.addState(intArrayOf(android.R.attr.state_selected), touched)
      drawable.addState(intArrayOf(), normal)
      return drawable
    }
  }

  init {
    if (autoPadding) {
      // 箭头所在一侧额外留出箭头和描边的宽度
      val s = (shape.arrowWidth + shape.strokeWidth + padding).toInt()
      // Any direction other than START is padded on the end side.
      if (shape.arrowDirection == BubbleShape.DIRECTION.START) {
        setPadding(s, padding, padding, padding)
      } else {
        setPadding(padding, padding, s, padding)
      }
    } else {
      setPadding(padding, padding, padding, padding)
    }
  }
}
