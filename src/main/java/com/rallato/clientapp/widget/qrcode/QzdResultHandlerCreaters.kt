/*
 * Fetches scan result handler factories by ARouter path: the default one or the add-contact one.
 */
package com.rallato.clientapp.widget.qrcode

import com.alibaba.android.arouter.launcher.ARouter

/**
 * 提供默认的逻辑
 */
fun getResultHandlerCreater(): IQzdResultHandlerCreater{
    // The cast throws when the path yields null or another type.
    return  ARouter.getInstance().build("/app/provider/QzdResultHandlerCreater").navigation() as IQzdResultHandlerCreater
}

/**
 * 扫码加联系人逻辑
 */
fun getAddContactHandlerCreater(): IQzdResultHandlerCreater{
    return  ARouter.getInstance().build("/app/provider/QzdAddContactResultHandlerCreater").navigation() as IQzdResultHandlerCreater
}
