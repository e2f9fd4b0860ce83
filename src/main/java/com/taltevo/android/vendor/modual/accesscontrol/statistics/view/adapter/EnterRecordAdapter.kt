/*
 * Renders face recognition entry records as rows: the name, an enter or leave label, and an
 * authorization label joined to the formatted log time.
 */
package com.taltevo.android.vendor.modual.accesscontrol.statistics.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.taltevo.android.R
import com.taltevo.rest.aclink.AclinkEnterStatus
import com.taltevo.rest.aclink.DoorAuthType
import com.taltevo.rest.aclink.FaceRecRecordDTO

import java.text.SimpleDateFormat
import java.util.Locale

class EnterRecordAdapter(dtos: ArrayList<FaceRecRecordDTO>)
    : BaseQuickAdapter<FaceRecRecordDTO, BaseViewHolder>(R.layout.ac_recycler_item_statistics_open_door_record, dtos){
        override fun convert(holder: BaseViewHolder?, dto: FaceRecRecordDTO?) {
            holder?.setText(R.id.name,dto!!.nickName)
            // Any status other than the OUT code, including null, shows the enter label.
            holder?.setText(R.id.type, if (dto!!.enterStatus != AclinkEnterStatus.OUT.code) "进入门禁" else "离开门禁")


            // A null authType gives the unauthorized label, a non-null code other than FOREVER
            // gives the temporary label, and FOREVER gives the regular one.
            val info =  if (dto!!.authType != null){

                if (dto.authType != DoorAuthType.FOREVER.code){
                    "临时授权".plus("  |  ").plus(formatter.format(dto.logTime))
                }
                else{
                    "常规授权".plus("  |  ").plus(formatter.format(dto.logTime))
                }

            }
            else{
                "未授权".plus("  |  ").plus(formatter.format(dto.logTime))
            }

            holder?.setText(R.id.open_info,info)
        }

        /**
         * Month and day are not zero-padded, and hours use the 24-hour clock with two digits.
         */
        private var formatter = SimpleDateFormat("yyyy年M月d日 HH:mm", Locale.CHINA)
}
