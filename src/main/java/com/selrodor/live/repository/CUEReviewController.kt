/*
 * Decides whether to prompt for an in-app Play review and runs the prompt, remembering in private
 * preferences that it happened. askReview is the gate: the rating must be at least 4, the CUEData
 * must enable review requests, and no request timestamp may be stored. request does not consult
 * that gate; it asks Play Core for ReviewInfo and launches the review flow, storing the time when
 * the flow completes. If the request fails, it opens the Play Store listing instead. reset clears
 * the stored timestamp so askReview can pass again.
 */
package com.selrodor.live.repository

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import com.selrodor.live.model.CUEData
import com.selrodor.live.utils.cue.CUELogger
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory

internal class CUEReviewController(private val context: Context) {
    companion object {
        private const val MIN_REVIEW_VALUE = 4

        private const val PREF_FILENAME = "reviews"
        private const val PREF_REVIEW_REQUESTED = "pref:review_requested"

        private const val TAG = "CUEReviewController"
    }

    private val prefs = context.getSharedPreferences(PREF_FILENAME, Context.MODE_PRIVATE)

    fun askReview(reviewValue: Int, cueData: CUEData): Boolean {
        // For example, a rating of 3 returns false at once, while a rating of 4 passes on to the
        // enabled flag and timestamp checks.
        if (reviewValue < MIN_REVIEW_VALUE) return false
        if (!cueData.isRequestReviewEnabled) return false

        // We've already requested a review before. Don't ask again.
        return prefs.getLong(PREF_REVIEW_REQUESTED, 0L) <= 0L
    }

    fun request(activity: Activity, reviewValue: Int) {
        val manager = ReviewManagerFactory.create(context)
        val request = manager.requestReviewFlow()
        // This listener only logs; the complete listener below also fires on failure and performs
        // the Play Store fallback.
        request.addOnFailureListener { ex ->
            CUELogger.w(TAG, "ReviewManager failed", ex)
        }
        request.addOnCompleteListener { task ->
            CUELogger.d(TAG, "ReviewManager request success=${task.isSuccessful}")
            if (task.isSuccessful) {
                val reviewInfo: ReviewInfo = task.result
                val flow = manager.launchReviewFlow(activity, reviewInfo)
                // A completion listener fires whether the flow succeeded or failed, so the
                // timestamp is stored either way.
                flow.addOnCompleteListener {
                    // Save timestamp that notes we already asked for review.
                    prefs.edit().putLong(PREF_REVIEW_REQUESTED, System.currentTimeMillis()).apply()
                }
            } else {
                // There was some problem, fall back to the Play Store listing.
                openPlayStore()
            }
        }
    }

    private fun openPlayStore() {
        val playStoreIntent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse("https://play.google.com/store/apps/details?id=${context.packageName}")
            // Restricting the intent to the Play Store app's package keeps the listing URL from
            // opening in a browser.
            setPackage("com.android.vending")
        }
        context.startActivity(playStoreIntent)
    }

    fun reset() {
        prefs.edit().clear().apply()
    }

}
