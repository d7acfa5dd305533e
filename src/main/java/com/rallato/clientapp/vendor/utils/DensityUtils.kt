package com.rallato.clientapp.vendor.utils

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.support.v4.content.ContextCompat
import android.support.v4.graphics.drawable.DrawableCompat
import android.widget.ImageView

/** Screen sizes, dp to px, colours with alpha. */
object DensityUtils {

    @JvmStatic
    fun getScreenWidth(context: Context? = null): Int =
        (context?.resources ?: Resources.getSystem()).displayMetrics.widthPixels

    @JvmStatic
    fun getScreenHeight(context: Context? = null): Int =
        (context?.resources ?: Resources.getSystem()).displayMetrics.heightPixels

    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Float = dp * context.resources.displayMetrics.density

    /** Rounded to the nearest pixel. */
    @JvmStatic
    fun dp2px(context: Context, dp: Float): Int = (dpToPx(context, dp) + 0.5f).toInt()

    @JvmStatic
    fun dip2px(context: Context, dp: Float): Int = dp2px(context, dp)

    /** Shows the drawable [resId] on [view] tinted with the colour resource [colorRes]. */
    @JvmStatic
    fun tintImage(context: Context, view: ImageView, resId: Int, colorRes: Int) {
        val drawable = ContextCompat.getDrawable(context, resId) ?: return
        val wrapped = DrawableCompat.wrap(drawable.mutate())
        DrawableCompat.setTint(wrapped, ContextCompat.getColor(context, colorRes))
        view.setImageDrawable(wrapped)
    }

    /** The font of running numbers. */
    @JvmStatic
    fun getTypeface(context: Context): Typeface = Typeface.DEFAULT_BOLD

    /** [color] with its alpha set to [fraction] (0 transparent .. 1 opaque). */
    @JvmStatic
    fun applyAlpha(color: Int, fraction: Float): Int {
        val alpha = (fraction.coerceIn(0f, 1f) * 255).toInt()
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color))
    }

    @JvmStatic
    fun withAlpha(color: Int, fraction: Float) = applyAlpha(color, fraction)
}
