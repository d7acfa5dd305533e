/*
 * Registers an ARouter provider for IQzdAppCompatProvider that adds nothing of its own.
 */
package com.rallato.clientapp

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.rallato.clientapp.common.common.provider.IQzdAppCompatProvider

@Route(path = "/app/provider/QzdAppCompatProvider")
class QzdAppCompatProvider : IQzdAppCompatProvider {
    /**
     * No setup is needed when ARouter initialises it.
     */
    override fun init(context: Context?) {
    }
}
