/*
 * Binds each door access item to a checkable row labelled with its name, taking the checked state
 * from a SparseBooleanArray that the owner shares and updates.
 */
package com.taltevo.android.vendor.modual.accesscontrol.statistics.view.adapter

import android.util.SparseBooleanArray

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.taltevo.android.R
import com.taltevo.rest.aclink.DoorAccessDTO

class AccessControlAdapter(items: List<DoorAccessDTO>, private val itemStateArray: SparseBooleanArray)
    : BaseQuickAdapter<DoorAccessDTO,BaseViewHolder>(R.layout.ac_recycler_item_access_control,items) {
        override fun convert(holder: BaseViewHolder?, dto: DoorAccessDTO?) {
            holder?.setText(R.id.text,dto?.name)
            //设置默认选中
            holder?.setChecked(R.id.text, itemStateArray[holder.layoutPosition, false])
            holder?.addOnClickListener(R.id.text)
        }
}
