package com.rallato.work.container

import android.graphics.Color
import com.rallato.work.R
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaDataExt

/**
 * Built once on first access by lazy; the margin is read from R.dimen.common_20 through each
 * parent's resources when a holder is created.
 */
val commonHContainerMetaData: HolderMetaData<HContainerViewHolder.IContainerData, HContainerViewHolder> by lazy {
	HolderMetaData(
		HContainerViewHolder.IContainerData::class.java, layout = R.layout.viewholder_container_layout, holder = { parent, viewType ->
		       HContainerViewHolder(parent, viewType, false, 2, parent.context.resources.getDimensionPixelSize(R.dimen.common_20))
	       }, resourceType = "oa"
	)
}

/**
 * Shares the container layout with the plain variant but builds holders with 3 as the fourth
 * argument, passes no margin, and fixes a white background; extData is one HContainerExtData
 * created on first access.
 */
val common3CountMetaData: HolderMetaDataExt<HContainerExtData, HContainerViewHolder.IContainerData, HContainerViewHolder> by lazy {
	HolderMetaDataExt<HContainerExtData, HContainerViewHolder.IContainerData, HContainerViewHolder>(
		type = HContainerViewHolder.IContainerData::class.java, layout = R.layout.viewholder_container_layout, extData = HContainerExtData(), holder = { parent, viewType, _ ->
		       HContainerViewHolder(
				       parent,
				       viewType,
				       false,
				       3,
				       background = Color.parseColor("#FFFFFF")
		       )
	       }, resourceType = "oa"
	)
}

/**
 * Uses its own title layout, passes true as the third argument, and reads the margin from
 * R.dimen.common_50 per created holder.
 */
val commonHContainerHasTitleMetaData: HolderMetaData<HContainerViewHolder.IContainerData, HContainerViewHolder> by lazy {
	HolderMetaData(
		HContainerViewHolder.IContainerData::class.java,
		layout = R.layout.viewholder_container_has_title_layout,
		holder = { parent, viewType ->
		val margin = parent.context.resources.getDimensionPixelSize(R.dimen.common_50)
		HContainerViewHolder(parent, viewType, true, 4, margin = margin)
	}, resourceType = "oa")
}
