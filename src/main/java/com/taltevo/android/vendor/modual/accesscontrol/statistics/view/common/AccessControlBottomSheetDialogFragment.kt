/*
 * Shows a full-height bottom sheet that lists door access items for single selection and reports
 * the choice over EventBus. The slot number given to newInstance is read back in onActivityCreated
 * and added to every ChooseAcEvent. onCreateDialog builds the view and captures the sheet
 * behavior, onStart expands it, and onActivityCreated wires up the list. The checked row is kept
 * in a SparseBooleanArray shared with AccessControlAdapter between click handling and rebinding.
 */
package com.taltevo.android.vendor.modual.accesscontrol.statistics.view.common

import android.app.Dialog
import android.content.res.Resources
import android.os.Bundle
import android.util.SparseBooleanArray
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.taltevo.android.R
import com.taltevo.android.vendor.modual.accesscontrol.statistics.event.ChooseAcEvent
import com.taltevo.android.vendor.modual.accesscontrol.statistics.view.adapter.AccessControlAdapter
import com.taltevo.rest.aclink.DoorAccessDTO
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import org.greenrobot.eventbus.EventBus

class AccessControlBottomSheetDialogFragment : BottomSheetDialogFragment() {

    companion object {
        fun newInstance(position:Int): AccessControlBottomSheetDialogFragment {
            val bundle = Bundle()
            bundle.putInt("position", position)
            val fragment = AccessControlBottomSheetDialogFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Slot number echoed in the posted event; it is not a list index.
     */
    private var position :Int? = 0

    private var mBehavior: BottomSheetBehavior<*>? = null

    /**
     * Shared with the adapter, where a true value marks the checked row by position.
     */
    private val itemStateArray = SparseBooleanArray()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The layout goes straight into the dialog, so later lookups use dialog.findViewById
        // rather than the fragment view.
        val contentView =
            View.inflate(context, R.layout.ac_dialog_access_control, null)

        dialog.setContentView(contentView)

        // layoutParams exists only after setContentView attaches the view, and the system display
        // height makes the sheet fill the screen.
        contentView.layoutParams.height = Resources.getSystem().displayMetrics.heightPixels

        // BottomSheetBehavior.from needs the view that carries the behavior, which is the parent
        // the dialog placed the content in.
        mBehavior = BottomSheetBehavior.from(contentView.parent as View)


        return dialog
    }

    override fun onStart() {
        super.onStart()
        // Runs after onCreateDialog has set mBehavior, and expanding here opens the sheet fully
        // instead of leaving it peeking.
        mBehavior!!.state = BottomSheetBehavior.STATE_EXPANDED
    }




    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        position = arguments?.getInt("position", 0)
        dialog!!.findViewById<TextView>(R.id.tv_cancel)
            .setOnClickListener {
                dismiss()
            }

        dialog!!.findViewById<RecyclerView>(R.id.recyclerView).apply {
            this.layoutManager = LinearLayoutManager(this@AccessControlBottomSheetDialogFragment.context)
            val decoration: DividerItemDecoration =
                DividerItemDecoration(this@AccessControlBottomSheetDialogFragment.context, DividerItemDecoration.VERTICAL)
            decoration.setDrawable(ContextCompat.getDrawable(this@AccessControlBottomSheetDialogFragment.context!!,R.drawable.divider)!!)
            dialog!!.findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(decoration)
        }

        val mAdapter = AccessControlAdapter(arrayListOf(), itemStateArray)

        // Fires for the row's text view because the adapter registers that view with
        // addOnClickListener.
        mAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener{
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>?,
                view: View,
                position: Int
            ) {

                // The cast happens before the view id is checked, and a null adapter makes the
                // cast throw.
                val dto = adapter?.getItem(position) as DoorAccessDTO

                if (view.id == R.id.text) {

                    val checkedTextView = view as AppCompatCheckedTextView
                    // Clearing first leaves the tapped row as the only true entry, which makes
                    // selection single-choice; for example, tapping row 2 after row 0 leaves only
                    // {2: true}.
                    itemStateArray.clear()
                    if(!itemStateArray[position, false]) {
                        checkedTextView.isChecked = true
                        itemStateArray.put(position, true)
                    }
                    else {
                        checkedTextView.isChecked = false
                        itemStateArray.put(position, false)
                    }

                    EventBus.getDefault().post(ChooseAcEvent().apply {
                        this.doorAccessDTO = dto
                        // The qualified this is needed because the callback's position parameter
                        // shadows the field.
                        this.position = this@AccessControlBottomSheetDialogFragment.position
                    })

                    // Rebinds the rows so convert reads the new states before the sheet closes.
                    mAdapter.notifyDataSetChanged()
                    dismiss()
                }


            }

        })
        mAdapter.bindToRecyclerView(dialog!!.findViewById<RecyclerView>(R.id.recyclerView))


    }
}
