/*
 * Shows a list of doors headed by an all-doors entry and returns the row the user taps as the
 * activity result. onCreate sets up the bar, then the adapter built from doors, then the progress
 * view, and only then loadData. loadData reads the owner from the intent, asks
 * AccessControlViewModel for the door list and appends the reply after the leading entry. A tap
 * stores the chosen door as JSON under the extra "ac", sets RESULT_OK and finishes. Cancelling
 * finishes without setting a result.
 */
package com.taltevo.android.vendor.modual.accesscontrol.statistics.view

import android.app.Activity
import android.os.Bundle
import android.util.SparseBooleanArray
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.taltevo.android.R
import com.taltevo.android.modual.workbench.WorkbenchHelper
import com.taltevo.android.nirvana.base.UiProgress
import com.taltevo.android.vendor.modual.accesscontrol.statistics.event.ChooseAcEvent
import com.taltevo.android.vendor.modual.accesscontrol.statistics.view.adapter.AccessControlAdapter
import com.taltevo.android.vendor.modual.accesscontrol.statistics.viewmodel.AccessControlViewModel
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.taltevo.rest.aclink.DoorAccessDTO
import com.taltevo.rest.aclink.ListDoorAccessGroupRestResponse
import com.gyf.immersionbar.ImmersionBar

class AccessControlActivity : AppCompatActivity(), UiProgress.Callback {

    private lateinit var mUiProgress: UiProgress
    /**
     * Both values default from the current workbench context; loadData replaces them with the
     * intent extras ownerId and ownerType and falls back to the same values.
     */
    private var mOwnerId = WorkbenchHelper.getCurrent().id
    private var mOwnerType: Byte = WorkbenchHelper.getCurrent().type
    private lateinit var mViewModel: AccessControlViewModel
    /**
     * Index 0 holds the all-doors entry with a null id, and fetched doors follow it in reply
     * order.
     */
    private val doors: ArrayList<DoorAccessDTO> = arrayListOf()
    private lateinit var mAdapter : AccessControlAdapter
    /**
     * Keyed by adapter position; the click handler clears it before each put, so at most one row
     * is marked.
     */
    private val itemStateArray = SparseBooleanArray()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ac_activity_ac)
        initBar()
        // This must run before loadData, because the observer there reads mAdapter, a lateinit
        // field that throws UninitializedPropertyAccessException if it is read before this call
        // sets it.
        initRecyclerView()
        initUiProgress()
        loadData()
    }

    private fun initUiProgress() {
        mUiProgress = UiProgress(this, this)
        mUiProgress.attach(findViewById<FrameLayout>(R.id.root_container), findViewById<RecyclerView>(R.id.recyclerView))
        // Stays in the loading state until the observer in loadData reports success or an empty
        // result.
        mUiProgress.loading()
    }

    private fun loadData() {
        mOwnerId = intent.getLongExtra("ownerId", WorkbenchHelper.getCurrent().id)
        mOwnerType = intent.getByteExtra("ownerType", WorkbenchHelper.getCurrent().type)

        // Leading entry without an id stands for all doors
        val doorAccessDTO = DoorAccessDTO()
        doorAccessDTO.id = null
        doorAccessDTO.name = "全部"
        // Inserted at index 0 before any door is fetched, so it stays first.
        doors.add(0, doorAccessDTO)


        mViewModel = ViewModelProviders.of(this).get(AccessControlViewModel::class.java)
        // The observer runs for each emitted response while this activity is at least started; the
        // cast to ListDoorAccessGroupRestResponse throws ClassCastException for any other type.
        mViewModel.listDoorAccessGroup(this, mOwnerId, mOwnerType).observe(this, Observer { rb ->
            val response = rb as ListDoorAccessGroupRestResponse
            // start is the first new index. With only the all-doors entry present, start is 1, and
            // a reply of 3 doors notifies positions 1 to 3 (count 3).
            val start = doors.size
            doors.addAll(response.response.doors)
            mAdapter.notifyItemRangeInserted(start, doors.size - start)
            if (mAdapter.itemCount == 0) {
                mUiProgress.loadingSuccessButEmpty()
            } else {
                mUiProgress.loadingSuccess()
            }
        })
    }

    private fun initBar() {
        // White status bar with dark icons; the library applies the 0.2f status bar alpha on
        // devices that cannot darken the icons.
        ImmersionBar.with(this)
            .applySystemFits(true)
            .statusBarColor(android.R.color.white)
            .statusBarDarkFont(true, 0.2f)
            .init()

        // Closing here sets no result, so the caller receives RESULT_CANCELED.
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener{
            finish()
        }
    }

    private fun initRecyclerView(){
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        val decoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        // The !! throws NullPointerException if the divider drawable cannot be loaded.
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider)!!)
        findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(decoration)
        mAdapter = AccessControlAdapter(doors,itemStateArray)
        // Only taps on the child view with id text are handled; other child ids match no branch of
        // the when.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as DoorAccessDTO
            when(view.id){
                R.id.text -> {
                    val checkedTextView: AppCompatCheckedTextView = view as AppCompatCheckedTextView
                    // Clearing first keeps the selection single-choice, so only the tapped
                    // position is recorded.
                    itemStateArray.clear()
                    if (!itemStateArray.get(position, false)) {
                        checkedTextView.setChecked(true)
                        itemStateArray.put(position, true)
                    } else {
                        checkedTextView.setChecked(false)
                        itemStateArray.put(position, false)
                    }

                    val chooseAcEvent = ChooseAcEvent()
                    chooseAcEvent.doorAccessDTO = item

                    // The result travels on this activity's own launching intent; choosing the
                    // first row returns the all-doors entry, whose id is null.
                    intent.putExtra("ac", GsonHelper.toJson(item))
                    setResult(Activity.RESULT_OK,intent)
                    mAdapter.notifyDataSetChanged()
                    finish()
                }
            }
        }
        mAdapter.bindToRecyclerView(findViewById(R.id.recyclerView))
    }

    /**
     * Overridden so that closing through tv_cancel or through a selection uses the bottom-exit
     * animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.activity_close_enter, R.anim.activity_bottom_exit)
    }

    override fun todoAfterEmpty() {
        TODO("not implemented")
    }

    override fun todoAfterError() {
        TODO("not implemented")
    }

    override fun todoAfterNetworkBlocked() {
        TODO("not implemented")
    }
}
