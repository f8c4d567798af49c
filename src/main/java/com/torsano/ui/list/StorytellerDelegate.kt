/*
 * Declares the hooks a host app implements: the library asks it for ads through getAd, which
 * answers through the onComplete or onError callback, and tells it about user activity, swipe-up
 * navigation to the app, web view page starts and category follow changes.
 */
package com.torsano.ui.list

import android.graphics.Bitmap
import android.webkit.WebView
import com.torsano.domain.ads.entities.StorytellerAdRequestInfo
import com.torsano.domain.entities.Category
import com.torsano.domain.entities.UserActivity
import com.torsano.domain.entities.ads.StorytellerAd

/**
 * Delegate that can be used to hook into certain storyteller events.
 */
public interface StorytellerDelegate {
  /**
   * onComplete defaults to a no-op, so a caller may pass only onError.
   */
  public fun getAd(
    adRequestInfo: StorytellerAdRequestInfo,
    onComplete: (ad: StorytellerAd) -> Unit = {},
    onError: () -> Unit,
  ): Unit

  public fun onUserActivityOccurred(type: UserActivity.EventType, data: UserActivity): Unit
  public fun userNavigatedToApp(url: String): Unit
  public fun configureWebView(view: WebView, url: String?, favicon: Bitmap?): Unit
  public fun categoryFollowActionTaken(category: Category, isFollowing: Boolean): Unit
}
