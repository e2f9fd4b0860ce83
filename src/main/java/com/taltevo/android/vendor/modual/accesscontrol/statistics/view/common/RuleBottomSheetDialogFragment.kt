/*
 * Bottom sheet that shows the ac_dialog_rule layout and closes itself when its iv_cancel image is
 * tapped.
 */
package com.taltevo.android.vendor.modual.accesscontrol.statistics.view.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.taltevo.android.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class RuleBottomSheetDialogFragment : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ac_dialog_rule, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ImageView>(R.id.iv_cancel).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // dismiss() closes the sheet and removes the fragment; no result or event is sent
                // to the caller.
                dismiss()
            }
        })
    }
}
