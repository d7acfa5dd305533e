package com.rallato.clientapp.common.common;

/**
 * 公共组件的资源站位
 */
public final class R {

    private R() {
        //no instance
    }

}
