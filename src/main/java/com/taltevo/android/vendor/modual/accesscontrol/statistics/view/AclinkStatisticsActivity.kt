/*
 * Hosts record and statistics pages in a ViewPager2 with a linked tab strip, plus a toolbar whose
 * up arrow closes the screen. Pages come from RecordFragmentAdapter, and each tab takes its title
 * from titles by position.
 */
package com.taltevo.android.vendor.modual.accesscontrol.statistics.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.app.ActionBar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.taltevo.android.R
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.vendor.modual.accesscontrol.statistics.view.adapter.RecordFragmentAdapter
import com.google.android.material.tabs.TabLayoutMediator

class AclinkStatisticsActivity : BaseFragmentActivity() {

    companion object {

        /**
         * JvmStatic lets Java callers call AclinkStatisticsActivity.actionActivity(context)
         * directly.
         */
        @JvmStatic
        fun actionActivity(context: Context) {
            context.startActivity(Intent(context, AclinkStatisticsActivity::class.java))
        }

    }

    /**
     * Indexed by page position, so it needs one entry per adapter page; a position above 2 throws
     * ArrayIndexOutOfBoundsException.
     */
    private val titles = arrayOf("开门记录", "进入统计", "离开统计")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ac_activity_aclink_statistics)
        setSupportActionBar(findViewById(R.id.toolbar))

        val actionBar: ActionBar? = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.setDisplayShowHomeEnabled(false)
        actionBar?.setDisplayShowTitleEnabled(false)

        // ViewPager2 keeps its pages in an inner RecyclerView as child 0; the next line turns off
        // item prefetch there, so neighbouring pages are not prepared ahead.
        findViewById<ViewPager2>(R.id.pager).adapter = RecordFragmentAdapter(this)

        (findViewById<ViewPager2>(R.id.pager).getChildAt(0) as RecyclerView).layoutManager?.setItemPrefetchEnabled(false)

        // The true argument rebuilds the tabs whenever the adapter's data changes.
        TabLayoutMediator(findViewById(R.id.tabs), findViewById<ViewPager2>(R.id.pager), true) { tab, position ->
            tab.text = titles[position]
        }.attach()

    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when (item?.itemId) {
            android.R.id.home -> {
                this.finish()
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

}
