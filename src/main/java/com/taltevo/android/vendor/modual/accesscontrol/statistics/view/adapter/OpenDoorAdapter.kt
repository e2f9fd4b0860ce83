/*
 * Renders door opening log rows: the user name, an authorization label in the type field, and an
 * opening method label joined to the formatted log time.
 */
package com.taltevo.android.vendor.modual.accesscontrol.statistics.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.taltevo.android.R
import com.taltevo.rest.aclink.AclinkLogDTO
import com.taltevo.rest.aclink.DoorAuthType

import java.text.SimpleDateFormat
import java.util.Locale

class OpenDoorAdapter(dtos: ArrayList<AclinkLogDTO>)
    :BaseQuickAdapter<AclinkLogDTO, BaseViewHolder>(R.layout.ac_recycler_item_statistics_open_door_record,dtos){
        override fun convert(holder: BaseViewHolder?, dto: AclinkLogDTO?) {
            holder?.setText(R.id.name,dto?.userName)

            // A null authType shows the unauthorized label, FOREVER shows the regular label, and
            // any other code shows the temporary one.
            holder?.setText(R.id.type,
            if (dto!!.authType != null){
                if (dto.authType != DoorAuthType.FOREVER.code){
                    "临时授权"
                }
                else{
                    "常规授权"
                }
            }
            else{
                "未授权"
            })

            var s = ""
            // Event codes 0 to 4 each map to one method label, and any other code or null leaves s
            // empty, so open_info shows blank.
            when(dto?.eventType){
                0L ->{ s = "蓝牙开门".plus("  |  ").plus(formatter.format(dto.logTime)) }
                1L ->{s = "二维码开门".plus("  |  ").plus(formatter.format(dto.logTime))}
                2L ->{s = "远程开门".plus("  |  ").plus(formatter.format(dto.logTime))}
                3L ->{s = "物理按钮开门".plus("  |  ").plus(formatter.format(dto.logTime))}
                4L ->{s = "人脸开门".plus("  |  ").plus(formatter.format(dto.logTime))}
            }
            holder?.setText(R.id.open_info,s)
        }

        /**
         * Uses the same pattern as the entry record adapter, with one formatter instance per
         * adapter.
         */
        private var formatter = SimpleDateFormat("yyyy年M月d日 HH:mm", Locale.CHINA)
}
