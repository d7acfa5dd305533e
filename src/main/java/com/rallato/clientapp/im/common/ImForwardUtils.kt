/*
 * Keeps one process-wide mutable list of forward targets in the companion object. The getter
 * returns that live list, so callers add to it directly, and clearForwardTargets empties the same
 * instance.
 */
package com.rallato.clientapp.im.common

import com.rallato.clientapp.im.forward.bean.ForwardCompareTargetBean

class ImForwardUtils {
    companion object {
        /**
         *@discription 转发对象
         */
        private var forwardTargets = mutableListOf<ForwardCompareTargetBean>()

        /**
         *@discription  获取转发对象
         */
        fun getForwardTargets(): MutableList<ForwardCompareTargetBean> = forwardTargets

        /**
         *@discription  清除转发对象
         */
        fun clearForwardTargets() {
            getForwardTargets().clear()
        }
    }
}
