package com.rallato.newlogin.api.common

import com.alibaba.android.arouter.facade.template.IProvider

/** The skip helpers' provider type (registered by route; no members are called through it). */
interface IBaseSkipProvider : IProvider
