/*
 * Shows door-open statistics for one owner, door and day or month, with a segmented control that
 * swaps between three lazily created child breakdown fragments. onCreate seeds the shared cmd with
 * today's midnight and the hourly axis, and onActivityCreated hands it to the activity-scoped view
 * model. Later filter changes arrive through EventBus events while the fragment is started, or
 * through the door picker's activity result. The total count is observed from the view model once
 * the fragment resumes.
 */
package com.taltevo.android.vendor.modual.accesscontrol.statistics.view.opendoor

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProviders
import com.taltevo.android.R
import com.taltevo.android.modual.workbench.WorkbenchHelper
import com.taltevo.android.vendor.modual.accesscontrol.statistics.DataRepository
import com.taltevo.android.vendor.modual.accesscontrol.statistics.event.ChooseEvent
import com.taltevo.android.vendor.modual.accesscontrol.statistics.event.ChooseTimeEvent
import com.taltevo.android.vendor.modual.accesscontrol.statistics.view.AccessControlActivity
import com.taltevo.android.vendor.modual.accesscontrol.statistics.view.OpenDoorRecordActivity
import com.taltevo.android.vendor.modual.accesscontrol.statistics.view.common.AccessControlBottomSheetDialogFragment
import com.taltevo.android.vendor.modual.accesscontrol.statistics.view.common.CommunityBottomSheetDialogFragment
import com.taltevo.android.vendor.modual.accesscontrol.statistics.view.common.RuleBottomSheetDialogFragment
import com.taltevo.android.vendor.modual.accesscontrol.statistics.view.common.TimeBottomSheetDialogFragment
import com.taltevo.android.vendor.modual.accesscontrol.statistics.viewmodel.OpenDoorStatisticsViewModel
import com.taltevo.android.vendor.modual.accesscontrol.statistics.viewmodel.OpenDoorStatisticsViewModelFactory
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.taltevo.rest.aclink.AclinkValueOwnerType
import com.taltevo.rest.aclink.AppDoorOpenStaticCommand
import com.taltevo.rest.aclink.DoorAccessDTO
import com.taltevo.rest.aclink.TimeAxisType
import com.sevenheaven.segmentcontrol.SegmentControl
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import org.apache.commons.collections4.CollectionUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Door-open statistics screen. All filter selections (owner, door, day or month, time axis) are
 * written into the shared cmd, and each change is pushed to the activity-scoped view model by
 * calling mViewModel.setCmd.
 */
class OpenDoorFragment : Fragment() {


    private val TAG = "OpenDoorFragment"
    /**
     * Formats the refresh time in the update banner to minute precision with a 24-hour clock.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)
    /**
     * Day label without zero padding, used for the initial time label and for the per-hour axis.
     */
    private val format = SimpleDateFormat("M月d日", Locale.CHINA)
    /**
     * Month-only label, used when the chosen axis is per-day.
     */
    private val monthFormat = SimpleDateFormat("M月", Locale.CHINA)

    /**
     * Null means no door filter. Only onActivityResult puts a real door id into cmd after
     * creation.
     */
    private var doorId: Long? = null
    /**
     * Read once when the fragment is constructed. It changes only when a community is chosen in
     * onChooseEvent.
     */
    private var ownerId: Long = WorkbenchHelper.getOrgId()
    private var ownerType: Byte = AclinkValueOwnerType.COMMUNITY.code

    private var timeAxisType = TimeAxisType.PER_HOUR.code
    /**
     * A single mutable instance. The same object goes to the view model factory and to every
     * setCmd call, and is serialized to JSON for the record screen.
     */
    val cmd = AppDoorOpenStaticCommand()
    /**
     * Tracks the visible child so switchContent knows which one to hide. It stays null until the
     * first onViewCreated.
     */
    private var mCurrentFragment: Fragment? = null
    private var fragment1: OpenAuthTypeFragment? = null
    private var fragment2: OpenDoorMethodFragment? = null
    private var fragment3: OpenTimeTypeFragment? = null


