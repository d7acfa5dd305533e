package com.gardelia.hcanyz.qzdlibrary.base.holder

/**
 * An item of a holder list: it names the holder meta data that shows it.
 */
interface HolderBean : HolderMetaDataProvider
