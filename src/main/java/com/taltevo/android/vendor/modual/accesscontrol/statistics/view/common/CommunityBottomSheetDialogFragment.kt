/*
 * Shows a bottom sheet of communities for single selection and posts the chosen ChooseModel over
 * EventBus. newInstance packs an index and a select position into the arguments, and onCreate
 * reads them. The index is echoed in the event so subscribers know which slot the choice fills.
 * The view comes from onCreateView, so lookups use the fragment view; onViewCreated wires up
 * cancel, and onActivityCreated builds the list. The SparseBooleanArray is shared with
 * CommunityAdapter, which reads it on each rebind.
 */
package com.taltevo.android.vendor.modual.accesscontrol.statistics.view.common

import android.os.Bundle
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.taltevo.android.R
import com.taltevo.android.vendor.modual.accesscontrol.adminside.model.ChooseModel
import com.taltevo.android.vendor.modual.accesscontrol.statistics.event.ChooseEvent
import com.taltevo.android.vendor.modual.accesscontrol.statistics.view.adapter.CommunityAdapter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import org.greenrobot.eventbus.EventBus

class CommunityBottomSheetDialogFragment : BottomSheetDialogFragment() {

    /**
     * Slot number passed back in ChooseEvent.
     */
    private var index = 0
    private var mBehavior: BottomSheetBehavior<*>? = null

    companion object {
        fun newInstance(index: Int, select:Int): CommunityBottomSheetDialogFragment {
            val bundle = Bundle()
            bundle.putInt("index", index)
            bundle.putInt("select", select)
            val fragment = CommunityBottomSheetDialogFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
    /**
     * Position that is written as false on every click before the tapped row is marked.
     */
    private var select:Int = 0
    private var itemStateArray = SparseBooleanArray()



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // arguments!! throws unless the fragment was built by newInstance or given arguments some
        // other way.
        index = arguments!!.getInt("index", 0)
        select = arguments!!.getInt("select",0)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated against the container but not attached, because the fragment framework adds it.
        return inflater.inflate(R.layout.ac_dialog_community, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Cancel closes the sheet without posting an event.
        this.view!!.findViewById<TextView>(R.id.tv_cancel)
            .setOnClickListener {
                dismiss()
            }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        view!!.findViewById<RecyclerView>(R.id.recyclerView).apply {
            this.layoutManager = LinearLayoutManager(this@CommunityBottomSheetDialogFragment.context)
            val decoration: DividerItemDecoration =
                DividerItemDecoration(this@CommunityBottomSheetDialogFragment.context, DividerItemDecoration.VERTICAL)
            decoration.setDrawable(ContextCompat.getDrawable(this@CommunityBottomSheetDialogFragment.context!!,R.drawable.divider)!!)
            view!!.findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(decoration)
        }

        // The adapter loads its communities from the repository when it is constructed, so this
        // needs a non-null context.
        val mAdapter = CommunityAdapter(context!!, itemStateArray)

        mAdapter.setOnItemChildClickListener(object: BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                val model = adapter.getItem(position) as ChooseModel
                if (view.id == R.id.text) {

                    val checkedTextView = view as AppCompatCheckedTextView
                    // After these steps the tapped row is the only true entry. For example, with
                    // select 1, a tap on row 3 leaves {1: false, 3: true}, and a tap on row 1
                    // leaves {1: true}.
                    itemStateArray.clear()
                    itemStateArray.put(select, false)
                    if (!itemStateArray[position, false]) {
                        checkedTextView.isChecked = true
                        itemStateArray.put(position, true)
                    }
                    // Rebinds the rows so convert shows the new check before the event goes out
                    // and the sheet closes.
                    mAdapter.notifyDataSetChanged()

                    EventBus.getDefault().post(ChooseEvent().apply {
                        this.chooseModel = model
                        this.position = this@CommunityBottomSheetDialogFragment.index
                    })
                    dismiss()
                }
            }
        })
        // Binding happens last, so the adapter is attached with its click listener already set.
        mAdapter.bindToRecyclerView(view!!.findViewById<RecyclerView>(R.id.recyclerView))

    }
}
