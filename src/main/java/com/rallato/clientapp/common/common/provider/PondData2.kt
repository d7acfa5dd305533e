package com.rallato.clientapp.common.common.provider

/**
 * IPondProvider 中数据项的公共接口
 */
interface PondData2 {
}
