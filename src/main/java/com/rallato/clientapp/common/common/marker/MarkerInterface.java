package com.rallato.clientapp.common.common.marker;

/**
 * 空接口
 */
public interface MarkerInterface {
}
