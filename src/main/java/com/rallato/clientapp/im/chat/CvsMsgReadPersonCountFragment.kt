/*
 * Shows one message's readers, or its non-readers, as a plain list of names. The list comes from a
 * ViewModel shared through the activity, and every update rebuilds the adapter.
 */
package com.rallato.clientapp.im.chat

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import com.rallato.clientapp.qim.api.msg.bean.QMsgReadInfo
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getActivityViewModel

/**
 * One tab of the readers page: the members who have not read the message ("type" 1) or who
 * have (0), by their shown name.
 */
class CvsMsgReadPersonCountFragment : Fragment() {

    /**
     * The list is built in code; no layout file is inflated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            ListView(inflater.context)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The ViewModel is obtained through the activity rather than this fragment.
        val model = getActivityViewModel(requireActivity(), CvsMsgReadPersonCountViewModel::class.java)
        // Any other type, or no arguments at all, shows the read list.
        val data = if (arguments?.getInt("type") == 1) model.unReadListData else model.readListData
        // A null list shows as empty. An empty nickname falls back to the username, and a null
        // username gives "".
        data.observe(this, Observer<List<QMsgReadInfo>> { readers ->
            (view as ListView).adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1,
                    readers.orEmpty().map { if (it.nickname.isNullOrEmpty()) it.username.orEmpty() else it.nickname })
        })
    }
}
