/*
 * Searches external contacts by phone number and shows the results in a SearchExtPersonFragment
 * inside flContainer. Typing only shows or hides a tip, which appears once exactly 11 characters
 * are entered. Tapping the tip shows the fragment and passes it the trimmed text through
 * searchByKey. The screen finishes when a local broadcast with action "close_out_contact_detail"
 * arrives. Its receiver is registered in initListener and unregistered in onDestroy.
 */
package com.rallato.clientapp.org.extcontact.search

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.support.v4.content.LocalBroadcastManager
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.view.View
import android.view.inputmethod.EditorInfo
import com.rallato.clientapp.org.R
import com.rallato.clientapp.vendor.utils.showKeyBoard
import com.rallato.library.views.SearchTitleView
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseActivity
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.createOrFindRecycleFragment
import kotlinx.android.synthetic.main.activity_search_ext_person.*

/**
 *  描述:搜索外部联系人
 **/
class SearchExtPersonActivity : BaseActivity() {

    private val fragmentTag = "searchExtPerson"


    override fun createViewByLayoutId(): Int = R.layout.activity_search_ext_person

    override fun initView(rootView: View) {
        super.initView(rootView)
        // The fragment is created or found under fragmentTag. searchContact looks it up by that
        // same tag, so the two must stay equal. Its arguments are the bundle from
        // qzdContext.getBundleValue().
        createOrFindRecycleFragment(
            { SearchExtPersonFragment().apply { arguments = this@SearchExtPersonActivity.qzdContext.getBundleValue() } },
            fragmentTag,
            R.id.flContainer
        )
    }

    override fun initData() {
        super.initData()
        searchLayout.editTextView.inputType = InputType.TYPE_CLASS_PHONE
        searchLayout.editTextView.imeOptions = EditorInfo.IME_ACTION_DONE
        // LengthFilter(11) caps input at 11 characters, which matches the length test in
        // afterTextChanged, so the tip can only appear once the field is full.
        searchLayout.editTextView.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(11))
        searchLayout.setInputHintText(resources.getString(R.string.phone_str))
    }

    private var localReceiver: BroadcastReceiver? = null

    override fun initListener() {
        super.initListener()
        searchLayout.setTextChangedListener(object : SearchTitleView.OnTextChangedListener {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                // Length is tested before trimming. For example, ten digits plus a trailing space
                // pass this test, and the key becomes ten characters. Any length from 0 to 10
                // hides both the tip and the results.
                if (s.length == 11) {
                    updateSearchView(s.toString().trim())
                } else {
                    updateSearchView(null)
                }
            }

        })

        searchLayout.setSearchListener(object : SearchTitleView.OnSearchActionListener {
            override fun onSearchClick() {
                showKeyBoard(searchLayout.editTextView)
            }

            override fun onClearClick() {
                // Clearing hides the tip and any results, then reopens the keyboard for new input.
                updateSearchView(null)
                showKeyBoard(searchLayout.editTextView)
            }

            override fun onCancelClick() {
                // The screen reports RESULT_CANCELED to its caller before closing.
                setResult(RESULT_CANCELED)
                finish()
            }

        })

        tvSearchTip.setOnClickListener {
            // The tip is swapped for the result container before searching, so the results take
            // the tip's place.
            tvSearchTip.visibility = View.GONE
            flContainer.visibility = View.VISIBLE

            searchContact()
        }

        registerCloseReceiver()
    }


    private fun registerCloseReceiver() {
        val filter = IntentFilter()
        filter.addAction("close_out_contact_detail")
        localReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                when (intent.action) {
                    "close_out_contact_detail" -> {
                        // This guard skips finish() when the activity is already finishing or
                        // destroyed.
                        if (!isFinishing && !isDestroyed) {
                            finish()
                        }
                    }
                }
            }

        }
        // The receiver is registered through LocalBroadcastManager, so only broadcasts sent
        // through that same in-process manager reach it.
        localReceiver?.also {
            LocalBroadcastManager.getInstance(this).registerReceiver(it, filter)
        }

    }

    private fun searchContact() {
        val fragment =
            supportFragmentManager.findFragmentByTag(fragmentTag)
        // If no fragment of this type is found under the tag, the tap only changes visibility and
        // runs no search.
        if (fragment is SearchExtPersonFragment) {
            fragment.searchByKey(searchLayout.editTextView.text.toString().trim())
        }
    }


    // A non-null key shows the tip with the key formatted into R.string.search_tip. A null key
    // hides the tip. Both branches hide flContainer, so every edit clears earlier results until
    // the tip is tapped again.
    fun updateSearchView(searchKey: String?) {
            if (searchKey != null) {
                tvSearchTip.visibility = View.VISIBLE
                tvSearchTip.text =  String.format (getString(R.string.search_tip, searchKey))
                flContainer.visibility = View.GONE
            } else {
                tvSearchTip.visibility = View.GONE
                flContainer.visibility = View.GONE
            }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This removes the same receiver instance registered in registerCloseReceiver. It stays
        // null, and nothing is unregistered, if initListener never ran.
        localReceiver?.also {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(it)
        }
    }
}
