/*
 * Helpers for RecyclerView layout managers, views and text views, mostly as Kotlin extension
 * functions. Each layout-manager factory returns an anonymous subclass whose onLayoutChildren
 * catches IndexOutOfBoundsException, prints it and ends that pass early; the no-scroll grid also
 * refuses scrolling in both directions. Visibility helpers all end in toggleShow, toggleInVisible
 * or gone, which only write View.visibility. ellipsizeMiddleHoldEndWithFileType measures with the
 * view's own paint, width and maxLines, so it depends on the view being laid out. The block after
 * the helpers only forwards to them under other names.
 */
package com.rallato.clientapp.vendor.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.TypedValue
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.rallato.clientapp.vendor.utils.alias.R

/**
 * 关闭recyclerView的默认动画
 */
fun closeDefaultAnimator(rvCustomer: RecyclerView) {
    // With no animator, insert, remove and change notifications update rows at once, with no
    // cross-fade on changed items.
    rvCustomer.itemAnimator = null
}

/**
 * 创建GridLayoutManager
 */
fun getGridLayoutManager(mContext: Context, colums: Int): GridLayoutManager {
    // The exception is printed and the rest of that layout pass is skipped, instead of crashing on
    // an index past the current item count.
    return object : GridLayoutManager(mContext, colums) {
        override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State) {
            try {
                //try catch一下
                super.onLayoutChildren(recycler, state)
            } catch (e: IndexOutOfBoundsException) {
                e.printStackTrace()
            }

        }
    }
}

/**
 * 创建不可滑动的GridLayoutManager
 */
fun getGridLayoutManagerNoScroll(mContext: Context, colums: Int): GridLayoutManager {
    // Same catch as getGridLayoutManager; returning false from both canScroll methods means drags
    // and flings do not move the grid.
    return object : GridLayoutManager(mContext, colums) {
        override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State) {
            try {
                //try catch一下
                super.onLayoutChildren(recycler, state)
            } catch (e: IndexOutOfBoundsException) {
                e.printStackTrace()
            }

        }

        /**
         * 禁止横向滑模
         */
        override fun canScrollHorizontally(): Boolean {

            return false
        }

        /**
         * 禁止纵向滑模
         */
        override fun canScrollVertically(): Boolean {
            return false
        }
    }
}

/**
 * direction goes straight to LinearLayoutManager as its orientation (HORIZONTAL or VERTICAL), with
 * reverseLayout off; layout errors are caught as in the grid factories.
 */
fun getLinearLayoutManager(context: Context, direction: Int): LinearLayoutManager {
    return object : LinearLayoutManager(context, direction, false) {
        override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State) {
            try {
                //try catch一下
                super.onLayoutChildren(recycler, state)
            } catch (e: IndexOutOfBoundsException) {
                e.printStackTrace()
            }

        }
    }
}

/**
 * 设置view状态为gone，通过kotlin的默认参数实现
 * @param hideVisibility GONE/INVISIBLE
 */
fun View.gone(hideVisibility: Int = View.GONE) {
    this.visibility = hideVisibility
}

/**
 * 设置view显示
 * @param show 是否要显示
 * @param hideVisibility 隐藏时的值
 */
fun View.toggleShow(show: Boolean, hideVisibility: Int = View.GONE) {
    // hideVisibility matters only when show is false: toggleShow(false) gives GONE,
    // toggleShow(false, View.INVISIBLE) hides but keeps the space, and toggleShow(true, ...)
    // always gives VISIBLE.
    this.visibility = if (show) View.VISIBLE else hideVisibility
}

/**
 * 隐藏或者展示view
 * @param show 是否要显示
 * @param hideVisibility 隐藏时的值
 */
fun View.toggleInVisible(show: Boolean, hideVisibility: Int = View.INVISIBLE) {
    // Differs from toggleShow only in its default, so hiding keeps the view's layout space.
    this.visibility = if (show) View.VISIBLE else hideVisibility
}

/**
 * 扩大view的点击区域
 */
fun View.setBigClickArea(top: Int, right: Int, bottom: Int, left: Int) {

    val rect = Rect()

    // getHitRect gives the view's bounds in its parent's coordinates, the frame TouchDelegate
    // needs, since the parent does the forwarding.
    this.getHitRect(rect)

    //第二、三、四个参数依次扩展下、左、右边
    rect.top -= top.toInt()
    rect.bottom += right.toInt()
    rect.left -= bottom.toInt()
    rect.right += left.toInt()

    // Touches that reach the parent inside the enlarged rect are forwarded to this view.
    val touchDelegate = TouchDelegate(rect, this)

    // A View holds one touchDelegate, so a later call for another child of the same parent
    // replaces this one; a parent that is not a View gets nothing.
    if (this.parent is View) {
        (this.parent as View).touchDelegate = touchDelegate
    }
}

