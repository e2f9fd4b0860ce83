/*
 * Builds OpenDoorStatisticsViewModel with a fixed command and TaltevoApp's application, because
 * the default provider cannot pass constructor arguments.
 */
package com.taltevo.android.vendor.modual.accesscontrol.statistics.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.taltevo.android.app.TaltevoApp
import com.taltevo.rest.aclink.AppDoorOpenStaticCommand

@Suppress("UNCHECKED_CAST")
class OpenDoorStatisticsViewModelFactory(private val cmd: AppDoorOpenStaticCommand) : ViewModelProvider.Factory {

    /**
     * modelClass is ignored, so request only OpenDoorStatisticsViewModel from this factory.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return OpenDoorStatisticsViewModel(
                TaltevoApp.getApplication(),
                cmd
        ) as T
    }
}
