/*
 * ARouter provider type with a type parameter, adding no members.
 */
package com.rallato.clientapp.common.common.select

import com.alibaba.android.arouter.facade.template.IProvider

interface IListPondProvider2<T> : IProvider {}
