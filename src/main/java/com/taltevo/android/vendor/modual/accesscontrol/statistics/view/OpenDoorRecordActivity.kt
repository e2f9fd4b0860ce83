/*
 * A paged list of door-open records for one statistics figure. onCreate parses the
 * AppDoorOpenStaticCommand from the "data" extra and turns its timestamp into a fixed [start, end]
 * span with recordPeriod. loadData asks the ViewModel for the page at mNextPageAnchor, and
 * parseData appends that page to mDtos, the list the adapter shows. The anchor returned then
 * drives either more loading or the end of the list. UiProgress covers the first page's loading,
 * empty and error states, and its retry callbacks call loadData again.
 */
package com.taltevo.android.vendor.modual.accesscontrol.statistics.view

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
import com.taltevo.android.vendor.modual.accesscontrol.statistics.view.adapter.OpenDoorAdapter
import com.taltevo.android.vendor.modual.accesscontrol.statistics.viewmodel.OpenDoorRecordViewModel
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.taltevo.rest.RestResponseBase
import com.taltevo.rest.aclink.AclinkLogDTO
import com.taltevo.rest.aclink.AppDoorOpenStaticCommand
import com.taltevo.rest.aclink.TimeAxisType
import com.taltevo.rest.aclink.admin.AclinkQueryLogsRestResponse

import java.util.Calendar

/**
 * The door-open records behind OpenDoorFragment's figures: its filter arrives as JSON under "data"
 * (owner, door, day or month), the door's name under "name"; pages follow the next-page anchor.
 */
class OpenDoorRecordActivity : BaseFragmentActivity(), UiProgress.Callback {

    private lateinit var mViewModel: OpenDoorRecordViewModel
    private lateinit var mAdapter: OpenDoorAdapter
    private lateinit var mUiProgress: UiProgress
    /**
     * Parsed once in onCreate; loadData reads its owner, door and time fields on every page.
     */
    private lateinit var cmd: AppDoorOpenStaticCommand
    /**
     * The time span, computed once, so every page queries the same window.
     */
    private lateinit var mPeriod: LongArray
    /**
     * The adapter is given this same list, so rows appear by adding here and notifying the
     * adapter.
     */
    private val mDtos = ArrayList<AclinkLogDTO>()
    /**
     * Null before the first page and after the last one.
     */
    private var mNextPageAnchor: Long? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ac_activity_statistics_record)
        title = getString(R.string.stats_open_door_record_title)
        setSubtitle(intent.getStringExtra("name"))

        cmd = GsonHelper.fromJson(intent.getStringExtra("data"), AppDoorOpenStaticCommand::class.java)
        mPeriod = recordPeriod(cmd.timeStamp, cmd.timeAxisType)

        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        val decoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        // The divider drawable must exist; the !! fails fast if the resource cannot be loaded.
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider)!!)
        recyclerView.addItemDecoration(decoration)
        mAdapter = OpenDoorAdapter(mDtos)
        mAdapter.bindToRecyclerView(recyclerView)
        mAdapter.disableLoadMoreIfNotFullPage()
        // Scrolling to the end loads the page at the current anchor.
        mAdapter.setOnLoadMoreListener({ loadData() }, recyclerView)

        mUiProgress = UiProgress(this, this)
        mUiProgress.attach(findViewById<FrameLayout>(R.id.root_container), recyclerView)
        mUiProgress.loading()

        mViewModel = ViewModelProviders.of(this).get(OpenDoorRecordViewModel::class.java)
        loadData()
    }

    private fun loadData() {
        // The unused filters are passed as null, and the time bounds come from mPeriod.
        mViewModel.getDoorOpenRecord(this, cmd.ownerId, cmd.ownerType, cmd.doorId, null, null,
                mPeriod[0], mPeriod[1], null, mNextPageAnchor).observe(this, Observer { parseData(it) })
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
        val page = (response as AclinkQueryLogsRestResponse).response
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

/**
 * The span the statistics screens chart for timeStamp: its day for PER_HOUR, its month for PER_DAY,
 * as [first millisecond, last millisecond].
 */
internal fun recordPeriod(timeStamp: Long, timeAxisType: Byte): LongArray {
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = timeStamp
    // The timestamp is truncated to midnight in the device's default time zone.
    calendar[Calendar.HOUR_OF_DAY] = 0
    calendar[Calendar.MINUTE] = 0
    calendar[Calendar.SECOND] = 0
    calendar[Calendar.MILLISECOND] = 0
    var span = Calendar.DAY_OF_MONTH
    // PER_DAY widens the span to the whole month; any other axis type keeps a single day.
    if (timeAxisType == TimeAxisType.PER_DAY.code) {
        calendar[Calendar.DAY_OF_MONTH] = 1
        span = Calendar.MONTH
    }
    val start = calendar.timeInMillis
    // Adding one unit and subtracting 1 ms gives the last millisecond. For example, a 15:30
    // timestamp gives midnight to 23:59:59.999 that day, and for PER_DAY a 30-day month ends at
    // the 30th's last millisecond. Calendar handles month lengths and year rollover.
    calendar.add(span, 1)
    return longArrayOf(start, calendar.timeInMillis - 1)
}
