package com.taltevo.android.vendor.modual.accesscontrol.statistics.viewmodel

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.taltevo.android.app.TaltevoApp
import com.taltevo.rest.aclink.FaceRecStaticCommand

/**
 * The command is held so that a ViewModel instance is built with it on first request; later
 * requests for the same owner reuse that instance.
 */
internal class EnterStatisticsViewModelFactory(private val cmd: FaceRecStaticCommand) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The application comes from TaltevoApp, and modelClass is ignored, so this factory only
        // ever builds EnterStatisticsViewModel.
        val application = TaltevoApp.getApplication()
        return EnterStatisticsViewModel(application, cmd) as T
    }

}
