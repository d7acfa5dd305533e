package com.rallato.clientapp.widget.dialog

import android.app.Dialog
import android.content.Context
import android.support.annotation.ColorRes
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.rallato.clientapp.widget.R

/**
 * A menu at the bottom of the screen: an optional title, one row per item (its text in the colour
 * the item's order carries, its icon from the item's state, when set) and a cancel row. A tap on a
 * row closes the menu and reports the row's position.
 */
class MenuDialog<T, HANDLE>(context: Context, items: List<MenuItemBase<T, HANDLE>>) :
    Dialog(context, R.style.dialog_slide_down) {

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    /** The same listener under the name the profile screen implements. */
    interface IMenuItemClick : OnItemClickListener {
        fun menuItemClick(position: Int)

        override fun onItemClick(position: Int) = menuItemClick(position)
    }

    private var listener: OnItemClickListener? = null
    private val root: View = LayoutInflater.from(context).inflate(R.layout.dialog_menu_layout, null)
    private val titleView: TextView = root.findViewById<TextView>(R.id.menu_title_tv)!!
    private val itemsView: LinearLayout = root.findViewById<LinearLayout>(R.id.menu_items_ll)!!
    private val cancelView: TextView = root.findViewById<TextView>(R.id.menu_cancel_tv)!!

    init {
        setContentView(root)
        window?.apply {
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        cancelView.setOnClickListener { dismiss() }
        setItems(items)
    }

    /**
     * The share menu's form (read-file screen): the rows over [background]. They keep this menu's one row per
     * line; [layoutManager] is a grid's for a RecyclerView, which this menu does not use.
     */
    constructor(context: Context, items: List<MenuItemBase<T, HANDLE>>, layoutManager: RecyclerView.LayoutManager, @ColorRes background: Int) : this(context, items) {
        itemsView.setBackgroundResource(background)
    }

    /** Shows these rows in place of the ones shown before. */
    fun setItems(items: List<MenuItemBase<T, HANDLE>>) {
        itemsView.removeAllViews()
        items.forEachIndexed { position, item ->
            val row = LayoutInflater.from(context).inflate(R.layout.dialog_menu_item, itemsView, false) as TextView
            row.text = item.menuName
            if (item.order != 0) row.setTextColor(item.order)
            if (item.state != 0) row.setCompoundDrawablesWithIntrinsicBounds(item.state, 0, 0, 0)
            row.setOnClickListener {
                dismiss()
                listener?.onItemClick(position)
            }
            itemsView.addView(row)
        }
    }

    override fun setTitle(title: CharSequence?) {
        titleView.text = title
        titleView.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    fun setCancelText(text: String) {
        cancelView.text = text
    }

    fun setShowCancel(show: Boolean) {
        cancelView.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun setItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    fun showMenu() {
        show()
    }
}
