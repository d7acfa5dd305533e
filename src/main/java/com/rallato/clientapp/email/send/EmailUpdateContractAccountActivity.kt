/*
 * Edits a single email address. The caller passes the address as the "mailId" extra and an integer
 * "typeKey". The field is prefilled with that address, and the action bar's save action returns
 * the edited text and the unchanged typeKey with result code 1000.
 */
package com.rallato.clientapp.email.send

import android.content.Intent
import android.view.View
import com.rallato.clientapp.common.common.handleActivityActionBar
import com.rallato.clientapp.email.R
import com.rallato.clientapp.vendor.utils.getTextString
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseActivity
import kotlinx.android.synthetic.main.activity_email_update_contract_account.*

class EmailUpdateContractAccountActivity : BaseActivity() {

    private var mailId: String = ""
    // Stays -1 when the caller sends no typeKey; the value is only passed back, never interpreted
    // here.
    private var typeKey: Int = -1

    override fun createViewByLayoutId(): Int = R.layout.activity_email_update_contract_account

    override fun initData() {
        super.initData()
        mailId = intent.getStringExtra("mailId")
        typeKey = intent.getIntExtra("typeKey", -1)
        input_et.setText(mailId)
        // Puts the cursor after the last character, so typing extends the prefilled address.
        input_et.setSelection(mailId.length)
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        handleActivityActionBar(rootView, false, R.string.common_cancel, R.string.email_str, false, R.string.save, null, View.OnClickListener {
            val intent = Intent()
            intent.putExtra("mailId", getInputText())
            intent.putExtra("typeKey", typeKey)
            // The launching screen must match result code 1000 to read the two extras.
            setResult(1000, intent)
            finish()
        })
    }

    fun getInputText() = getTextString(input_et)
}
