/*
 * Builds the list of walkover pages once, when the view model is created, and posts it to LiveData
 * for the UI to observe. Each entry pairs an image with the title and description strings at the
 * same index. Both the impact label and the impact type are derived from that image.
 */
package com.lorlemex.core.creditmonitor.mercury.ui.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.lorlemex.core.R
import com.lorlemex.core.creditmonitor.mercury.ui.beans.ImpactType
import com.lorlemex.core.creditmonitor.mercury.ui.beans.WalkoverData
import com.lorlemex.core.creditmonitor.mercury.ui.beans.WalkoverResources

class WalkoverViewModel(application: Application) : AndroidViewModel(application) {
  private val walkoverListLiveData: MutableLiveData<List<WalkoverData>> = MutableLiveData()

  fun getWalkoverListLiveData(): MutableLiveData<List<WalkoverData>> {
    return walkoverListLiveData
  }

  init {
    // The counter follows the map position, so title and description need at least as many entries
    // as images, or indexing fails.
    var i = 0
    walkoverListLiveData.postValue(
      WalkoverResources.images.map {
        i++
        WalkoverData(
          WalkoverResources.images[i - 1],
          application.getString(WalkoverResources.title[i - 1]),
          application.getString(WalkoverResources.description[i - 1]),
          application.getString(
            when (WalkoverResources.images[i - 1]) {
              R.drawable.cs_score_calendar -> R.string.cs_score_high_impact
              R.drawable.cs_score_search -> R.string.cs_score_low_impact
              else -> R.string.cs_score_medium_impact
            }
          ),
          when (WalkoverResources.images[i - 1]) {
            R.drawable.cs_score_calendar -> ImpactType.HIGH
            R.drawable.cs_score_search -> ImpactType.LOW
            else -> ImpactType.MEDIUM
          }
        )
      })
  }
}
