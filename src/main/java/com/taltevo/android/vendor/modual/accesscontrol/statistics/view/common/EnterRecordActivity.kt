/*
 * A paged list of face-recognition passes for one statistics figure. It reads the enter status,
 * JSON filter and door name that actionActivity puts into the intent. onCreate parses the
 * FaceRecStaticCommand and fixes the time span with recordPeriod, which it shares with
 * OpenDoorRecordActivity. loadData requests the page at mNextPageAnchor for that status, and
 * parseData appends it to mDtos, which the adapter shows. UiProgress covers the first page's
 * states, and its retry callbacks call loadData again.
 */
package com.taltevo.android.vendor.modual.accesscontrol.statistics.view.common

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.taltevo.android.R
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.nirvana.base.UiProgress
import com.taltevo.android.utils.manager.ToastManager
import com.taltevo.android.vendor.modual.accesscontrol.statistics.view.adapter.EnterRecordAdapter
import com.taltevo.android.vendor.modual.accesscontrol.statistics.view.recordPeriod
import com.taltevo.android.vendor.modual.accesscontrol.statistics.viewmodel.FaceRecRecordViewModel
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.taltevo.rest.RestResponseBase
import com.taltevo.rest.aclink.AclinkEnterStatus
import com.taltevo.rest.aclink.FaceRecRecordDTO
import com.taltevo.rest.aclink.FaceRecStaticCommand
import com.taltevo.rest.aclink.GetFaceRecRecordRestResponse

/**
 * The face-recognition passes behind EnterFragment's or LeaveFragment's figures (enter status IN or
 * OUT), for the filter those screens hand over as JSON; pages follow the next-page anchor.
 */
class EnterRecordActivity : BaseFragmentActivity(), UiProgress.Callback {

    companion object {

        @JvmStatic
        fun actionActivity(context: Context, enterStatus: Byte, data: String, name: String) {
            val intent = Intent(context, EnterRecordActivity::class.java)
            intent.putExtra("enterStatus", enterStatus)
            intent.putExtra("data", data)
            intent.putExtra("name", name)
            context.startActivity(intent)
        }
    }

    private lateinit var mViewModel: FaceRecRecordViewModel
    private lateinit var mAdapter: EnterRecordAdapter
    private lateinit var mUiProgress: UiProgress
    private lateinit var cmd: FaceRecStaticCommand
    private lateinit var mPeriod: LongArray
    /**
     * IN is used until onCreate reads the extra.
     */
    private var mEnterStatus: Byte = AclinkEnterStatus.IN.code
    private val mDtos = ArrayList<FaceRecRecordDTO>()
    private var mNextPageAnchor: Long? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ac_activity_statistics_record)
        // A missing extra falls back to IN.
        mEnterStatus = intent.getByteExtra("enterStatus", AclinkEnterStatus.IN.code)
        // Only OUT gets the leave title; every other value gets the enter title.
        title = getString(if (mEnterStatus == AclinkEnterStatus.OUT.code) R.string.stats_leave_record_title
                else R.string.stats_enter_record_title)
        setSubtitle(intent.getStringExtra("name"))

        cmd = GsonHelper.fromJson(intent.getStringExtra("data"), FaceRecStaticCommand::class.java)
        // The same span helper as the door-open records, so both screens query matching windows.
        mPeriod = recordPeriod(cmd.timeStamp, cmd.timeAxisType)

        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        val decoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        // The divider drawable must exist; the !! fails fast if the resource cannot be loaded.
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider)!!)
        recyclerView.addItemDecoration(decoration)
        mAdapter = EnterRecordAdapter(mDtos)
        mAdapter.bindToRecyclerView(recyclerView)
        mAdapter.disableLoadMoreIfNotFullPage()
        // Scrolling to the end loads the page at the current anchor.
        mAdapter.setOnLoadMoreListener({ loadData() }, recyclerView)

        mUiProgress = UiProgress(this, this)
        mUiProgress.attach(findViewById<FrameLayout>(R.id.root_container), recyclerView)
        mUiProgress.loading()

        mViewModel = ViewModelProviders.of(this).get(FaceRecRecordViewModel::class.java)
        loadData()
    }

    private fun loadData() {
        // mEnterStatus limits the records to one direction, and the time bounds come from mPeriod.
        mViewModel.getFaceRecRecord(this, cmd.ownerId, cmd.ownerType, cmd.doorId, null, mPeriod[0], mPeriod[1],
                mEnterStatus, null, mNextPageAnchor).observe(this, Observer { parseData(it) })
    }

    private fun parseData(response: RestResponseBase) {
        if (response.errorCode != 200) {
            // A failed first page shows the error screen. A failed later page shows a toast and
            // ends the loading footer, so scrolling can try again with the same anchor.
            if (mDtos.isEmpty()) {
                mUiProgress.error()
            } else {
                ToastManager.show(this, "无法加载，请重试")
                mAdapter.loadMoreComplete()
            }
            return
        }
        val page = (response as GetFaceRecRecordRestResponse).response
        val dtos = page?.dtos
        if (!dtos.isNullOrEmpty()) {
            // New rows are inserted after the existing ones. For example, 20 rows plus a page of
            // 10 notifies positions 20 to 29.
            val start = mDtos.size
            mDtos.addAll(dtos)
            mAdapter.notifyItemRangeInserted(start, dtos.size)
        }
        mNextPageAnchor = page?.nextPageAnchor
        if (mDtos.isEmpty()) mUiProgress.loadingSuccessButEmpty() else mUiProgress.loadingSuccess()
        // A null anchor means no further page, so the footer shows the end instead of loading
        // more.
        if (mNextPageAnchor != null) mAdapter.loadMoreComplete() else mAdapter.loadMoreEnd()
    }

    override fun todoAfterEmpty() {
    }

    /**
     * The anchor is unchanged after a failure, so a retry requests the same page again.
     */
    override fun todoAfterError() {
        mUiProgress.loading()
        loadData()
    }

    /**
     * A blocked network is retried the same way as an error.
     */
    override fun todoAfterNetworkBlocked() {
        todoAfterError()
    }
}
