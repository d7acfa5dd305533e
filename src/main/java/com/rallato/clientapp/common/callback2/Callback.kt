package com.rallato.clientapp.common.callback2

/**
 * 只是标记Callback的简易作用
 */
interface Callback
