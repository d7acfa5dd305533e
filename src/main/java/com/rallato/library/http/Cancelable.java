package com.rallato.library.http;

/**
 * 这是一个描述可取消获取数据行为的接口
 */

public interface Cancelable {
    // 取消操作
    void cancel();
}
