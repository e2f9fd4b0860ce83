/*
 * Supplies a ViewPager2 with three record pages, built once when the adapter is created: open door
 * records, then entry statistics, then leave statistics.
 */
package com.taltevo.android.vendor.modual.accesscontrol.statistics.view.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.taltevo.android.vendor.modual.accesscontrol.statistics.view.EnterFragment
import com.taltevo.android.vendor.modual.accesscontrol.statistics.view.LeaveFragment
import com.taltevo.android.vendor.modual.accesscontrol.statistics.view.opendoor.OpenDoorFragment

class RecordFragmentAdapter(fragmentActivity: FragmentActivity):FragmentStateAdapter(fragmentActivity) {

    override fun getItemCount() = fragments.size

    /**
     * Returns the instance made in init rather than a new one.
     */
    override fun createFragment(i: Int) = fragments[i]

    private val titles = arrayOf("开门记录", "进入统计", "离开统计")

    private var fragments: MutableList<Fragment> = ArrayList(3)

    /**
     * Must come after the fragments declaration, which Kotlin initializes first.
     */
    init {
        fragments.add(OpenDoorFragment())
        fragments.add(EnterFragment())
        fragments.add(LeaveFragment())

    }
}
