/*
 * Builds three lazily created, shared descriptors that pair HContainerViewHolder.IContainerData
 * items with HContainerViewHolder. Each is built once on first access and then reused. They differ
 * only in layout, the boolean flag, the count argument, and the spacing or background passed to
 * the holder.
 */
@file:JvmName("ContainerMetaDataKt")

package com.rallato.work.container

import android.graphics.Color
import com.rallato.work.R
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData
import com.gardelia.hcanyz.qzdlibrary.base.holder.ViewHolderFactory

/**
 * The R.dimen.common_20 size is read from the parent's context each time a holder is created, and
 * is passed as the fifth positional argument.
 */
val commonHContainerMetaData: HolderMetaData<HContainerViewHolder.IContainerData, HContainerViewHolder> by lazy {
	HolderMetaData(
		HContainerViewHolder.IContainerData::class.java, R.layout.viewholder_container_layout, { parent, viewType ->
		       HContainerViewHolder(parent, viewType, false, 2, parent.context.resources.getDimensionPixelSize(R.dimen.common_20))
	       }, "oa"
	)
}

/**
 * Shares the container layout with the plain variant but builds holders with 3 as the fourth
 * argument, passes no margin, and fixes a white background; its ext is one StableIdItem
 * created on first access.
 */
val common3CountMetaData: ViewHolderFactory<StableIdItem, HContainerViewHolder.IContainerData, HContainerViewHolder> by lazy {
	// The lambda ignores its third parameter, so holders never depend on the StableIdItem.
	ViewHolderFactory<StableIdItem, HContainerViewHolder.IContainerData, HContainerViewHolder>(
		HContainerViewHolder.IContainerData::class.java, R.layout.viewholder_container_layout, StableIdItem(), { parent, viewType, _ ->
		       HContainerViewHolder(
				       parent,
				       viewType,
				       false,
				       3,
				       rvBgColor = Color.parseColor("#FFFFFF")
		       )
	       }
	)
}

val commonHContainerHasTitleMetaData: HolderMetaData<HContainerViewHolder.IContainerData, HContainerViewHolder> by lazy {
	HolderMetaData(
		HContainerViewHolder.IContainerData::class.java,
		R.layout.viewholder_container_has_title_layout,
		{ parent, viewType ->
		val margin = parent.context.resources.getDimensionPixelSize(R.dimen.common_50)
		// The common_50 size goes to decorationHSpace by name, unlike the plain variant's
		// positional size.
		HContainerViewHolder(parent, viewType, true, 4, decorationHSpace = margin)
	}, "oa")
}
