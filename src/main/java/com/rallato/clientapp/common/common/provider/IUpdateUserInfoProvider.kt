/*
 * Declares an ARouter provider interface that adds no members to IProvider.
 */
package com.rallato.clientapp.common.common.provider

import com.alibaba.android.arouter.facade.template.IProvider

interface IUpdateUserInfoProvider : IProvider {

}
