package com.selrodor.live.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.selrodor.live.model.CUEData
import com.selrodor.live.repository.data.CUEDataRepository

/**
 * The config for the screens and the tone view model: the cached copy first, then a fresh download.
 */
class CUEDataViewModel(application: Application) : AndroidViewModel(application) {
    val cueData: LiveData<CUEData> = CUEDataRepository(application)(true)
}
