/*
 * Shows the shopping cart as one list section per shop, plus an optional section for invalid
 * goods. Each section is its own BaseAdapter kept in adapterList and bound to recycler_view. The
 * presenter supplies goods through refreshShopCart, which groups them into sections. Selection,
 * quantity and pop-menu events arrive as SimpleViewModel live-data actions; they change the beans
 * in place, then refresh the select-all checkbox and the total price. Deletions send cart ids to
 * the presenter, and deleteCartSuccess prunes beans and empty sections; a "shop_cart_goods_change"
 * broadcast only marks the page for a reload on the next onResume.
 */
package com.rallato.clientapp.market.cart

import android.arch.lifecycle.Observer
import android.content.IntentFilter
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.rallato.clientapp.common.common.QzdRouterHelper
import com.rallato.clientapp.common.common.handleFragmentActionBarRes
import com.rallato.clientapp.common.common.registerQzdReceiver
import com.rallato.clientapp.common.widget.popcommonitem.CommonListPopWindow
import com.rallato.clientapp.common.widget.popcommonitem.popCommonItemShortMetaData
import com.rallato.clientapp.common.widget.popwindow.bean.PopCommonItemBean
import com.rallato.clientapp.common.widget.popwindow.bean.PopListBean
import com.rallato.clientapp.common.widget.popwindow.holder.PopShowCenterHolder
import com.rallato.clientapp.common.widget.simple.SimpleSpaceHolder.SimpleSpaceBean
import com.rallato.clientapp.common.widget.stateview.StateViewBean
import com.rallato.clientapp.common.widget.stateview.StateViewPopup
import com.rallato.clientapp.market.R
import com.rallato.clientapp.market.cart.bean.CartListBean
import com.rallato.clientapp.market.cart.bean.NewGoodsDetailBean
import com.rallato.clientapp.market.helper.OrderConfirmDataHelper
import com.rallato.clientapp.vendor.utils.StringUtils
import com.rallato.clientapp.vendor.utils.ToastUtils
import com.rallato.clientapp.vendor.utils.UtilBigDecimal
import com.rallato.clientapp.vendor.utils.expandTouchArea
import com.rallato.clientapp.vendor.utils.setVisible
import com.gardelia.hcanyz.qzdlibrary.base.fragment.BaseMVPFragment
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.ViewHolderHelper
import com.gardelia.hcanyz.qzdlibrary.base.recyclerview.BaseAdapter
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getFragmentViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.bind2VLayoutAdapter
import kotlinx.android.synthetic.main.fragment_shop_cart.*
import java.math.BigDecimal
import java.util.concurrent.atomic.AtomicBoolean

class ShopCartFragment: BaseMVPFragment<ShopCartContract.Presenter>(), ShopCartContract.View {

    /**
     * Mirrors all_select_cb; judgeAllSelectBtnView recomputes it from the beans, and
     * setAllSelectAction flips it on a click.
     */
    private var isAllSelected: Boolean = false
    private var isEdit: Boolean = false
    private lateinit var titleRightBtn: TextView
    private lateinit var  titleLeftBtn: ImageView
    /**
     * Each section's adapter tagId is copied onto its title bean and its goods beans, so that
     * events can find their section with firstOrNull on tagId.
     */
    private val adapterList = mutableListOf<BaseAdapter<HolderBean>>()
    /**
     * Written by the broadcast receiver and read and reset in onResume, so several broadcasts
     * before a resume lead to one reload.
     */
    private val isUpdate: AtomicBoolean = AtomicBoolean(false) //页面是否需要更新

    /**
     * Used for the first load, reloads and deletions; both popups are injected into recycler_view
     * with an empty StateViewBean.
     */
    private val stateViewPop: StateViewPopup by lazy {
        StateViewPopup(requireContext(), true).also {
            it.inject(recycler_view)
            it.withStateViewBean(StateViewBean())
        }
    }

    /**
     * Built with false instead of true and used only for quantity-change requests.
     */
    private val stateViewPopNoLoading: StateViewPopup by lazy {
        StateViewPopup(requireContext(), false).also {
            it.inject(recycler_view)
            it.withStateViewBean(StateViewBean())
        }
    }

