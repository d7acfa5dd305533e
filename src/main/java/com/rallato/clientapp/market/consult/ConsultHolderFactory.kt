package com.rallato.clientapp.market.consult

import com.rallato.clientapp.market.consult.common.holder.TeacherViewholder
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * The holder metadata that the market's beans render with, one function per bean: each gives the
 * meta whose holder reads that bean (ConsultHolderMetas and the *MetaData / *HolderMeta files).
 */
object ConsultHolderFactory {

    /** BriefTitleBean. */
    fun briefTitleMetaData() = ConsultHolderMetas.BriefCommonTitleMeta()

    /** CommonMidTitleBean. */
    fun commonMidTitleMetaData() = CommonMidTitleMetaData()

    /** OrderTextBean: the content row. */
    fun contentMeta() = ConsultHolderMetas.ContentHolderMeta()

    /** TransfersInfoHolderBean: the bank account to transfer to. */
    fun getTransfersInfoMetaData() = TransfersInfoHolderMeta()

    /** OrderConsultDetailBean on the confirm page. */
    fun imageMeta() = OrderConfirmIpGoodDetailMetaData()

    /** OrderConsultDetailBean in an order's detail. */
    fun ipSubSortMeta() = IpOrderGoodDetailMetaData()

    /** OrderConsultDetailBean of a special product type (management consulting). */
    fun orderStatusMeta() = OrderGoodDetailHolderMeta()

    /** OrderSelectBean: one price part of a project-buy order line. */
    fun ipOrderGoodDetailMeta() = IpOrderGoodDetailProjectBuyItemMetaData()

    /** NewGoodsDetailBean: a goods row of the cart. */
    fun newGoodsDetailMeta() = ConsultHolderMetas.NewGoodsDetailMeta()

    /** ServiceHolderBean: the online-service and phone row. */
    fun orderPayDetailMeta() = ServiceHolderMeta()

    /** PurchaseQuantityBean. */
    fun purchaseQuantityHolderMetaData() = PurchaseQuantityHolderMeta()

    /** The meta of holder class H for data D (TeacherBean: TeacherViewholder). */
    @Suppress("UNCHECKED_CAST")
    internal inline fun <reified D, reified H : BaseViewHolder<D>> createHolderMeta(): HolderMetaData<D, H> =
        when (H::class.java) {
            TeacherViewholder::class.java -> TeacherViewholderMeta()
            else -> throw IllegalArgumentException("no holder meta for " + H::class.java.name)
        } as HolderMetaData<D, H>
}
