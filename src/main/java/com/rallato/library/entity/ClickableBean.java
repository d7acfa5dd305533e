/*
 * Exposes an integer view type for a data bean.
 */
package com.rallato.library.entity;

/**
 * 这个是针对数据源是实体Bean来处理的
 */
public interface ClickableBean {

    int getItemViewType();
}
