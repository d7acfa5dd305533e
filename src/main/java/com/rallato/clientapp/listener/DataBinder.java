package com.rallato.clientapp.listener;

/**
 * Binds a typed bean together with an untyped extra object.
 */
public interface DataBinder {

    /**
     * @param bean 为具体子类型对象
     * @param obj  为anys类型对象
     * @param <T>  具体子类型对象泛型
     */

    <T> void bind(T bean, Object obj);

}
