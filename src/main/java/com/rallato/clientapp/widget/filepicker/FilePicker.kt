package com.rallato.clientapp.widget.filepicker

import android.content.Intent
import android.support.v4.app.Fragment

/**
 * Opens the file list ([FilePickerActivity]) for a fragment's result: the picked files' paths come
 * back under "paths".
 */
class FilePicker {
    private var fragment: Fragment? = null
    private var requestCode = 0
    private val intentExtras = Intent()

    fun withSupportFragment(fragment: Fragment) = apply { this.fragment = fragment }

    fun withRequestCode(requestCode: Int) = apply { this.requestCode = requestCode }

    fun withFileFilter(suffixes: Array<String>) = apply { intentExtras.putExtra("suffixes", suffixes) }

    fun withMultiMode(multi: Boolean) = apply { intentExtras.putExtra("multi", multi) }

    fun withMaxNum(max: Int) = apply { intentExtras.putExtra("maxNum", max) }

    fun withTitleColor(color: String) = apply { intentExtras.putExtra("titleColor", color) }

    fun withStartPath(path: String) = apply { intentExtras.putExtra("startPath", path) }

    fun withShowHidden(show: Boolean) = apply { intentExtras.putExtra("showHidden", show) }

    fun withMaxFileSize(size: Long) = apply { intentExtras.putExtra("maxSize", size) }

    fun withMinFileSize(size: Long) = apply { intentExtras.putExtra("minSize", size) }

    fun withTitle(title: String) = apply { intentExtras.putExtra("title", title) }

    fun start() {
        val f = fragment ?: throw IllegalStateException("withSupportFragment first")
        f.startActivityForResult(Intent(f.requireContext(), FilePickerActivity::class.java).putExtras(intentExtras), requestCode)
    }
}
