package com.taltevo.android.vendor.modual.accesscontrol.statistics.view.adapter

import android.content.Context
import android.util.SparseBooleanArray

import com.chad.library.adapter.base.b_2
import com.chad.library.adapter.base.c_2
import com.taltevo.android.R
import com.taltevo.android.vendor.modual.accesscontrol.adminside.model.ChooseModel
import com.taltevo.android.vendor.modual.accesscontrol.statistics.DataRepository

/**
 * Rows come from DataRepository.getAllCommunities when the adapter is built. Check state is keyed
 * by adapter position in the shared itemStateArray, and a missing key reads as unchecked.
 */
class CommunityAdapter(context: Context, private val itemStateArray: SparseBooleanArray)
    : b_2<ChooseModel,c_2>(R.layout.ac_recycler_item_community, DataRepository.getAllCommunities(context)) {
        override fun convert(holder: c_2?, model: ChooseModel?) {
            holder?.a(R.id.text, model?.name)
            //设置默认选中
            holder?.c(R.id.text, itemStateArray[holder.adapterPosition, false])
            holder?.a(R.id.text)
        }
}
