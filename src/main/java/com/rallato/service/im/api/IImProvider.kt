package com.rallato.service.im.api

import android.support.v4.app.Fragment
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 〈一句话功能简述〉 IM模块对外接口
 *
 */
interface IImProvider : IProvider {

    /**
     * 获取消息界面
     */
    fun instantiateMessageFragment() : Fragment
}