    /**
     * Lazy like popCommonItemHolder, so the holder is built on first use whatever the declaration
     * order.
     */
    private val popWindow: CommonListPopWindow by lazy {
        CommonListPopWindow(requireContext(), 4, false, popCommonItemHolder)
    }

    private val popCommonItemHolder: PopShowCenterHolder by lazy {
        PopShowCenterHolder(requireActivity())
    }

    /**
     * Reused between pop showings; resetPopData clears it before adding the single delete action.
     */
    private val actionBeans = mutableListOf<PopCommonItemBean>()

    override fun createViewByLayoutId(): Int {
        return R.layout.fragment_shop_cart
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        // Each tap on the right title button flips edit mode and swaps the bottom bar between
        // delete and price/pay.
        handleFragmentActionBarRes(rootView, R.string.shop_cart_str, R.string.common_edit, View.OnClickListener {
            isEdit = !isEdit
            setMoreTextView()
        })

        titleRightBtn = rootView.findViewById(R.id.tv_actionbar_right)
        titleLeftBtn = rootView.findViewById(R.id.tv_actionbar_back)

        empty_view.setEmptyImageByType(15)
        val padding = resources.getDimensionPixelSize(R.dimen.common_30)
        // Posted so the touch area is expanded after the checkbox has been laid out.
        all_select_cb.post {
            all_select_cb.expandTouchArea(padding, padding, padding, padding)
        }

        registerReceiver()

    }

    override fun initData() {
        super.initData()
        presenter.showEmptyState(stateViewPop)
    }

