package com.rallato.clientapp.common.xnkf.bean

/**
 * What a customer-service card shows of the thing it is about: the head image and its text, the
 * title, and the id its detail page opens with.
 */
interface IXnkfShowData {
    var xnkfHeadUrl: String
    var xnkfHeadTvStr: String
    var xnkfTitleStr: String
    var xnkfSkipDetailId: String
}