/**
 * view 转bitmap
 */
fun View.makeView2Bitmap(): Bitmap {
    // Sized from the current width and height, so the view must already be laid out:
    // Bitmap.createBitmap throws for a zero dimension. ARGB_8888 uses four bytes per pixel, so
    // 1080 by 600 takes about 2.6 MB.
    val bitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    // Filled white first, so transparent parts of the view come out white in the bitmap.
    canvas.drawColor(Color.WHITE)
    this.draw(canvas)
    return bitmap
}

/**
 * 以px为单位设置TextSize,区别于Android自带的SP
 */
fun TextView.setTextSizeWithPx(size: Float) {
    // The size is raw pixels, not scaled by density or the user's font scale as the plain SP
    // setTextSize is.
    this.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
}

/**
 * 获取处理好的文字
 */
fun TextView.getTextTrim(): String {
    // trim drops leading and trailing whitespace, so text of only spaces yields an empty string.
    return text.toString().trim()
}

/**
 * 计算文本长度
 */
fun TextView.calculateTextWidth(text: String): Float {
    // Uses the view's current Paint, so text size and typeface count, but wrapping and padding do
    // not.
    return this.paint.measureText(text)
}

/**
 * 文本过长时省略中间部分，保留结尾文字及文件类型
 */
fun TextView.ellipsizeMiddleHoldEndWithFileType(text: String, endHoldLength: Int): String {
    val textPaint = paint
    // Usable width excludes padding; before layout width is 0, leaving textSpace as just minus the
    // reserved dimension.
    val width = (width - paddingLeft - paddingRight).toFloat()
    //maxLines 文本可占的行数
    //留出 R.dimen.common_10 的空间
    val textSpace = maxLines * width - resources.getDimension(R.dimen.common_10)
    // The fit check compares against the total width of all allowed lines, not actual line breaks.
    if (textPaint.measureText(text) <= textSpace) {
        return text
    }

    //获取结尾文件类型
    val suffix = FileUtils2.getFileExtension(text)
    // startIndex is where endHoldLength is counted back from. With no suffix it is the text
    // length, otherwise one before the suffix's last occurrence. For 20 chars with the suffix last
    // at 17, startIndex is 16; with endHoldLength 5, ellipseIndex is 11 and lastText is the final
    // 9 chars.
    val startIndex = if (TextUtils.isEmpty(suffix)) {
        text.length
    } else {
        text.lastIndexOf(suffix) - 1
    }
    //获取... 位置
    val ellipseIndex = Math.max(0, startIndex - endHoldLength)

    //结尾文字 "..." + ".jpg"
    val lastText = text.substring(ellipseIndex)

    // The ellipsis is measured together with the tail, so the head budget leaves room for both.
    val ellipseText = "\u2026$lastText"
    var lastTextLength = textPaint.measureText(ellipseText)

    //余下的可容纳字长度
    var reviseTextSpace = textSpace - lastTextLength

    //当前行最大长度
    var lineSpace = width
    //记录首尾数
    val count = text.length
    // The head is built one char at a time from index 0 up to ellipseIndex, and each char's width
    // comes off both the overall budget and the current line.
    val builder = StringBuilder()
    for (i in 0 until ellipseIndex) {
        val c = text[i]
        val charSize = textPaint.measureText(c.toString()).also {
            reviseTextSpace -= it //计算首部文字
            lineSpace -= it //本行剩余可显示的长度
        }
        // When a char overflows the line, a newline goes in before it and the line budget resets
        // to a full width, without counting that char on the new line.
        if (lineSpace < 0) { //换行
            builder.append("\n")
            reviseTextSpace -= textPaint.measureText("\n")
            lineSpace = width
        }
        // The char that brings the overall budget to zero or below is dropped, and the head ends
        // there.
        if (reviseTextSpace > 0) {
            builder.append(c)
        } else {
            break
        }
        if (i == count) {
            break
        }
    }
    // Appended even when the head is empty, so every shortened result ends with the ellipsis, the
    // kept tail and the suffix.
    builder.append(ellipseText)

    return builder.toString()
}

/**
 * Multiplies by display density without rounding, so 10 at density 3.0 gives 30 pixels.
 */
fun Context.dip(value: Float): Float {
    return value * resources.displayMetrics.density
}

// ---- The forms the callers use for the helpers above ----

@JvmName("closeDefaultAnimatorExt")
fun RecyclerView.closeDefaultAnimator() = closeDefaultAnimator(this)

/**
 * These return the crash-tolerant managers from above; createLayoutManager and
 * createLinearLayoutManager are identical.
 */
fun createGridLayoutManager(context: Context, columns: Int) = getGridLayoutManager(context, columns)

fun createLinearLayoutManager(context: Context, direction: Int) = getLinearLayoutManager(context, direction)

fun createLayoutManager(context: Context, direction: Int) = getLinearLayoutManager(context, direction)

