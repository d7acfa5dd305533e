/*
 * Looks up the customer-service provider through ARouter, using the route that QiyuKFProviderImpl
 * declares.
 */
package com.rallato.clientapp.qiyukf

import com.alibaba.android.arouter.launcher.ARouter

class QiyuKFProviderService {
    companion object {
        @JvmStatic
        fun getInstance(): IQiyuKFProvider =
            ARouter.getInstance().build("/qiyukf/QiyuKFProviderImpl").navigation() as IQiyuKFProvider
    }
}
