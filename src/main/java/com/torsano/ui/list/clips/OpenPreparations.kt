/*
 * Models opening a clip and opening a tile as two separate steps: loading, then prepared or
 * failed. The prepared step carries the ads key needed to show the opened content.
 */
package com.torsano.ui.list.clips

import android.view.View
import com.torsano.ads.AdsKey

sealed class OpenPreparations {

    sealed class OpenClipPreparations : OpenPreparations() {
        /**
         * The clip id may still be null while loading, but Prepared requires a non-null one.
         */
        data class Loading(
            val clipId: String?,
            val isExternal: Boolean,
        ) : OpenClipPreparations()

        data class Prepared(
            val clipId: String,
            val scope: AdsKey,
            val initialCategory: String?,
        ) : OpenClipPreparations()

        data class Failed(
            val error: Exception,
        ) : OpenClipPreparations()
    }

    sealed class OpenTilePreparations : OpenPreparations() {

        /**
         * The item view stays nullable in both Loading and Prepared, so consumers must handle a
         * missing view.
         */
        data class Loading(
            val itemView: View?,
            val clipId: String,
        ) : OpenTilePreparations()

        data class Prepared(
            val clipId: String,
            val itemView: View?,
            val scopeId: AdsKey,
        ) : OpenTilePreparations()

        data class Failed(
            val error: Exception
        ) : OpenTilePreparations()
    }
}
