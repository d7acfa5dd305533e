package com.rallato.clientapp.widget.filepicker

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import java.io.File

/**
 * The files of a folder: a tap on a folder opens it, a tap on a file of an allowed kind and size
 * picks it (up to the maximum; one in single mode), and going back returns the picked paths.
 */
class FilePickerActivity : Activity() {

    private val picked = ArrayList<String>()
    private lateinit var dir: File
    private lateinit var list: ListView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra("title")
        list = ListView(this)
        setContentView(list)
        show(File(intent.getStringExtra("startPath") ?: filesDir.path))
    }

    private fun show(folder: File) {
        dir = folder
        val showHidden = intent.getBooleanExtra("showHidden", false)
        val suffixes = intent.getStringArrayExtra("suffixes")?.toSet()
        val entries = folder.listFiles().orEmpty()
                .filter { showHidden || !it.name.startsWith(".") }
                .filter { it.isDirectory || suffixes == null || it.extension.lowercase() in suffixes }
                .sortedWith(compareBy({ !it.isDirectory }, { it.name }))
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, entries.map { if (it.isDirectory) it.name + "/" else it.name })
        list.setOnItemClickListener { _, _, position, _ -> onPick(entries[position]) }
    }

    private fun onPick(file: File) {
        if (file.isDirectory) {
            show(file)
            return
        }
        val size = file.length()
        if (size < intent.getLongExtra("minSize", 0) || size > intent.getLongExtra("maxSize", Long.MAX_VALUE)) return
        if (file.path !in picked && picked.size < intent.getIntExtra("maxNum", 1)) picked.add(file.path)
        if (!intent.getBooleanExtra("multi", false)) finish()
    }

    override fun finish() {
        setResult(if (picked.isEmpty()) RESULT_CANCELED else RESULT_OK, Intent().putStringArrayListExtra("paths", picked))
        super.finish()
    }
}
