package com.rallato.clientapp.widget.filepicker

import android.support.v4.app.Fragment

/**
 * Opens the file list ([FilePickerActivity]) for a fragment's result under the chat's call names:
 * each call hands on to [FilePickerBuilder]; the picked files' paths come back under "paths".
 */
class FilePicker {
    private val builder = FilePickerBuilder()

    fun withSupportFragment(fragment: Fragment) = apply { builder.setFragment(fragment) }

    fun withRequestCode(requestCode: Int) = apply { builder.setRequestCode(requestCode) }

    fun withFileFilter(suffixes: Array<String>) = apply { builder.setFileTypes(suffixes) }

    fun withMultiMode(multi: Boolean) = apply { builder.setMultiple(multi) }

    fun withMaxNum(max: Int) = apply { builder.setMaxCount(max) }

    fun withTitleColor(color: String) = apply { builder.setThemeColor(color) }

    fun withStartPath(path: String) = apply { builder.setRootPath(path) }

    fun withShowHidden(show: Boolean) = apply { builder.setShowHidden(show) }

    fun withMaxFileSize(size: Long) = apply { builder.setMaxFileSize(size) }

    fun withMinFileSize(size: Long) = apply { builder.setMinFileSize(size) }

    fun withTitle(title: String) = apply { builder.setTitle(title) }

    fun start() = builder.start()
}
