/*
 * Holds one shared set of display settings for a certification-in-review prompt: icon, title,
 * message and button resource ids, a visibility flag and a click listener. Each setter writes one
 * field and returns the same object, so calls can be chained. Because the constructor is private
 * and only `instance` exists, values written by one caller stay in place for every later reader
 * until `reset` is called.
 */
package com.rallato.client.identification.cert

import android.content.Context
import android.content.Intent
import android.view.View

/**
 * <pre>
 *     desc   : 验证审核提示
 * </pre>
 */
class CertInReviewNavigator private constructor() {
    private var iconRes: Int = 0
    private var titleRes: Int = 0
    /**
     * Message and button start at -1, while icon and title start at 0; `reset` puts back these
     * same values.
     */
    private var messageRes: Int = -1
    private var visible: Boolean = false
    private var buttonRes: Int = -1
    private var clickListener: View.OnClickListener? = null

    fun getClickListener(): View.OnClickListener? {
        return clickListener
    }

    fun getTitleRes(): Int {
        return titleRes
    }

    fun getMessageRes(): Int {
        return messageRes
    }

    fun getButtonRes(): Int {
        return buttonRes
    }

    fun getIconRes(): Int {
        return iconRes
    }

    fun isVisible(): Boolean {
        return visible
    }

    /**
     * Call this before a new chain of setters. Otherwise fields left unset keep whatever the
     * previous caller wrote into the shared instance.
     */
    fun reset(): CertInReviewNavigator {
        iconRes = 0
        titleRes = 0
        visible = false
        clickListener = null
        this.buttonRes = -1
        this.messageRes = -1
        return this
    }

    fun setTitleRes(titleRes: Int): CertInReviewNavigator {
        this.titleRes = titleRes
        return this
    }

    fun setMessageRes(messageRes: Int): CertInReviewNavigator {
        this.messageRes = messageRes
        return this
    }

    fun setButtonRes(buttonRes: Int): CertInReviewNavigator {
        this.buttonRes = buttonRes
        return this
    }

    fun setIconRes(iconRes: Int): CertInReviewNavigator {
        this.iconRes = iconRes
        return this
    }

    fun setVisible(visible: Boolean): CertInReviewNavigator {
        this.visible = visible
        return this
    }

    fun setClickListener(clickListener: View.OnClickListener?): CertInReviewNavigator {
        this.clickListener = clickListener
        return this
    }

    /**
     * The intent carries no extras, and this method reads none of the fields above.
     */
    fun launchCertInReview(context: Context) {
        val intent = Intent(context, CertInReviewActivity::class.java)
        context.startActivity(intent)
    }

    companion object {

        /**
         * This is the only instance the private constructor allows.
         */
        val instance = CertInReviewNavigator()
    }
}
