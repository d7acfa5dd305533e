/*
 * Gives callers the login module's dialog provider, looked up by ARouter path and cast.
 */
package com.rallato.newlogin.api

import com.alibaba.android.arouter.launcher.ARouter

class LoginRouterHelper {
    companion object{
        fun getActivityDialogProvide():IActiityDialogProvide =
            ARouter.getInstance()
                .build("/login/IActiityDialogProvide")
                .navigation() as IActiityDialogProvide
    }
}
