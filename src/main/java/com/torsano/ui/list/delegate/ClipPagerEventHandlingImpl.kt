/*
 * Reports the pager being cleared to the list view delegate as a player dismissal.
 */
package com.torsano.ui.list.delegate

import com.torsano.support.CacheMarker
import com.torsano.support.OnPagerCleared
import com.torsano.ui.list.StorytellerListViewDelegate
import javax.inject.Inject

class ClipPagerEventHandlingImpl @Inject constructor() : ClipPagerEventHandling {


    override fun handle(event: CacheMarker, delegate: StorytellerListViewDelegate?) {
        // OnPagerCleared is the only case handled; any other CacheMarker, or a null delegate,
        // leads to no call.
        when (event) {
            is OnPagerCleared -> {
                delegate?.onPlayerDismissed()
            }

        }
    }


}
