/*
 * Shows the leave statistics screen: it builds one FaceRecStaticCommand from the current
 * organisation, owner type, door, time and time axis, and hands it to an activity-scoped
 * LeaveStatisticsViewModel whose total it displays. Filters come from a community bottom sheet and
 * a time bottom sheet, which answer through EventBus events tagged with position 2, and from an
 * access-control activity started with request code 2. Each answer mutates the same cmd in place
 * and pushes it again with setCmd. A segment control swaps two cached child fragments inside
 * R.id.content, and EventBus delivery only happens between onStart and onStop.
 */
package com.taltevo.android.vendor.modual.accesscontrol.statistics.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.taltevo.android.R
import com.taltevo.android.modual.workbench.WorkbenchHelper
import com.taltevo.android.vendor.modual.accesscontrol.statistics.DataRepository
import com.taltevo.android.vendor.modual.accesscontrol.statistics.event.ChooseEvent
import com.taltevo.android.vendor.modual.accesscontrol.statistics.event.ChooseTimeEvent
import com.taltevo.android.vendor.modual.accesscontrol.statistics.view.common.AccessControlBottomSheetDialogFragment
import com.taltevo.android.vendor.modual.accesscontrol.statistics.view.common.CommunityBottomSheetDialogFragment
import com.taltevo.android.vendor.modual.accesscontrol.statistics.view.common.EnterRecordActivity
import com.taltevo.android.vendor.modual.accesscontrol.statistics.view.common.RuleBottomSheetDialogFragment
import com.taltevo.android.vendor.modual.accesscontrol.statistics.view.common.TimeBottomSheetDialogFragment
import com.taltevo.android.vendor.modual.accesscontrol.statistics.viewmodel.LeaveStatisticsViewModel
import com.taltevo.android.vendor.modual.accesscontrol.statistics.viewmodel.LeaveStatisticsViewModelFactory
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.taltevo.rest.aclink.AclinkEnterStatus
import com.taltevo.rest.aclink.AclinkValueOwnerType
import com.taltevo.rest.aclink.DoorAccessDTO
import com.taltevo.rest.aclink.FaceRecStaticCommand
import com.taltevo.rest.aclink.TimeAxisType
import com.sevenheaven.segmentcontrol.SegmentControl

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.apache.commons.collections4.CollectionUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LeaveFragment : Fragment() {
    private var mDialog: RuleBottomSheetDialogFragment? = null
    private val TAG = "LeaveFragment"
    private var mCurrentFragment: Fragment? = null
    /**
     * Index of the current community in the repository list, passed to the community dialog; it
     * stays 0 when the list is empty or has no matching id.
     */
    private var select = 0
    lateinit var mViewModel: LeaveStatisticsViewModel
    private var doorId: Long? = null
    private var mAuthTypeFragment: AuthTypeFragment? = null
    private var mTimeTypeFragment: TimeTypeFragment? = null

    /**
     * Formats the "updated at" timestamp, while format labels a single day and monthFormat labels
     * a month in the time selector.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)
    private val format = SimpleDateFormat("M月d日", Locale.CHINA)
    private val monthFormat = SimpleDateFormat("M月", Locale.CHINA)
    private var mTimeDialog: TimeBottomSheetDialogFragment? = null
    /**
     * Read once when the fragment is constructed; a community choice later replaces it, and the
     * access-control screen receives the current value.
     */
    private var ownerId: Long? = WorkbenchHelper.getOrgId()
    private var ownerType : Byte =  AclinkValueOwnerType.COMMUNITY.code
    private var timeAxisType: Byte = TimeAxisType.PER_HOUR.code
    /**
     * The single filter object shared by every selector, the view model and the record screen,
     * which receives it as JSON, so changes here reach all of them.
     */
    val cmd = FaceRecStaticCommand()
    private var mCommunityDialog: CommunityBottomSheetDialogFragment? = null
    private var mAccessControlDialog: AccessControlBottomSheetDialogFragment? = null
    /**
     * Door label shown on the record screen; it returns to "全部" whenever the community changes.
     */
    private var mDoorName = "全部"

    /**
     * cmd must be filled here, before onActivityCreated hands it to the view model factory. The
     * hourly axis with the current time matches the day label that initTime writes.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (doorId != null) {
            cmd.doorId = doorId
        }
        cmd.ownerId = ownerId
        cmd.ownerType = ownerType
        cmd.timeStamp = System.currentTimeMillis()
        cmd.timeAxisType = timeAxisType
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ac_fragment_leave, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initCommunity()
        initAccessControl()
        initTime()
        initUpdateInfo()

        // The record screen gets OUT status plus the current cmd as JSON, so its list uses the
        // same filters as this summary.
        requireView().findViewById<TextView>(R.id.tv_open_door_record).text = "查看对应离开记录"
        requireView().findViewById<TextView>(R.id.tv_open_door_record).setOnClickListener {
            EnterRecordActivity.actionActivity(requireContext(), AclinkEnterStatus.OUT.code,
                    GsonHelper.toJson(cmd), mDoorName)
        }

        // Only the first view creation installs the auth-type child; mCurrentFragment survives
        // view recreation, so the child is not replaced again.
        if (mCurrentFragment == null) {
            mAuthTypeFragment = AuthTypeFragment().newInstance(AclinkEnterStatus.OUT.code)
            mCurrentFragment = mAuthTypeFragment
            childFragmentManager
                    .beginTransaction()
                    .replace(R.id.content, mCurrentFragment!!)
                    .setMaxLifecycle(mCurrentFragment!!, Lifecycle.State.RESUMED)
                    .commitAllowingStateLoss()
        }

        // Segment 0 shows the auth-type child and segment 1 the time-type child; each is created
        // once with the OUT code and reused afterwards.
        requireView().findViewById<SegmentControl>(R.id.segment_control).setOnSegmentControlClickListener {
            when (it) {
                0 -> {
                    if (mAuthTypeFragment == null)
                        mAuthTypeFragment = AuthTypeFragment().newInstance(AclinkEnterStatus.OUT.code)
                    switchContent(mCurrentFragment, mAuthTypeFragment)
                    mCurrentFragment = mAuthTypeFragment
                }
                1 -> {
                    if (mTimeTypeFragment == null)
                        mTimeTypeFragment = TimeTypeFragment().newInstance(AclinkEnterStatus.OUT.code)
                    switchContent(mCurrentFragment, mTimeTypeFragment)
                    mCurrentFragment = mTimeTypeFragment
                }
            }
        }
    }

    private fun initCommunity() {
        requireView().findViewById<TextView>(R.id.tv_community).text = WorkbenchHelper.getCurrent().name
        //对应的位置角标
        val mList = DataRepository.getAllCommunities(requireContext())
        if (CollectionUtils.isNotEmpty(mList)) {
            // Stops at the first community whose id equals the current workbench id.
            for (i in mList.indices) {
                if (mList[i].id == WorkbenchHelper.getCurrent().id) {
                    select = i
                    break
                }
            }
        }
        requireView().findViewById<TextView>(R.id.tv_community).setOnClickListener {
            if (mCommunityDialog == null) {
                // The dialog is built on the first click, so the select index it receives is the
                // one found when initCommunity ran.
                mCommunityDialog = CommunityBottomSheetDialogFragment.newInstance(2, select)
            }
            mCommunityDialog?.show(childFragmentManager, "LeaveDialog")
        }
    }

    private fun initAccessControl() {
        requireView().findViewById<TextView>(R.id.tv_ac).setOnClickListener {
            val intent = Intent(context, AccessControlActivity::class.java)
            intent.putExtra("position", 2)
            // Throws if ownerId is null; request code 2 and position 2 are matched again in
            // onActivityResult.
            intent.putExtra("ownerId", ownerId!!)
            intent.putExtra("ownerType", ownerType)
            startActivityForResult(intent, 2)
            requireActivity().overridePendingTransition(R.anim.activity_bottom_enter, R.anim.activity_open_exit)
        }
    }

    private fun initTime() {
        requireView().findViewById<TextView>(R.id.tv_time).text = format.format(Date())
        requireView().findViewById<TextView>(R.id.tv_time).setOnClickListener {
            if (mTimeDialog == null) {
                mTimeDialog = TimeBottomSheetDialogFragment.newInstance(2)
            }
            mTimeDialog?.show(childFragmentManager, "leave")
        }
    }

    private fun initUpdateInfo() {
        //设置Span
        val str = "以上数据更新于" + dateFormat.format(System.currentTimeMillis())
        val builder = SpannableStringBuilder(str)
        val foregroundColorSpan = ForegroundColorSpan(ContextCompat.getColor(requireActivity(), R.color.primary_color))
        // Only the timestamp after the prefix is coloured; the span starts at the prefix length
        // and ends at the end of the text.
        builder.setSpan(foregroundColorSpan, "以上数据更新于".length, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        requireView().findViewById<TextView>(R.id.tv_update_info).text = builder

        val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.rule_icon)!!
        drawable.let {
            // mutate keeps the tint from spreading to other users of the same icon resource.
            val wrappedDrawable = DrawableCompat.wrap(it.mutate())
            DrawableCompat.setTint(
                    wrappedDrawable,
                    ContextCompat.getColor(requireActivity(), R.color.primary_color)
            )
            // setCompoundDrawables draws nothing sensible without bounds, so the icon's minimum
            // size is set first.
            it.setBounds(0, 0, it.minimumWidth, it.minimumHeight)
            requireView().findViewById<TextView>(R.id.tv_update_info).setCompoundDrawables(null, null, drawable, null)
        }
        requireView().findViewById<TextView>(R.id.tv_update_info).setOnClickListener {
            if (mDialog == null) {
                mDialog = RuleBottomSheetDialogFragment()
            }
            mDialog?.show(childFragmentManager, "Dialog")
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to the activity, so the factory's cmd only matters when the activity first
        // creates the view model; later changes arrive through setCmd.
        mViewModel = ViewModelProviders.of(requireActivity(), LeaveStatisticsViewModelFactory(cmd)).get(LeaveStatisticsViewModel::class.java)
    }

    override fun onResume() {
        super.onResume()
        // Uses the fragment as lifecycle owner and writes each new total into the count view.
        mViewModel.getLeaveTotal().observe(this, Observer {
            requireView().findViewById<TextView>(R.id.tv_open_door_total_count).text = it.toString()
        })
    }

    /**
     * Does nothing if either side is null. The first visit adds the target capped at RESUMED, and
     * later visits only hide and show, which keeps each child's state. Picking the current segment
     * again hides and shows the same fragment, so it stays visible.
     */
    private fun switchContent(from: Fragment?, to: Fragment?) {
        if (to == null || from == null)
            return
        val transaction = childFragmentManager.beginTransaction()
        if (!to.isAdded) {
            transaction
                    .hide(from)
                    .add(R.id.content, to)
                    .setMaxLifecycle(to, Lifecycle.State.RESUMED)
                    .commitAllowingStateLoss()
        } else {
            transaction
                    .hide(from)
                    .show(to) // 隐藏当前的fragment，显示下一个
                    .commitAllowingStateLoss()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChooseEvent(event: ChooseEvent) {
        // Position 2 selects events meant for this screen; the bottom sheets were created with
        // that same value.
        if (event.position == 2) {
            requireView().findViewById<TextView>(R.id.tv_community).text = event.chooseModel?.name
            // A new community clears the door filter, because the chosen door belonged to the
            // previous owner. The label, mDoorName and cmd.doorId are reset together.
            requireView().findViewById<TextView>(R.id.tv_ac).text = "全部"
            mDoorName = "全部"
            cmd.doorId = null
            ownerId = event.chooseModel!!.id
            // The chosen model's data must hold the owner type as a Byte, otherwise the cast
            // throws.
            ownerType = event.chooseModel!!.data as Byte
            cmd.ownerId = ownerId
            cmd.ownerType = ownerType
            mViewModel.setCmd(cmd)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChooseTimeEvent(event: ChooseTimeEvent) {
        if (event.position == 2) {
            // PER_HOUR shows a day label and PER_DAY shows a month label; any other axis leaves
            // the label alone but still updates cmd.
            if (event.timeAxisType == TimeAxisType.PER_HOUR.code)
                requireView().findViewById<TextView>(R.id.tv_time).text = format.format(event.time)
            else if (event.timeAxisType == TimeAxisType.PER_DAY.code)
                requireView().findViewById<TextView>(R.id.tv_time).text = this.monthFormat.format(event.time)
            cmd.timeStamp = event.time
            cmd.timeAxisType = event.timeAxisType
            mViewModel.setCmd(cmd)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed picks leave every filter unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        if (requestCode == 2) {
            // The chosen door arrives as JSON under "ac"; its name feeds both the label and the
            // record screen, and its id narrows cmd.
            val doorAccessDTO = GsonHelper.fromJson(data?.getStringExtra("ac"), DoorAccessDTO::class.java)
            requireView().findViewById<TextView>(R.id.tv_ac).text = doorAccessDTO!!.name
            mDoorName = doorAccessDTO!!.name
            cmd.doorId = doorAccessDTO.id
            mViewModel.setCmd(cmd)
        }
    }
    //EventBus
    override fun onStart() {
        super.onStart()
        // Registration is tied to the started state, so choices made while this fragment is
        // stopped are not received.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }
}
