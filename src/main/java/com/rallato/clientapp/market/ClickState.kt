/*
 * Identifies which subsidy page a click resolves to: the list page or the detail page.
 */
package com.rallato.clientapp.market

enum class ClickState{
    // 补助清单页
    POLICYSURPORT,
    // 补助详情
    POLICYSURPOT_DETAIL
}
