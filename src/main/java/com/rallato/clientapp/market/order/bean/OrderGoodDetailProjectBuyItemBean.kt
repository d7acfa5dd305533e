package com.rallato.clientapp.market.order.bean

/** A price part of a project-buy order line (deposit, interim, final payment), as the order detail lists it. */
typealias OrderGoodDetailProjectBuyItemBean = OrderSelectBean
