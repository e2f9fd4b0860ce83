/*
 * Keeps one FaceRecStaticCommand query for entry statistics and redraws the screen whenever the
 * user changes its owner, door or time. A community bottom sheet, an access-control activity and a
 * time bottom sheet each report a choice back to this fragment. The fragment writes that choice
 * into the command and passes the same command to the activity-scoped EnterStatisticsViewModel
 * through setCmd. The view model's total-count LiveData fills the count label, and a segment
 * control swaps two child fragments inside R.id.content. The order matters: onCreate fills the
 * command, onActivityCreated hands it to the view model factory, and onResume observes the total.
 * EventBus choose events arrive only between onStart and onStop.
 */
package com.taltevo.android.vendor.modual.accesscontrol.statistics.view

import android.app.Activity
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
import com.taltevo.android.vendor.modual.accesscontrol.statistics.viewmodel.EnterStatisticsViewModel
import com.taltevo.android.vendor.modual.accesscontrol.statistics.viewmodel.EnterStatisticsViewModelFactory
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

class EnterFragment : Fragment() {
    /**
     * Scoped to the host activity, so every fragment there with this view model class shares one
     * instance. It is assigned in onActivityCreated, and reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mViewModel: EnterStatisticsViewModel
    private val TAG = "EnterFragment"
    /**
     * Child fragment now visible in R.id.content. It is null until the first onViewCreated, and
     * switchContent needs it in order to know what to hide.
     */
    private var mCurrentFragment: Fragment? = null
    private var mAuthTypeFragment: AuthTypeFragment? = null
    private var mTimeTypeFragment: TimeTypeFragment? = null
    private var mDialog: RuleBottomSheetDialogFragment? = null
    private var mCommunityDialog: CommunityBottomSheetDialogFragment? = null
    private var mTimeDialog: TimeBottomSheetDialogFragment? = null
    /**
     * Used only for the update timestamp, giving output such as 2024-03-05 14:07.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)
    /**
     * The patterns produce unpadded numbers around fixed characters. For 5 March, this one yields
     * the digits 3 and 5, and monthFormat yields only 3.
     */
    private val format = SimpleDateFormat("M月d日", Locale.CHINA)
    private val monthFormat = SimpleDateFormat("M月", Locale.CHINA)
    /**
     * Defaults to the workbench organization with the community owner type. Both values are
     * replaced whenever a ChooseEvent for position 1 arrives.
     */
    private var ownerId: Long = WorkbenchHelper.getOrgId()
    private  var ownerType: Byte = AclinkValueOwnerType.COMMUNITY.code
    private var timeAxisType: Byte = TimeAxisType.PER_HOUR.code
    private var doorId: Long? = null
    private var mAccessControlDialog: AccessControlBottomSheetDialogFragment? = null
    /**
     * Index of the current community within the repository list, passed to the community dialog as
     * its preselected row. It stays 0 when the list is empty or has no match.
     */
    private var select: Int = 0
    /**
     * Door label passed to EnterRecordActivity. It is reset on an owner change and set from the
     * access-control activity result.
     */
    private var mDoorName: String = "全部"

