/*
 * Lists every community the repository returns at construction as a checkable row. The checked
 * state is looked up in a SparseBooleanArray shared with the caller, which must refresh the
 * adapter after changing it.
 */
package com.taltevo.android.vendor.modual.accesscontrol.statistics.view.adapter

import android.content.Context
import android.util.SparseBooleanArray

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.taltevo.android.R
import com.taltevo.android.vendor.modual.accesscontrol.adminside.model.ChooseModel
import com.taltevo.android.vendor.modual.accesscontrol.statistics.DataRepository

class CommunityAdapter(context: Context, private val itemStateArray: SparseBooleanArray)
    : BaseQuickAdapter<ChooseModel,BaseViewHolder>(R.layout.ac_recycler_item_community, DataRepository.getAllCommunities(context)) {
        override fun convert(holder: BaseViewHolder?, model: ChooseModel?) {
            holder?.setText(R.id.text, model?.name)
            //设置默认选中
            holder?.setChecked(R.id.text, itemStateArray[holder.adapterPosition, false])
            holder?.addOnClickListener(R.id.text)
        }
}