    /**
     * The view model does not exist yet, so this only fills cmd. The calendar trims the current
     * time to the start of today in the default time zone, so 15:42:10.500 becomes 00:00:00.000.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        doorId?.let { cmd.doorId = it }
        cmd.ownerId = ownerId
        cmd.ownerType = ownerType
        val calendar = Calendar.getInstance()
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        cmd.timeStamp = calendar.timeInMillis
        cmd.timeAxisType = timeAxisType
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.ac_fragment_open_door, container, false)
    }

    /**
     * Every init step calls requireView, so they must run here, after the view exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initCommunity()
        initAccessControl()
        initTime()
        initUpdateInfo()
        // The record screen gets a JSON snapshot of cmd taken at click time, plus the current door
        // label.
        requireView().findViewById<TextView>(R.id.tv_open_door_record).setOnClickListener {
            val intent = Intent(context, OpenDoorRecordActivity::class.java)
            intent.putExtra("data", GsonHelper.toJson(cmd))
            intent.putExtra("name", mDoorName)
            startActivity(intent)
        }
        // The default tab is committed only when no child has been shown yet. If the view is
        // recreated while this instance survives, the existing child reference is kept.
        if (mCurrentFragment == null) {
            fragment1 = OpenAuthTypeFragment()
            mCurrentFragment = fragment1;
            childFragmentManager.beginTransaction()
                .replace(R.id.content, mCurrentFragment!!)
                .setMaxLifecycle(mCurrentFragment!!, Lifecycle.State.RESUMED).commitAllowingStateLoss()
        }
        // Segments 0, 1 and 2 map to the three children. Each child is created on first use and
        // reused afterwards, so a hidden tab keeps its state. Any other index is ignored.
        requireView().findViewById<SegmentControl>(R.id.segment_control)
            .setOnSegmentControlClickListener {
                when (it) {
                    0 -> {
                        if (fragment1 == null) {
                            fragment1 = OpenAuthTypeFragment()
                        }
                        // The switch must happen before mCurrentFragment is reassigned, because
                        // the old value is the fragment to hide.
                        switchContent(mCurrentFragment, fragment1)
                        mCurrentFragment = fragment1
                    }
                    1 -> {
                        if (fragment2 == null) {
                            fragment2 = OpenDoorMethodFragment()
                        }
                        switchContent(mCurrentFragment, fragment2)
                        mCurrentFragment = fragment2
                    }
                    2 -> {
                        if (fragment3 == null) {
                            fragment3 = OpenTimeTypeFragment()
                        }
                        switchContent(mCurrentFragment, fragment3)
                        mCurrentFragment = fragment3
                    }
                }
            }
    }

    private var mCommunityDialog: CommunityBottomSheetDialogFragment? = null
    /**
     * Index of the current community in the list. It stays 0 when the list is empty or has no
     * match.
     */
    private var select = 0
    private var mDialog: RuleBottomSheetDialogFragment? = null
    private var mTimeDialog: TimeBottomSheetDialogFragment? = null
    private var mAccessControlDialog: AccessControlBottomSheetDialogFragment? = null
    /**
     * The label shows the current workbench entry's name. A linear scan then records the first
     * list position whose id matches it.
     */
    private fun initCommunity() {
        requireView().findViewById<TextView>(R.id.tv_community).text = WorkbenchHelper.getCurrent().name
        val allCommunities = DataRepository.getAllCommunities(activity!!)
        if (CollectionUtils.isNotEmpty(allCommunities)) {
             for (i in allCommunities.indices) {
                 if (allCommunities[i].id == WorkbenchHelper.getCurrent().id) {
                     select = i
                     break
                 }
             }
        }
        requireView().findViewById<TextView>(R.id.tv_community).setOnClickListener {
            if (mCommunityDialog == null) {
                // The 0 passed here equals the position value that onChooseEvent accepts.
                mCommunityDialog = CommunityBottomSheetDialogFragment.newInstance(0, select)
            }
            mCommunityDialog?.let { it1 -> it1.show(childFragmentManager, "Dialog") }
        }
    }

    private var mDoorName = "全部"

    /**
     * Opens the door picker with request code 0 and the current owner id and type. The result is
     * read back in onActivityResult.
     */
    private fun initAccessControl() {
        requireView().findViewById<TextView>(R.id.tv_ac).setOnClickListener {
            val intent = Intent(context, AccessControlActivity::class.java)
            intent.putExtra("position", 0)
            intent.putExtra("ownerId", ownerId)
            intent.putExtra("ownerType", ownerType)
            startActivityForResult(intent, 0)
            // Called right after starting the activity, so the bottom-enter animation applies to
            // that transition.
            requireActivity().overridePendingTransition(
                R.anim.activity_bottom_enter,
                R.anim.activity_open_exit
            )
        }
    }



    private fun initTime() {
        // Today's date matches the midnight timestamp and per-hour axis set in cmd by onCreate.
        requireView().findViewById<TextView>(R.id.tv_time).text = format.format(Date())

        requireView().findViewById<TextView>(R.id.tv_time).setOnClickListener {
            if (mTimeDialog == null) {
                mTimeDialog = TimeBottomSheetDialogFragment.newInstance(0)
            }
            mTimeDialog?.let { it1 -> it1.show(childFragmentManager, "open") }
        }
    }

