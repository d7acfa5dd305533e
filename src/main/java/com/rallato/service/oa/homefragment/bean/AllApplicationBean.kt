package com.rallato.service.oa.homefragment.bean

import com.rallato.clientapp.common.common.api.bean.Bean2

/**
 * An application group as the OA workbench lists it (getOaApplicationList): the app's group bean (type, name, its
 * apps); the reply wraps the groups in [wrappAllApplicationBean].
 */
class AllApplicationBean : com.rallato.clientapp.bean.rallato.AllApplicationBean() {

    class wrappAllApplicationBean : Bean2<AllApplicationBean>() {
        override var data: List<AllApplicationBean> = emptyList()
    }
}
