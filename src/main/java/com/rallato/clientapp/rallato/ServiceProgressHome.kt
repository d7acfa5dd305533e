package com.rallato.clientapp.rallato

class ServiceProgressHome {
    companion object {
        /**
         * These are relative paths, without a host, and are exposed only through the getters
         * below.
         */
        private var recommendDetailUrl="/qzd-bff-app/gms/home/recommend/multipleDetail"
        private var patentListUrl="/qzd-bff-app/qzd/v1/patent/patentList"
        private var copyRightListUrl="/qzd-bff-app/qzd/v1/copyRight/copyRightList"
        private var trademarkListUrl="/qzd-bff-app/qzd/v1/trademark/trademarkList"

        fun getRecommendDetailUrl(): String {
            return recommendDetailUrl
        }

        fun getPatentListUrl(): String {
            return patentListUrl
        }

        fun getCopyRightListUrl(): String {
            return copyRightListUrl
        }

        fun getTrademarkListUrl(): String {
            return trademarkListUrl
        }
    }
}