    /**
     * This one mutable instance is handed to the view model factory, changed in place by every
     * picker, passed again through setCmd and serialized when the record button is clicked.
     */
    val cmd = FaceRecStaticCommand()
    /**
     * Fills the command before onActivityCreated gives it to the factory: the current time, the
     * default owner and the per-hour axis.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        doorId?.let {
            cmd.doorId = it
        }
        cmd.ownerId = ownerId
        cmd.ownerType = ownerType
        cmd.timeStamp  = System.currentTimeMillis()
        cmd.timeAxisType =timeAxisType
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ac_fragment_enter, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initCommunity()
        initAccessControl()
        initTime()
        initUpdateInfo()

        val view1 = requireView().findViewById<TextView>(R.id.tv_open_door_record)
        view1.text = "查看对应进入记录"

        requireView().findViewById<TextView>(R.id.tv_open_door_record).setOnClickListener {
            // The command is serialized to JSON at click time, so the record screen gets the
            // latest owner, door and time filters.
            EnterRecordActivity.actionActivity(getContext()!!,AclinkEnterStatus.IN.code, GsonHelper.toJson(cmd),mDoorName)
        }


        // The auth-type child is created only when no child has been chosen yet. If the view is
        // rebuilt while the fragment instance survives, the earlier choice is kept.
        if (mCurrentFragment == null) {
            mAuthTypeFragment = AuthTypeFragment().newInstance(AclinkEnterStatus.IN.code)
            mCurrentFragment = mAuthTypeFragment
            // replace empties the container before adding the first child. setMaxLifecycle caps
            // that child at RESUMED. commitAllowingStateLoss lets the commit go through even after
            // state has been saved.
            childFragmentManager.beginTransaction()
                .replace(R.id.content, mCurrentFragment!!)
                .setMaxLifecycle(mCurrentFragment!!,Lifecycle.State.RESUMED)
                .commitAllowingStateLoss()
        }

        // Segment 0 shows the auth-type child and segment 1 the time-type child, each created
        // lazily on first use. switchContent runs before mCurrentFragment is updated because it
        // needs the old child in order to hide it.
        requireView().findViewById<SegmentControl>(R.id.segment_control).setOnSegmentControlClickListener {
            when(it) {
                0 -> {
                    if (mAuthTypeFragment == null) mAuthTypeFragment = AuthTypeFragment().newInstance(AclinkEnterStatus.IN.code)
                    switchContent(mCurrentFragment,mAuthTypeFragment)
                    mCurrentFragment = mAuthTypeFragment
                }
                1 -> {
                    if (mTimeTypeFragment == null) mTimeTypeFragment = TimeTypeFragment().newInstance(AclinkEnterStatus.IN.code)
                    switchContent(mCurrentFragment,mTimeTypeFragment)
                    mCurrentFragment = mTimeTypeFragment
                }
            }
        }
    }

    private fun initCommunity() {
        val view = requireView().findViewById<TextView>(R.id.tv_community)
        val current = WorkbenchHelper.getCurrent()
        view.text = current.name

        // Finds the position of the workbench's current community, so with a match at the third
        // entry, select becomes 2.
        val allCommunities = DataRepository.getAllCommunities(getContext()!!)
        if (CollectionUtils.isNotEmpty(allCommunities)) {
            var size = allCommunities.size
            for (i in 0..size - 1) {
                if (allCommunities[i].id == WorkbenchHelper.getCurrent().id) {
                    select = i
                    break
                }
            }
        }


        requireView().findViewById<TextView>(R.id.tv_community).setOnClickListener {
            // Position 1 tags this dialog's results; onChooseEvent acts only on events carrying
            // position 1.
            if (mCommunityDialog == null) mCommunityDialog = CommunityBottomSheetDialogFragment.newInstance(1, select)
            mCommunityDialog?.show(childFragmentManager, "EnterDialog")
        }
    }

    private fun initAccessControl() {
        requireView().findViewById<TextView>(R.id.tv_ac).setOnClickListener {
            // Request code 1 must match the check in onActivityResult. The owner id and type are
            // passed so the activity can list doors for the selected owner.
            val intent = Intent(getContext(),AccessControlActivity::class.java)
            intent.putExtra("ownerId",ownerId)
            intent.putExtra("ownerType",ownerType)
            startActivityForResult(intent,1)
            activity!!.overridePendingTransition(R.anim.activity_bottom_enter, R.anim.activity_open_exit)
        }
    }

    private fun initTime() {
        val view = requireView().findViewById<TextView>(R.id.tv_time)
        view.text = format.format(Date())

        requireView().findViewById<TextView>(R.id.tv_time).setOnClickListener {
            // Position 1 here matches the filter in onChooseTimeEvent.
            if (mTimeDialog == null) mTimeDialog = TimeBottomSheetDialogFragment.newInstance(1)
            mTimeDialog?.show(childFragmentManager, "enter")
        }
    }

    private fun initUpdateInfo() {
        // The fixed prefix is followed by the current time in dateFormat.
        val sequence = "以上数据更新于" + dateFormat.format(System.currentTimeMillis())
        val spannableStringBuilder = SpannableStringBuilder(sequence)
        val colorSpan = ForegroundColorSpan(ContextCompat.getColor(activity!!, R.color.primary_color))

        // Colour only the timestamp that follows the 7-character prefix
        spannableStringBuilder.setSpan(colorSpan,7, spannableStringBuilder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val view = requireView().findViewById<TextView>(R.id.tv_update_info)
        view.text = spannableStringBuilder

        // setCompoundDrawables draws nothing unless the drawable has bounds, so bounds are set to
        // its minimum size first.
        val drawable_examine = ContextCompat.getDrawable(getContext()!!, R.drawable.rule_icon)
        val wrapDrawable: Drawable = DrawableCompat.wrap(drawable_examine!!.mutate())
        DrawableCompat.setTint(wrapDrawable,ContextCompat.getColor(activity!!, R.color.primary_color))

        drawable_examine.setBounds(0, 0, drawable_examine.minimumWidth, drawable_examine.minimumHeight)
        requireView().findViewById<TextView>(R.id.tv_update_info).setCompoundDrawables(null, null, drawable_examine, null)

        requireView().findViewById<TextView>(R.id.tv_update_info).setOnClickListener {
            if (mDialog == null) mDialog = RuleBottomSheetDialogFragment()
            mDialog?.show(childFragmentManager, "Dialog")
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The provider returns the existing view model if the activity already has one. In that
        // case the factory, and therefore this cmd, is not used.
        mViewModel = ViewModelProviders.of(
            activity!!,
            EnterStatisticsViewModelFactory(cmd)
        ).get(EnterStatisticsViewModel::class.java)

    }
    override fun onResume() {
        super.onResume()
        // The observer is bound to this fragment's lifecycle and writes each total as plain text.
        mViewModel.getEnterTotal().observe(this, Observer {
            val view = requireView().findViewById<TextView>(R.id.tv_open_door_total_count)
            view.text = it.toString()
        })
    }

    /**
     * Does nothing if either fragment is null. The first time a child is shown it is added; after
     * that, children are only hidden and shown, so both keep their state.
     */
    private fun switchContent(from: Fragment?,to:Fragment?) {
        if (to == null || from == null) {
            return
        }

        val transaction = childFragmentManager.beginTransaction()
        if (!to.isAdded) {
            transaction.hide(from)
                .add(R.id.content, to)
                .setMaxLifecycle(to,Lifecycle.State.RESUMED)
                .commitAllowingStateLoss()
        } else {
            transaction.hide(from)
                .show(to)
                .commitAllowingStateLoss()

        }
    }