    private fun initUpdateInfo() {
        // Built once, when the view is created. The banner shows the time the view was built, not
        // the time of a later reload.
        val file = "以上数据更新于" + dateFormat.format(System.currentTimeMillis())
        val builder = SpannableStringBuilder(file)
        val foregroundColorSpan = ForegroundColorSpan(
            ContextCompat.getColor(
                activity!!,
                R.color.primary_color
            )
        )
        // Highlight the timestamp that follows the 7-character prefix
        builder.setSpan(foregroundColorSpan, 7, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        requireView().findViewById<TextView>(R.id.tv_update_info).text = builder
        requireView().findViewById<TextView>(R.id.tv_update_info).setOnClickListener {
            if (mDialog == null) {
                mDialog = RuleBottomSheetDialogFragment()
            }
            mDialog?.let { it1 -> it1.show(childFragmentManager, "Dialog") }
        }
        // setCompoundDrawables does not size the drawable, so explicit bounds are set from the
        // minimum size below.
        val drawable1 = ContextCompat.getDrawable(context!!, R.drawable.rule_icon)

        val drawable: Drawable =
            DrawableCompat.wrap(drawable1!!.mutate())
        DrawableCompat.setTint(
            drawable,
            ContextCompat.getColor(
                activity!!,
                R.color.primary_color
            )
        )
        drawable1.setBounds(
            0,
            0,
            drawable1.minimumWidth,
            drawable1.minimumHeight
        )
        requireView().findViewById<TextView>(R.id.tv_update_info)
            .setCompoundDrawables(null, null, drawable1, null)
    }

    /**
     * Assigned in onActivityCreated. That runs before onStart registers for events and before
     * onResume observes the count.
     */
    lateinit var mViewModel: OpenDoorStatisticsViewModel

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to the activity, so the factory and this cmd are used only if the activity has no
        // instance yet. Otherwise the existing instance is returned, and cmd reaches it only
        // through setCmd.
        mViewModel = ViewModelProviders.of(
            activity!!,
            OpenDoorStatisticsViewModelFactory(cmd)
        )[OpenDoorStatisticsViewModel::class.java]

    }

    override fun onResume() {
        super.onResume()
        // This fragment is the lifecycle owner. Each emitted count is shown through toString.
        mViewModel.getOpenDoorTotalCount().observe(this, androidx.lifecycle.Observer {
            requireView().findViewById<TextView>(R.id.tv_open_door_total_count).text =
                it.toString()
        })
    }


    private fun switchContent(from: Fragment?, to: Fragment?) {
        // A null on either side leaves the children untouched.
        if (to == null || from == null) return
        val transaction = childFragmentManager.beginTransaction()
        // On first display the target is added and allowed to reach RESUMED. Afterwards only
        // visibility is toggled, so hidden children stay added.
        if (!to.isAdded) {
            transaction.hide(from)
                .add(R.id.content, to)
                .setMaxLifecycle(to, Lifecycle.State.RESUMED)
                .commitAllowingStateLoss()
        } else {
            transaction
                .hide(from)
                .show(to)
                .commitAllowingStateLoss()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChooseEvent(event: ChooseEvent) {
        // Only events whose position is 0 are handled; all others are ignored.
        if (event.position != null && event.position == 0) {
            requireView().findViewById<TextView>(R.id.tv_community).text =
                event.chooseModel?.name
            // Choosing a community clears the door filter, both the label and cmd.doorId. The next
            // door picker then opens with the new owner.
            requireView().findViewById<TextView>(R.id.tv_ac).text = "全部"
            mDoorName = "全部"
            cmd.doorId = null
            // chooseModel must be non-null here, and its data must be a Byte. Otherwise the !! or
            // the cast throws.
            ownerId = event.chooseModel!!.id
            ownerType = event.chooseModel?.data as Byte
            cmd.ownerId = ownerId
            cmd.ownerType = ownerType
            mViewModel.setCmd(cmd)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChooseTimeEvent(event: ChooseTimeEvent) {
        // Only events whose position is 0 are handled.
        if (event.position != null && event.position == 0) {
            // PER_HOUR shows a day label and PER_DAY a month label. Any other axis leaves the
            // label unchanged but still updates cmd.
            if (event.timeAxisType == TimeAxisType.PER_HOUR.code) {
                requireView().findViewById<TextView>(R.id.tv_time).text = format.format(event.time)
            } else if (event.timeAxisType == TimeAxisType.PER_DAY.code) {
                requireView().findViewById<TextView>(R.id.tv_time).text =
                    monthFormat.format(event.time)
            }
            cmd.timeStamp = event.time
            cmd.timeAxisType = event.timeAxisType
            mViewModel.setCmd(cmd)
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 0 matches initAccessControl. Results without RESULT_OK, such as a cancel,
        // are ignored.
        if (resultCode == RESULT_OK && requestCode == 0) {
            val json = data?.getStringExtra("ac")
            // The picker returns the door as JSON under "ac". Its name feeds the label and the
            // record screen, and its id feeds cmd.
            val accessDTO = GsonHelper.fromJson(json, DoorAccessDTO::class.java)
            requireView().findViewById<TextView>(R.id.tv_ac).text = accessDTO.name
            mDoorName = accessDTO.name
            cmd.doorId = accessDTO.id
            mViewModel.setCmd(cmd)
        }

    }

    override fun onStart() {
        super.onStart()
        // Events are delivered only between onStart and onStop. ThreadMode.MAIN runs the handlers
        // on the main thread, where they update views.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }
}
