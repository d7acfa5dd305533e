/*
 * The corporate transfer page, reachable through its ARouter path. onInit builds the data source
 * and presenter. initData asks the presenter for order details. The copy button puts the transfer
 * account details on the clipboard.
 */
package com.rallato.clientapp.market.pay

import com.alibaba.android.arouter.facade.annotation.Route
import com.rallato.clientapp.market.R
import com.rallato.clientapp.market.order.bean.OrderDetailVO
import com.rallato.clientapp.vendor.utils.copyToClipboard
import com.gardelia.hcanyz.qzdlibrary.base.fragment.BaseMVPFragment
import kotlinx.android.synthetic.main.fragment_enterprise_transfers.*

@Route(path = "/pay/EnterpriseTransfersFragment")
/**
 * 对公转账页面
 */
class EnterpriseTransfersFragment : BaseMVPFragment<EnterpriseTransfersPresenter>(), EnterpriseTransfersView {
    override fun getOrderDetailListSuccess(detailVO: OrderDetailVO) {
        TODO("not implemented")
    }

    override fun onInit() {
        val dataSource = EnterpriseTransfersDataSourceImpl()
        EnterpriseTransfersPresenterImpl(this, dataSource)
    }

    override fun createViewByLayoutId(): Int {
        return R.layout.fragment_enterprise_transfers
    }

    override fun initData() {
        super.initData()
        // No state view is bound here, and the order-number string is empty, so loading and error
        // feedback can reach only the message view.
        presenter.requestOrderDetailList(null,"")
    }

    override fun initListener() {
        super.initListener()
        copy_btn.setOnClickListener {
            // Three lines, each a label resource followed by its value resource: account name,
            // then account id, then opening bank.
            val clipboardText = "${getString(R.string.transfers_pay_key_1)}${getString(R.string.transfers_pay_account_name)}\n" +
                    "${getString(R.string.transfers_pay_key_2)}${getString(R.string.transfers_pay_account_id)}\n" +
                    "${getString(R.string.transfers_pay_key_3)}${getString(R.string.transfers_pay_account_open_bank)}"
            // When the fragment has no context, the safe call skips the copy.
            context?.copyToClipboard(clipboardText, true)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
