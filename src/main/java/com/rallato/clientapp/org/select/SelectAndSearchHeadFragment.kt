/*
 * Shows the already selected contacts as a horizontal strip of avatars next to a search box, and
 * passes search text and removals to the listener returned by getSearchListener. updateData
 * replaces the strip's list, clears the search and resizes the strip. Tapping an avatar removes it
 * at once, while Delete on an empty search box first marks the last avatar and removes it on a
 * second press. Showing the keyboard reveals the search cursor and reports that search started;
 * hiding it hides the cursor. Below maxSize items the strip wraps its content, from maxSize on it
 * is capped at maxWidth, and with no items the search icon replaces it.
 */
package com.rallato.clientapp.org.select

import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.text.Editable
import android.text.TextWatcher
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.rallato.clientapp.org.R
import com.rallato.clientapp.org.orgnazition.adapter.SelectedContactAdapter
import com.rallato.clientapp.widget.ClearEditText
import com.rallato.clientapp.vendor.utils.DensityUtils
import com.rallato.clientapp.vendor.utils.KeyboardHeightWatcher
import com.rallato.clientapp.vendor.utils.setVisible
import com.rallato.greendao.temp_org.CommonSelectPersonBean
import com.rallato.library.listener.OnItemClickListener
import com.rallato.clientapp.vendor.decoration.SpaceItemDecoration
import com.gardelia.hcanyz.qzdlibrary.base.fragment.BaseSelectAndSearchHeadFragment
import java.lang.ref.WeakReference

/**
 * @Describe 已选联系人和搜索
 */
@Route(path = "/org/SelectAndSearchHeadFragment")
class SelectAndSearchHeadFragment : BaseSelectAndSearchHeadFragment() {

    /**
     * Item count from which the strip stops wrapping its content and takes the fixed maxWidth
     * instead.
     */
    private val maxSize = 6
    private var keyboardWatched = false
    /**
     * Room for maxSize avatars plus half of one, less 10 dp: 84 × 6.5 − 10 = 536 dp, converted to
     * pixels. It is lazy because requireContext needs the fragment to be attached.
     */
    val maxWidth by lazy {
        DensityUtils.dpToPx(requireContext(), 84 * (maxSize + 0.5f) - 10).toInt()
    }

