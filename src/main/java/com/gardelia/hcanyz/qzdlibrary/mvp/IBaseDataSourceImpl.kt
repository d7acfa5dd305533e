package com.gardelia.hcanyz.qzdlibrary.mvp

/**
 * Base of the data sources: marks the class as the data side of a screen.
 */
abstract class IBaseDataSourceImpl : IBaseContract.DataSource
