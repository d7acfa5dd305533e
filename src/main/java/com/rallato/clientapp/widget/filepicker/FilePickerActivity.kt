/*
 * Lists one folder in a plain ListView, with its settings read from the intent extras that
 * FilePickerBuilder sets. show filters and sorts the entries, then binds them. onPick opens
 * folders or checks a file against the size, total and count limits before adding its path. The
 * picked list survives moves between folders, and finish returns it under "paths". In single mode,
 * the first tap on a file within the size limits ends the screen.
 */
package com.rallato.clientapp.widget.filepicker

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import java.io.File

/**
 * The files of a folder: a tap on a folder opens it, a tap on a file of an allowed kind and size
 * picks it (up to the maximum; one in single mode), and going back returns the picked paths.
 */
class FilePickerActivity : Activity() {

    /**
     * Paths picked so far; they persist as the user moves between folders.
     */
    private val picked = ArrayList<String>()
    private lateinit var dir: File
    private lateinit var list: ListView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra("title")
        intent.getStringExtra("titleColor")?.let { color -> actionBar?.setBackgroundDrawable(ColorDrawable(Color.parseColor(color))) }
        list = ListView(this)
        setContentView(list)
        // Without a start path the list opens in the app's private files folder.
        show(File(intent.getStringExtra("startPath") ?: filesDir.path))
    }

    private fun show(folder: File) {
        dir = folder
        val showHidden = intent.getBooleanExtra("showHidden", false)
        val suffixes = intent.getStringArrayExtra("suffixes")?.toSet()
        val recursive = intent.getBooleanExtra("recursive", false)
        // In recursive mode, walk lists every file under the folder and no folders, so there is
        // nothing to open. Otherwise an unreadable folder, where listFiles gives null, shows as
        // empty. Names starting with a dot are hidden unless showHidden is set. Folders always
        // pass the suffix filter, and extensions are compared in lowercase, so with suffixes
        // {"pdf"} "A.PDF" stays and "b.txt" goes. Folders sort before files, and each group is
        // sorted by name.
        val entries = (if (recursive) folder.walk().filter { it.isFile }.toList() else folder.listFiles().orEmpty().toList())
                .filter { showHidden || !it.name.startsWith(".") }
                .filter { it.isDirectory || suffixes == null || it.extension.lowercase() in suffixes }
                .sortedWith(compareBy({ !it.isDirectory }, { it.name }))
        val maxLength = intent.getIntExtra("maxLength", Int.MAX_VALUE)
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, entries.map {
            // A name longer than maxLength is cut and ends with an ellipsis, so with 5,
            // "report.pdf" shows as "repor…"; folders get a trailing slash.
            val name = if (it.name.length > maxLength) it.name.take(maxLength) + "…" else it.name
            if (it.isDirectory) "$name/" else name
        })
        // The adapter's rows were mapped from entries in the same order, so the position indexes
        // entries directly.
        list.setOnItemClickListener { _, _, position, _ -> onPick(entries[position]) }
    }

    private fun onPick(file: File) {
        if (file.isDirectory) {
            show(file)
            return
        }
        val size = file.length()
        // Both bounds are inclusive; a file outside them is ignored silently and keeps even a
        // single-mode list open.
        if (size < intent.getLongExtra("minSize", 0) || size > intent.getLongExtra("maxSize", Long.MAX_VALUE)) return
        // The check re-reads each picked file's length. With maxTotal 10 MB and 6 MB picked, a 5
        // MB file is refused.
        if (picked.sumOf { File(it).length() } + size > intent.getLongExtra("maxTotal", Long.MAX_VALUE)) return
        // A path already picked is not added twice, and once maxNum is reached (1 by default)
        // further taps add nothing.
        if (file.path !in picked && picked.size < intent.getIntExtra("maxNum", 1)) picked.add(file.path)
        // Single mode closes even when this tap added nothing, for example because the file was
        // already picked.
        if (!intent.getBooleanExtra("multi", false)) finish()
    }

    override fun finish() {
        // With nothing picked the result is RESULT_CANCELED, still carrying an empty "paths" list.
        setResult(if (picked.isEmpty()) RESULT_CANCELED else RESULT_OK, Intent().putStringArrayListExtra("paths", picked))
        super.finish()
    }
}
