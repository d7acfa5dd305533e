/*
 * Custom title bar that inflates its layout into itself on construction, then looks up each child
 * view once and caches it. Setters show or hide those cached views according to their argument,
 * with 0 or an empty string mostly meaning hidden. Tapping the back area finishes the hosting
 * Activity, so the view must be created with an Activity context.
 */
package com.rallato.clientapp.im.common

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.rallato.clientapp.im.R

class ImTitleLayout(private val mContext: Context, attrs: AttributeSet) : RelativeLayout(mContext, attrs) {

    private var backText: TextView? = null
    private var backImage: ImageView? = null
    private var moreImage: ImageView? = null
    private var moreImage2: ImageView? = null
    private var titleView: TextView? = null
    private var bottomTitle: TextView? = null
    private var rightTitle: TextView? = null
    private var titleTip: TextView? = null
    private var subTitle: TextView? = null

    /**
     * Inflation has to come first, because initTitle finds views that exist only after the layout
     * is attached to this view.
     */
    init {
        LayoutInflater.from(mContext).inflate(R.layout.im_chat_title_layout, this)
        initTitle()
    }

    @SuppressLint("NewApi")
    private fun initTitle() {
        findViewById<ViewGroup>(R.id.back_layout).apply {
            backImage = this@ImTitleLayout.findViewById(R.id.img_back)
            backText = this@ImTitleLayout.findViewById(R.id.txt_back)
            // The cast requires the view's context to be an Activity; with any other context,
            // tapping back throws.
            setOnClickListener {
                (this@ImTitleLayout.context as Activity).finish()
            }
        }
        moreImage = findViewById(R.id.im_more)
        moreImage2 = findViewById(R.id.im_more2)
        titleView = findViewById(R.id.title)
        bottomTitle = findViewById(R.id.bottom_title)
        rightTitle = findViewById(R.id.right_title)
        titleTip = findViewById(R.id.title_tip)
        subTitle = findViewById(R.id.sub_title)

        // Sets the initial state: both more icons hidden, the default back arrow shown, and the
        // title visible but empty.
        setMoreImage(0)
        setMoreImage2(0)
        setBackImage()
        setTitleText(null)
    }

    fun setBackImage() {
        backImage!!.setImageDrawable(context.resources.getDrawable(R.mipmap.common_back_arrow_black))
    }

    fun getTitleText(): String = titleView!!.text.toString()

    fun getTitleTip(): TextView? = titleTip

    fun setBackText(text: String?) {
        // Null or empty text hides the back label instead of leaving an empty visible view.
        backText!!.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        backText!!.text = text
    }

    fun setBackTextColor(color: Int) {
        backText!!.setTextColor(color)
    }

    fun setBottomTitleText(bottomTitleText: String?) {
        // Always shows the view, even when the text is null, so passing null leaves a visible
        // empty label.
        bottomTitle!!.visibility = View.VISIBLE
        bottomTitle!!.text = bottomTitleText
    }

    @SuppressLint("NewApi")
    fun setMoreImage(img: Int) {
        // A resource id of 0 means no icon: the view is hidden and its drawable cleared. Any other
        // id is loaded and shown.
        moreImage!!.visibility = if (img == 0) View.GONE else View.VISIBLE
        moreImage!!.setImageDrawable(if (img == 0) null else context.resources.getDrawable(img))
    }

    @SuppressLint("NewApi")
    fun setMoreImage2(img: Int) {
        moreImage2!!.visibility = if (img == 0) View.GONE else View.VISIBLE
        moreImage2!!.setImageDrawable(if (img == 0) null else context.resources.getDrawable(img))
    }

    fun setMoreImage2Action(listener: View.OnClickListener) {
        // Looks the view up by id again rather than using the cached field; it is the same
        // im_more2 view.
        findViewById<ImageView>(R.id.im_more2).setOnClickListener(listener)
    }

    fun setMoreImage2Visibility(visibility: Int) {
        moreImage2!!.visibility = visibility
    }

    fun setMoreImageAction(listener: View.OnClickListener) {
        findViewById<ImageView>(R.id.im_more).setOnClickListener(listener)
    }

    fun setMoreImageVisibility(visibility: Int) {
        moreImage!!.visibility = visibility
    }

    fun setRightTitleText(titleText: String?) {
        rightTitle!!.visibility = View.VISIBLE
        rightTitle!!.text = titleText
    }

    fun setSubTitleName(text: String?) {
        subTitle!!.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        // Null is stored as an empty string, and null or empty text also hides the view.
        subTitle!!.text = text ?: ""
    }

    fun setTitleAlpha(alpha: Float) {
        titleView!!.alpha = alpha
    }

    fun setTitleText(titleText: String?) {
        titleView!!.visibility = View.VISIBLE
        titleView!!.text = titleText
    }

    fun setTitleTip(type: String?) {
        // Only visibility changes here and the tip's text is left untouched; getTitleTip exposes
        // the view itself.
        titleTip!!.visibility = if (type.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

}