    /**
     * Runs on the main thread so it can touch views. It is delivered only while the fragment is
     * registered, between onStart and onStop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChooseEvent(event: ChooseEvent) {
        val position = event.position
        if(position != null && position == 1) {
            requireView().findViewById<TextView>(R.id.tv_community).setText(event.chooseModel?.name)

            // Changing the owner resets the door label to the "全部" text and clears the
            // door filter in cmd.doorId.
            requireView().findViewById<TextView>(R.id.tv_ac).setText("全部")
            mDoorName = "全部"
            cmd.doorId = null

            // The chosen model's data is cast to Byte to become the owner type.
            ownerId = event.chooseModel!!.id
            ownerType = event.chooseModel?.data as Byte
            cmd.ownerId = ownerId
            cmd.ownerType = ownerType
            // The same command instance is pushed back so the view model reloads with the new
            // owner and no door filter.
            mViewModel.setCmd(cmd)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChooseTimeEvent(event:ChooseTimeEvent) {
        val position = event.position
        if(position != null && position == 1) {
            val timeAxisType = event.timeAxisType
            // The per-hour axis labels a day and the per-day axis labels a month. Any other axis
            // leaves the label unchanged but still updates the command.
            if( timeAxisType == TimeAxisType.PER_HOUR.code) {
                val view = requireView().findViewById<TextView>(R.id.tv_time)
                view.text = format.format(event.time)
            } else if( timeAxisType == TimeAxisType.PER_DAY.code) {
                val view = requireView().findViewById<TextView>(R.id.tv_time)
                view.text = monthFormat.format(event.time)
            }


            // The chosen time is stored as the query's time stamp and the axis type is replaced,
            // then the command is pushed again.
            cmd.timeStamp = event.time
            cmd.timeAxisType = event.timeAxisType

            mViewModel.setCmd(cmd)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles only request 1 with RESULT_OK. A cancelled pick leaves the door name and filter
        // unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            // The chosen door arrives as JSON in the "ac" extra and is parsed into a
            // DoorAccessDTO.
            val doorAccessDTO = GsonHelper.fromJson(
                data?.getStringExtra("ac"),
                DoorAccessDTO::class.java
            )

            requireView().findViewById<TextView>(R.id.tv_ac).text = doorAccessDTO.name
            mDoorName = doorAccessDTO.name
            cmd.doorId = doorAccessDTO.id
            mViewModel.setCmd(cmd)
        }
    }

    override fun onStart() {
        super.onStart()
        // Registering here and unregistering in onStop keeps choose events away from a stopped
        // fragment and its views.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }
}