/**
 * A top-level function and an extension with the same receiver and parameters compile to the same
 * static JVM method, so JvmName here and below renames one of each pair.
 */
@JvmName("toggleShowOf")
fun toggleShow(view: View, show: Boolean, hideVisibility: Int = View.GONE) = view.toggleShow(show, hideVisibility)

@JvmName("toggleInVisibleOf")
fun toggleInVisible(view: View, show: Boolean) = view.toggleInVisible(show)

/** VISIBLE when [show], else GONE (or [hideVisibility]). */
@JvmOverloads
fun View.setVisible(show: Boolean, hideVisibility: Int = View.GONE) = toggleShow(show, hideVisibility)

@JvmName("setVisibleOf")
fun setVisible(view: View, show: Boolean) = view.toggleShow(show)

/**
 * This and the one-argument aliases below hide with GONE, the default of toggleShow.
 */
fun View.setViewVisible(show: Boolean) = toggleShow(show)

fun View.setVisibleOrGone(show: Boolean) = toggleShow(show)

fun View.setViewVisibleOrGone(show: Boolean) = toggleShow(show)

fun View.setViewVisibleGone(show: Boolean) = toggleShow(show)

fun View.bVisibleOrGone(show: Boolean) = toggleShow(show)

fun View.visibleOrGone(show: Boolean) = toggleShow(show)

fun View.visible(show: Boolean) = toggleShow(show)

fun View.visibleIf(show: Boolean) = toggleShow(show)

fun View.showIf(show: Boolean) = toggleShow(show)

fun View.showOrHide(show: Boolean) = toggleShow(show)

fun View.showView(show: Boolean) = toggleShow(show)

fun View.setProgressVisible(show: Boolean) = toggleShow(show)

fun View.setViewVisibility(show: Boolean, hideVisibility: Int = View.GONE) = toggleShow(show, hideVisibility)

/** The same, with the view passed first (the profile screen's form). */
@JvmName("setViewVisibilityOf")
fun setViewVisibility(view: View, show: Boolean, hideVisibility: Int = View.GONE) = view.toggleShow(show, hideVisibility)

/** VISIBLE when [show], else INVISIBLE. */
fun View.setVisibleOrInvisible(show: Boolean) = toggleInVisible(show)

/**
 * Always VISIBLE, while hide and setGone always give GONE.
 */
fun View.show() = toggleShow(true)

fun View.show(show: Boolean) = toggleShow(show)

fun View.hide() = gone()

@JvmName("showOf")
fun show(view: View, show: Boolean) = view.toggleShow(show)

@JvmName("hideOf")
fun hide(view: View) = view.gone()

fun View.setGone() = gone()

fun updateVisibility(view: View, show: Boolean) = view.toggleShow(show)

/** VISIBLE when the view has something to show: a text view with text, else always. */
fun setVisibility(view: View) = view.toggleShow(view !is TextView || !view.text.isNullOrEmpty())

fun setViewGone(view: View) = view.gone()

/**
 * gone with INVISIBLE keeps the view's layout space.
 */
fun setViewInvisible(view: View) = view.gone(View.INVISIBLE)

fun ViewGroup.removeAllChildViews() = removeAllViews()

fun View.expandTouchArea(top: Int, right: Int, bottom: Int, left: Int) = setBigClickArea(top, right, bottom, left)

fun toBitmap(view: View) = view.makeView2Bitmap()

fun TextView.setTextSizePx(size: Float) = setTextSizeWithPx(size)

fun TextView.setPxTextSize(size: Float) = setTextSizeWithPx(size)

fun getTextWidth(view: TextView, text: String) = view.calculateTextWidth(text)

fun measureTextWidth(view: TextView, text: String) = view.calculateTextWidth(text)

/** The view's text without surrounding spaces. */
fun TextView.getTextString() = getTextTrim()

fun TextView.getTextValue() = getTextTrim()

fun TextView.getViewText() = getTextTrim()

fun TextView.textOf() = getTextTrim()

fun TextView.textString() = getTextTrim()

fun TextView.textValue() = getTextTrim()

fun getText(view: TextView) = view.getTextTrim()

@JvmName("textStringOf")
fun getTextString(view: TextView) = view.getTextTrim()

fun getInputText(view: TextView) = view.getTextTrim()

/**
 * A null context yields an empty string instead of throwing.
 */
fun resolveString(context: Context?, resId: Int) = context?.getString(resId).orEmpty()

fun dpToPx(context: Context, dp: Float) = DensityUtils.dpToPx(context, dp)

fun dp2px(context: Context, dp: Float) = DensityUtils.dp2px(context, dp)

/**
 * Delegates to DensityUtils, unlike dip above, which multiplies by density itself.
 */
fun Context.dp2Px(dp: Float) = DensityUtils.dp2px(this, dp)
