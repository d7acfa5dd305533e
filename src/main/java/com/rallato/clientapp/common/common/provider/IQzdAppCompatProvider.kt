package com.rallato.clientapp.common.common.provider

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * The app module's provider, registered at /app/provider/QzdAppCompatProvider.
 */
interface IQzdAppCompatProvider : IProvider
