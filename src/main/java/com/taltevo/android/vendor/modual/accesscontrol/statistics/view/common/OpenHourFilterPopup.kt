/*
 * Popup window built from the ac_filter_hour layout that drops in from above when shown and slides
 * back up when dismissed. Its animations match the other three filter popups in this package; only
 * the layout differs.
 */
package com.taltevo.android.vendor.modual.accesscontrol.statistics.view.common

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.OvershootInterpolator
import android.view.animation.TranslateAnimation

import com.taltevo.android.R
import com.rd.utils.DensityUtils

import razerdp.basepopup.BasePopupWindow

class OpenHourFilterPopup(context: Context?) : BasePopupWindow(context) {

    override fun onCreateContentView(): View {
        val contentView = createPopupById(R.layout.ac_filter_hour)
        return contentView
    }

    override fun onCreateShowAnimation(): Animation {
        // Starts DensityUtils.dpToPx(350) above its resting place and ends there over 450 ms. A tension of 1.0
        // gives a slight overshoot on arrival.
        val translateAnimation = TranslateAnimation(0f, 0f, -DensityUtils.dpToPx(350).toFloat(), 0f)
        translateAnimation.setDuration(450)
        translateAnimation.setInterpolator(OvershootInterpolator(1.0f))
        return translateAnimation
    }

    override fun onCreateDismissAnimation(): Animation {
        // Reverses the show path over the same 450 ms. A tension of -4.0 makes the popup first dip
        // slightly downward, about 5% of the distance, before rising out of view.
        val translateAnimation = TranslateAnimation(0f, 0f, 0f, -DensityUtils.dpToPx(350).toFloat())
        translateAnimation.setDuration(450)
        translateAnimation.setInterpolator(OvershootInterpolator(-4.0f))
        return translateAnimation
    }

}
