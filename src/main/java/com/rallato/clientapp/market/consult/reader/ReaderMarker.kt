package com.rallato.clientapp.market.consult.reader

/**
 * 阅读器标志接口。
 * 它不应该有任何方法。
 */
interface ReaderMarker {

}