    override fun initListener() {
        super.initListener()
        titleLeftBtn.setOnClickListener {
            requireActivity().finish()
        }

        all_select_cb.setOnClickListener {
            setAllSelectAction()
        }

        delete_btn.setOnClickListener {
            deleteAction()
        }

        pay_btn.setOnClickListener {
            createOrder()
        }

        // Each view event carries the NewGoodsDetailBean the pop is for and the view it is shown
        // against; the pop then offers a delete for just that bean.
        getFragmentViewModel(this, SimpleViewModel::class.java).viewEventLiveData.observe(this, Observer { e ->
            e?.run {
                resetPopData(data as NewGoodsDetailBean)
                popWindow.show(view, requireContext().resources.getDimensionPixelSize(R.dimen.common_386), -requireContext().resources.getDimensionPixelSize(R.dimen.common_100))
            }
        })

        getFragmentViewModel(this, SimpleViewModel::class.java).eventLiveData.observe(this, Observer { event ->
            event?.run {
                val adapterListItem: BaseAdapter<HolderBean>
                when(action){
                    "CartListTitleHolder_item_select_click"/*同店铺下的商品选中操作*/ ->{
                        val bean = data as CartListBean
                        // If no section has the bean's tagId, for example after that section was
                        // removed, the event is ignored.
                        adapterListItem = adapterList.firstOrNull { it.tagId == bean.tagId }?:return@Observer
                        adapterListItem.mDatas.forEach {
                            if (it is NewGoodsDetailBean){
                                it.isSelected = bean.isSelected
                            }
                        }
                        adapterListItem.notifyDataSetChanged()
                        judgeAllSelectBtnView()
                    }

                    "CartListTitleHolder_item_clear_disable_click"/*同店铺下的清空失效商品操作*/ ->{
                        val bean = data as CartListBean
                        // Collects every goods bean of that section, so for the invalid section
                        // all invalid goods are sent for deletion in one request.
                        adapterListItem = adapterList.firstOrNull { it.tagId == bean.tagId }?:return@Observer
                        val listBean = mutableListOf<NewGoodsDetailBean>()
                        adapterListItem.mDatas.forEach {
                            if (it is NewGoodsDetailBean){
                                listBean.add(it)
                            }
                        }
                        deleteGoodsRequest(listBean)
                    }

                    "CartGoodsDetailHolder_item_select_click"/*商品选中操作*/ ->{
                        val bean = data as NewGoodsDetailBean
                        adapterListItem = adapterList.firstOrNull { it.tagId == bean.getTagId() }?:return@Observer

                        // Example: a section with goods A selected and B not gives a non-null
                        // result, so its title is unchecked; once B is selected it becomes null
                        // and the title is checked.
                        val select = adapterListItem.mDatas.firstOrNull { it is NewGoodsDetailBean && it.isSelected == false } /*查看是否完全选中*/

                        (adapterListItem.mDatas[0] as CartListBean).isSelected = select == null
                        adapterListItem.notifyDataSetChanged()

                        judgeAllSelectBtnView()
                    }

                    "CartGoodsDetailHolder_num_change_click"/*购买数量操作*/ ->{
                        val bean = data as NewGoodsDetailBean
                        // Beans without a cartId send no request, but the total is still
                        // recomputed.
                        bean.cartId?.run {
                            presenter.showStatusMessage(stateViewPopNoLoading, this, bean.number!!)
                        }
                        // The total comes from the local bean right away; changeNumSuccess adds
                        // nothing after the server replies.
                        countTotalPrice()
                    }
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Clears every section, drops the adapters and reloads through the presenter, then resets
        // the flag.
        if (isUpdate.get() == true){
            adapterList.forEach {
                it.mDatas.clear()
                it.notifyDataSetChanged()
            }
            adapterList.clear()
            presenter.showEmptyState(stateViewPop)
            isUpdate.set(false)
        }
    }

    override fun onInit() {
        CartPresenterImpl(this, CartApiImpl())
    }

    /**
     * 删除商品后更新数据
     *
     * @param ids
     */
    override fun deleteCartSuccess(ids: List<String>) {
        adapterList.forEach {
            // Removes every goods bean whose cartId is in ids, from any section.
            it.mDatas.removeAll {mbean ->
                mbean is NewGoodsDetailBean && ids.contains(mbean.cartId)
            }
            it.notifyDataSetChanged()
        }
        // Sections left with no goods bean (only a title and maybe a spacer) are dropped; the list
        // is then rebound because sections changed.
        val list = adapterList.filter {list ->
            list.mDatas.firstOrNull { it is NewGoodsDetailBean } == null
        }
        adapterList.removeAll(list)
        recycler_view.bind2VLayoutAdapter(adapterList)
        judgeAllSelectBtnView()
        judgeShowEmptyView()
    }

    override fun refreshShopCart(beans: List<NewGoodsDetailBean>) {
        sortShowDatas(beans)
        judgeShowEmptyView()
    }

    override fun changeNumSuccess(bean: String) {
        // 数量修改成功后无需额外处理
    }

    /**
     * 重示购物车业务数据
     *
     * @param beans
     */
    private fun sortShowDatas(beans: List<NewGoodsDetailBean>){
        // LinkedHashMap keeps the order in which shop codes first appear, so sections show in that
        // order.
        val validGoodsDatas = LinkedHashMap<String, ArrayList<NewGoodsDetailBean>>()

        val cacheInvalidBeanDatas = mutableListOf<NewGoodsDetailBean>()
        beans.forEach {
            // Status 0 marks valid goods; valid goods whose getShowTitleCode is null are left out
            // of every section.
            if (it.status == 0){/*有效商品*/
                val code = it.getShowTitleCode()
                if (code != null && validGoodsDatas.containsKey(code)) {
                    validGoodsDatas[code]?.add(it)
                }else if (code != null){
                    validGoodsDatas[code] = arrayListOf<NewGoodsDetailBean>().also { validTempList -> validTempList.add(it)}
                }
            }else{ /*无效商品*/
                cacheInvalidBeanDatas.add(it)
            }
        }

        val iterator = validGoodsDatas.iterator()
        while (iterator.hasNext()){
            val entity = iterator.next()

            // Each section gets a new adapter, and its tagId becomes the key linking the title and
            // goods to that section.
            val validAdapter = BaseAdapter<HolderBean>(viewHolderHelper = ViewHolderHelper(qzdContext), groups = arrayOf("market"))
            val cartListBean = CartListBean().also {
                it.type = entity.key
                it.typeName = entity.value[0].getShowTitleName()
                entity.value.forEach { td -> td.setTagId(validAdapter.tagId) }
                it.tagId = validAdapter.tagId
                // The title starts checked only when none of its goods is unselected.
                it.isSelected = entity.value.firstOrNull { list -> !list.isSelected } == null
            }

            validAdapter.mDatas.add(cartListBean)
            validAdapter.mDatas.addAll(entity.value)
            // A spacer closes each section; the last one is removed below.
            validAdapter.mDatas.add(SimpleSpaceBean(bgColorRes = R.color.common_activity_bg))
            adapterList.add(validAdapter)
        }

        // Invalid goods form one section after all shops, titled with their count formatted into
        // the string resource.
        if (cacheInvalidBeanDatas.size > 0){
            val invalidAdapter = BaseAdapter<HolderBean>(viewHolderHelper = ViewHolderHelper(qzdContext), groups = arrayOf("market"))
            val invalidCartListTitle = CartListBean().also { beanTemp ->
                beanTemp.type = "invalid"
                beanTemp.typeName = String.format(resources.getString(R.string.shop_cart_invalid_goods_str), cacheInvalidBeanDatas.size.toString())
                cacheInvalidBeanDatas.forEach { it.setTagId(invalidAdapter.tagId) }
                beanTemp.tagId = invalidAdapter.tagId
            }

            invalidAdapter.mDatas.add(invalidCartListTitle)
            invalidAdapter.mDatas.addAll(cacheInvalidBeanDatas)
            invalidAdapter.mDatas.add(SimpleSpaceBean())
            adapterList.add(invalidAdapter)
        }

        // Removes the trailing spacer of the last section. Example: two shops and an invalid
        // section, so the invalid section's SimpleSpaceBean is dropped.
        if (!judgeAdapterIsEmpty()){
            adapterList.last().mDatas.removeAt(adapterList.last().mDatas.size-1)
        }

        recycler_view.bind2VLayoutAdapter(adapterList)

        judgeAllSelectBtnView()
    }

    /**
     * 判定所有数据是否为空
     *
     * @return true为空数据
     */
    private fun judgeAdapterIsEmpty(): Boolean{
        // An empty adapterList also counts as empty.
        adapterList.forEach {
            if (it.mDatas.size > 0){
                return false
            }
        }
        return true
    }

    /**
     * 更新全选按钮视图状态
     */
    private fun judgeAllSelectBtnView(){
        // Starts true only when some item exists, so an empty cart leaves the checkbox unchecked.
        isAllSelected = !judgeAdapterIsEmpty()
        adapterList.forEach {
            // The invalid title and goods with a non-zero status are ignored, so invalid goods
            // never keep select-all off.
            val select = it.mDatas.firstOrNull { mData ->
                (mData is CartListBean && mData.type != "invalid" && mData.isSelected == false)/*判定完全选中时的界面更新*/
                        || (mData is NewGoodsDetailBean && mData.status == 0 && mData.isSelected == false)
            }
            if (select != null){
                isAllSelected = false
                // Only moves on to the next section; once false, isAllSelected stays false.
                return@forEach
            }
        }
        all_select_cb.isChecked = isAllSelected
        countTotalPrice()
    }

    /**
     * 判定是否显示空视图
     *
     */
    private fun judgeShowEmptyView(){
        // Each call re-checks emptiness; the title button, list and bottom bar show only when data
        // exists, and the empty view only when none does.
        titleRightBtn.setVisible(!judgeAdapterIsEmpty())
        recycler_view.setVisible(!judgeAdapterIsEmpty())
        empty_view.setVisible(judgeAdapterIsEmpty())
        bottom_rly.setVisible(!judgeAdapterIsEmpty())
    }

    /**
     * 商品计算金额数
     *
     */
    private fun countTotalPrice(){
        // Sums price × number for selected valid goods. Example: price "12.5" with number 2 adds
        // 25.
        var totalPrice = BigDecimal(0.0)
        adapterList.forEach {
            it.mDatas.forEach { mBean ->
                if (mBean is NewGoodsDetailBean){
                    if(mBean.status == 0){/*有效商品情况下才计算价格*/
                        if (mBean.isSelected == true){
                            totalPrice = totalPrice.add(UtilBigDecimal.multiplyStrings(mBean.getShowPrice()!!, mBean.number!!.toString()))
                        }
                    }
                }
            }
        }
        total_price_tv.text = StringUtils.colorRange(requireContext(), String.format(resources.getString(R.string.shop_cart_total_price_str), StringUtils.formatPrice(totalPrice.toDouble().toString())), 0, 3, R.color.common_555)
    }

    /**
     * 根据当前状态进行创建订单操作
     */
    private fun createOrder(){
        val chooseServices = mutableListOf<NewGoodsDetailBean>()
        adapterList.forEach { list ->
            list.mDatas.forEach {
                // Only valid, selected goods go into the order; selected invalid goods are
                // skipped.
                if (it is NewGoodsDetailBean && it.status == 0 && it.isSelected == true){/*完成对有效并被选中的数据选中*/
                    chooseServices.add(it)
                }
            }
        }
        if (chooseServices.size == 0){
            // Shown when nothing valid is selected; no order screen is opened.
            showToast("\u6ca1\u6709\u9009\u4e2d\u670d\u52a1")
            return
        }

        val orderBeans = OrderConfirmDataHelper.buildFromNewGoods(chooseServices)
        QzdRouterHelper.openOrderConfirmWithBeans(requireActivity(), orderBeans, true)
    }

    /**
     * 根据当前状态进行删除操作
     */
    private fun deleteAction(){
        /*删除全部选中的商品*/
        val selectBeans = mutableListOf<NewGoodsDetailBean>()
        adapterList.forEach {list ->
            list.mDatas.forEach {
                // Unlike createOrder, selected invalid goods are included, since deleting them is
                // allowed.
                if (it is NewGoodsDetailBean && it.isSelected == true){
                    selectBeans.add(it)
                }
            }
        }
        if (selectBeans.size == 0){
            ToastUtils.showShortToastIfContextValid(requireContext(), getString(R.string.cart_delete_no_data))
            return
        }
        deleteGoodsRequest(selectBeans)
    }

    /**
     * 删除操作
     *
     * @param listBean
     */
    private fun deleteGoodsRequest(listBean: MutableList<NewGoodsDetailBean>){
        val ids = mutableListOf<String>()
        // Beans without a cartId are skipped; the list is updated only when the presenter calls
        // deleteCartSuccess.
        listBean.forEach {
            it.cartId?.run {
                ids.add(this)
            }
        }
        presenter.showRemovedIds(stateViewPop, ids)
    }

    /**
     * 重置Pop数据展示
     *
     * @param bean
     */
    private fun resetPopData(bean: NewGoodsDetailBean){
        // Captured by the delete action so that tapping it deletes just this bean.
        val removeBeans = mutableListOf<NewGoodsDetailBean>()
        removeBeans.add(bean)
        actionBeans.clear()
        actionBeans.add(PopCommonItemBean(resources.getString(R.string.shop_cart_delete_str), action = {
            popWindow.dismiss()
            deleteGoodsRequest(removeBeans)
        }, datas = popCommonItemShortMetaData))
        var data = PopListBean()
        data.datas = actionBeans
        popCommonItemHolder.performUpdate(data)
    }

    /**
     * 是否全选
     *
     */
    private fun setAllSelectAction(){
        // The checkbox toggles its own checked state on click, so only the flag and the beans are
        // updated here, including invalid goods.
        isAllSelected = !isAllSelected

        adapterList.forEach {
            it.mDatas.forEach { data ->
                if (data is CartListBean){
                    data.isSelected = isAllSelected
                }

                if (data is NewGoodsDetailBean){
                    data.isSelected = isAllSelected
                }
            }
            it.notifyDataSetChanged()
        }

        countTotalPrice()
    }

    /**
     * 编辑更新UI
     *
     */
    private fun setMoreTextView(){
        // Edit mode hides the total and pay button and shows the delete button; leaving it
        // restores them.
        if (isEdit){
            titleRightBtn.text = getString(R.string.over)
            delete_btn.visibility = View.VISIBLE
            total_price_tv.visibility = View.GONE
            pay_btn.visibility = View.GONE
        }else{
            titleRightBtn.text = getString(R.string.edit)
            delete_btn.visibility = View.GONE
            total_price_tv.visibility = View.VISIBLE
            pay_btn.visibility = View.VISIBLE
        }
    }

    /**
     * 注册广播接收器
     *
     */
    private fun registerReceiver(){
        val filter = IntentFilter()
        filter.addAction("shop_cart_goods_change")
        // Only marks the page for a reload; the list is rebuilt in onResume, not while the
        // fragment is in the background.
        registerQzdReceiver(this, filter){ context, intent ->
            when(intent?.action){
                "shop_cart_goods_change" ->{
                    isUpdate.set(true)
                }
            }
        }
    }
}