    /**
     * The adapter starts empty and is filled by updateData.
     */
    private val headAdapter by lazy {
        val itemClickListener = object : OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // Taps pass isDeleteImmediately as true, so a tapped avatar is removed without
                // first being marked.
                updateByIndex(position, false, true)
            }
        }
        SelectedContactAdapter(
            requireContext(),
            mutableListOf<Any>(),
            R.layout.holder_head_image
        ).apply {
            setListener(itemClickListener)
        }
    }

    override fun initListener() {
        super.initListener()
        // The listener returns false, so the EditText still handles every key, Delete included,
        // itself.
        requireView().findViewById<ClearEditText>(R.id.etSearch).setOnKeyListener(object :
            View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    // Acting only on ACTION_DOWN keeps one press from firing twice, once on press
                    // and once on release.
                    if (event?.action == KeyEvent.ACTION_DOWN) {
                        val etSearch = requireView().findViewById<ClearEditText>(R.id.etSearch)
                        // Delete acts on the avatars only when the search text is empty. It passes
                        // isDeleteImmediately as false, so the first press marks the last avatar
                        // and the second removes it.
                        if (etSearch.text.isNullOrEmpty()) {
                            if (headAdapter.items.isNotEmpty()) {
                                updateByIndex(headAdapter.items.lastIndex, true, false)
                            }
                        }
                    }
                }
                return false
            }
        })

        requireView().findViewById<ClearEditText>(R.id.etSearch)
            .addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(ss: CharSequence?, start: Int, p2: Int, p3: Int) {
                    // Every text change sends the trimmed text. The setText("") in endSearch also
                    // lands here, with an empty string.
                    getSearchListener()?.onSearch(ss.toString().trim())
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun afterTextChanged(s: Editable?) {}
            })

        //监听键盘弹出
        if (!keyboardWatched) {
            keyboardWatched = true
            // The activity-level watcher holds the fragment only weakly. Each callback returns
            // early once the fragment or its view is gone.
            val fragmentRef = WeakReference(this)
            KeyboardHeightWatcher.watch(requireActivity(),
                object : KeyboardHeightWatcher.KeyboardListener {
                    override fun onKeyboardHidden(keyboardHeight: Int) {
                        val etSearch = fragmentRef.get()?.view?.findViewById<EditText>(R.id.etSearch) ?: return
                        etSearch.isCursorVisible = false
                    }

                    override fun onKeyboardShown(keyboardHeight: Int) {
                        val fragment = fragmentRef.get() ?: return
                        val etSearch = fragment.view?.findViewById<EditText>(R.id.etSearch) ?: return

                        etSearch.isCursorVisible = true
                        // Only the shown callback reports a search state change; the hidden
                        // callback just hides the cursor.
                        fragment.getSearchListener()?.onSearchStateChanged(true)
                    }
                })
        }
    }

    override fun endSearch() {
        val etSearch = requireView().findViewById<ClearEditText>(R.id.etSearch)
        // The text is reset only when non-empty, which avoids an extra onSearch call with the same
        // empty text.
        if (etSearch.text.toString() != "") {
            etSearch.setText("")// 清空搜索内容
        }
        //把所有取消删除选中选中的标志
        headAdapter.items?.forEach {
            (it as? CommonSelectPersonBean)?.apply {
                if (this.isDeletedSelected) {
                    this.isDeletedSelected = false
                }
            }
        }
        headAdapter.notifyDataSetChanged()
    }

    override fun updateData(selects: List<Any>) {
        // While the fragment is not visible to the user, the update is dropped and the strip keeps
        // its previous contents.
        if (!userVisibleHint) return
        endSearch()
        defaultRvContentWidth(selects.size)
        headAdapter.items = selects
        headAdapter.notifyDataSetChanged()
        requireView().findViewById<RecyclerView>(R.id.rvContent)
            .scrollToPosition(headAdapter.items.size - 1)
    }


    override fun createViewByLayoutId(): Int {
        return R.layout.fragment_select_search_head
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        val rvContent = requireView().findViewById<RecyclerView>(R.id.rvContent)
        rvContent.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        rvContent.adapter = headAdapter
        rvContent.addItemDecoration(SpaceItemDecoration(DensityUtils.dpToPx(requireContext(), 10f).toInt()))
        val etSearch = requireView().findViewById<ClearEditText>(R.id.etSearch)
        // The cursor stays hidden until the keyboard-shown callback turns it on.
        etSearch.isCursorVisible = false
    }

    /**
     * 根据索引更新数据
     * @param position 索引值
     * @param isScrollToLast 是否滚动到最后一项
     * @param isDeleteImmediately 是否直接移除数据
     */
    private fun updateByIndex(position: Int, isScrollToLast: Boolean, isDeleteImmediately: Boolean) {
        // 未标记的联系人先标记为待删除，否则移除
        var isAutoCancel = false
        // The position must be a valid index into the adapter's items.
        val obj = headAdapter.items[position]
        (obj as? CommonSelectPersonBean)?.apply {
            // Example: Delete on an empty search marks an unmarked last avatar and sets
            // isAutoCancel, so nothing is removed. A second Delete finds the avatar already
            // marked, clears the flag, and the avatar is then removed. Items that are not
            // CommonSelectPersonBean are removed at once.
            if (isDeleteImmediately.not() && this.isDeletedSelected.not()) {
                this.isDeletedSelected = true//标记为待删除状态
                headAdapter.notifyItemRangeChanged(position, 1)
                isAutoCancel = true
            } else {
                this.isDeletedSelected = false//取消选中状态
            }
        }

        if (isAutoCancel.not()) {
            // 移除该项
            headAdapter.items.removeAt(position)
            headAdapter.notifyDataSetChanged()
            // The listener hears about the removal only after the adapter has dropped the item.
            obj?.let { getSearchListener()?.onRemoveSelected(it) }
        }

        // 滚动到最后一项
        if (isScrollToLast) {
            requireView().findViewById<RecyclerView>(R.id.rvContent).scrollToPosition(headAdapter.items.size - 1)
        }

        // The strip is resized after every call. For example, going from 6 items to 5 returns it
        // to wrap content.
        defaultRvContentWidth(headAdapter.items.size)
    }

    /**
     * 更新选中内容宽度
     * @param size 数据大小
     */
    private fun defaultRvContentWidth(size: Int) {

        val rvContent = requireView().findViewById<RecyclerView>(R.id.rvContent)

        // 更新内容宽度
        val viewParams = rvContent.layoutParams as LinearLayout.LayoutParams
        // Example: with maxSize 6, a size of 5 wraps the content and a size of 6 takes maxWidth.
        if (size < maxSize) {
            // The params are reassigned only when the width actually changes, so an unchanged
            // width causes no new layout pass.
            if (viewParams.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
                viewParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                rvContent.layoutParams = viewParams
            }
        } else {
            if (viewParams.width != maxWidth) {
                viewParams.width = maxWidth
                rvContent.layoutParams = viewParams
            }
        }
        Log.i("tag", "${headAdapter.items.size}")

        // 显示或隐藏搜索按钮
        showOrHideSearchView(size)
    }

    /**
     * 显示或隐藏选中联系人RecyclerView和搜索View
     * @param size 选中数据大小
     */
    private fun showOrHideSearchView(size: Int) {
        // With zero items the search icon shows and the strip is hidden; with any items it is the
        // other way round.
        val isShowContent = size > 0
        val ivSearch = requireView().findViewById<ImageView>(R.id.ivSearch)
        ivSearch.setVisible(isShowContent.not())
        val rvContent = requireView().findViewById<RecyclerView>(R.id.rvContent)
        rvContent.setVisible(isShowContent)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
