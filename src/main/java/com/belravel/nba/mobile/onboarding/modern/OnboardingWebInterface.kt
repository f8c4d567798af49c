/*
 * Connects an onboarding web page to native Android permission prompts and push-notification
 * opt-in, then reports each outcome back into the page. Every method exposed to script first calls
 * setWebOnboarding(true), and then does its work. The location and microphone prompts register an
 * RxBus PermissionGrantedEvent handler before requesting the permission, so the handler is in
 * place when the result event arrives. Notifications take one of two paths by API level: a runtime
 * POST_NOTIFICATIONS request on Android 13 and later, or a native popup on older versions. Results
 * go back to the page through updateOnboardingPermission, which runs a javascript: URL on the UI
 * thread.
 */
package com.belravel.nba.mobile.onboarding.modern

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.webkit.JavascriptInterface
import android.webkit.WebView

import androidx.core.app.ActivityCompat

import com.belravel.common.android.bus.events.PermissionGrantedEvent
import com.belravel.common.android.util.DLog
import com.belravel.common.android.util.Popup
import com.belravel.common.android.util.RxBus
import com.belravel.common.android.util.YCUrl
import com.belravel.common.integration.util.URLResolver
import com.belravel.nba.mobile.accounts.YCNativeWebInterface
import com.belravel.nba.mobile.c2dm.BetterC2DMManager
import com.belravel.nba.mobile.onboarding.modern.ModernOnboardingActivity.Companion.addPostOnboardingAction
import com.belravel.nba.mobile.onboarding.modern.ModernOnboardingActivity.Companion.setWebOnboarding
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver
import com.belravel.nba.mobileapp.R

import rx.Subscription

/**
 * Methods marked with JavascriptInterface can be called by script in the WebView, and they run on
 * a WebView background thread rather than the UI thread.
 */
class OnboardingWebInterface(activity: Activity, web: WebView) :
    YCNativeWebInterface(activity, web) {

    @JavascriptInterface
    fun ycOnboardingTriggerLocation() {
        DLog.v("Onboarding|Web|JS", "Calling location prompt")
        setWebOnboarding(true)
        val context = activityRef
        if (context != null) {
            var locSubscription: Subscription? = null
            // The variable is declared as null first so that the lambda can refer to its own
            // subscription and unsubscribe after it handles the first event.
            locSubscription =
                RxBus.getInstance().register(PermissionGrantedEvent::class.java) { event: PermissionGrantedEvent? ->
                    if ((event!!.permissionType == Manifest.permission.ACCESS_FINE_LOCATION || event.permissionType == Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                        && event.granted)
                        // The handler reacts to any PermissionGrantedEvent. Only a granted fine or
                        // background location event reports "authorized", and every other event
                        // reports "denied".
                        updateOnboardingPermission("location","authorized")
                    else
                        updateOnboardingPermission("location", "denied")
                    // Unsubscribe
                    if (locSubscription != null && !locSubscription!!.isUnsubscribed) locSubscription?.unsubscribe()
                }
            // This code goes to the activity's permission-result callback, but this method acts
            // only on the bus event registered above.
            val LOCATION_PERMISSION_REQUEST_CODE = 1004
            ActivityCompat.requestPermissions(
                context,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                LOCATION_PERMISSION_REQUEST_CODE
            )
        }
    }

    @JavascriptInterface
    fun ycOnboardingTriggerMicrophone() {
        DLog.v("Onboarding|Web|JS", "Calling Microphone prompt")
        setWebOnboarding(true)
        val context = activityRef
        if (context != null) {
            var subscription: Subscription? = null
            subscription =
                RxBus.getInstance().register(PermissionGrantedEvent::class.java) { event: PermissionGrantedEvent? ->
                    if ((event!!.permissionType == Manifest.permission.RECORD_AUDIO
                                && event.granted
                                )
                        )
                        // Only a granted RECORD_AUDIO event reports "authorized", and any other
                        // event that arrives first reports "denied" and ends the subscription.
                        updateOnboardingPermission("microphone","authorized")
                    else
                        updateOnboardingPermission("microphone", "denied")
                    // Unsubscribe
                    if (subscription != null && !subscription!!.isUnsubscribed) subscription?.unsubscribe()
                }
            val MICROPHONE_PERMISSION_REQUEST_CODE = 1004
            ActivityCompat.requestPermissions(
                context,
                arrayOf(Manifest.permission.RECORD_AUDIO),
                MICROPHONE_PERMISSION_REQUEST_CODE
            )
        }
    }

    @JavascriptInterface
    fun ycOnboardingTriggerNotification(selectedTags: Array<String?>?) {
        DLog.v("Onboarding|Web|JS", "Calling Push Notification prompt")
        setWebOnboarding(true)
        val activity = activityRef
        // The push opt-in needs onboardingPushRegistrationListener from ModernOnboardingActivity,
        // so a null activity or any other activity type makes this call do nothing.
        if (activity is ModernOnboardingActivity) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // onAcked is called before the permission check, so it runs whether or not the
                // permission was already granted.
                BetterC2DMManager.onAcked()
                if (activity.checkSelfPermission(
                        Manifest.permission.POST_NOTIFICATIONS
                    )
                    != PackageManager.PERMISSION_GRANTED
                ) {
                    // Request code 1003 marks the notification request when the activity receives
                    // the permission result.
                    val pushPermissionArray: MutableList<String> = ArrayList()
                    pushPermissionArray.add(Manifest.permission.POST_NOTIFICATIONS)
                    ActivityCompat.requestPermissions(
                        activity,
                        pushPermissionArray.toTypedArray(),
                        1003
                    )
                } else {
                    // Permission is already granted, so register right away.
                    BetterC2DMManager.optIn(true, activity.onboardingPushRegistrationListener)
                }
            } else {
                // Before Android 13 there is no runtime notification permission, so a popup with
                // no cancel option asks for the choice. Enable opts in with the activity's
                // listener. Disable sets HAS_ACKED and opts out with the local listener, which
                // then applies the tag selection.
                Popup.actionPopupNoCancel(
                    activity,
                    activity.getString(R.string.push_notification_dialog_title),
                    activity.resources.getString(R.string.push_app_name) + " " + activity.getString(
                        R.string.push_notification_dialog_message
                    ),
                    {
                        BetterC2DMManager.optIn(true, activity.onboardingPushRegistrationListener)
                    }, activity.getString(R.string.push_notification_enable), {
                        BetterC2DMManager.HAS_ACKED = true
                        BetterC2DMManager.optIn(
                            false,
                            object : BetterC2DMManager.RegistrationListener {
                                override fun onRegistrationSuccess(code: BetterC2DMManager.C2DMCode) {
                                    DLog.v(
                                        "Onboarding|Web|JS",
                                        "Onboarding Notification registration success."
                                    )
                                    // tagIds and tagValues are parallel arrays with the same
                                    // indices as tags, and they are sent together to
                                    // updateSetting.
                                    val tags = BetterC2DMManager.getTagData()
                                    val tagIds = arrayOfNulls<String>(tags.size)
                                    val tagValues = BooleanArray(tags.size)
                                    for (i in tags.indices) {
                                        val tag = tags[i]
                                        tagIds[i] = tag.tag_id
                                        // Three cases apply. If selectedTags is null, each tag
                                        // takes its enabled_by_default value and tag.enabled is
                                        // left unchanged. If it is empty, every tag is turned off.
                                        // Otherwise only the listed ids are turned on; for
                                        // example, ["a"] with tags a and b gives a=true and
                                        // b=false.
                                        if (selectedTags == null) {
                                            tagValues[i] = tag.enabled_by_default
                                        } else if (selectedTags.isEmpty()) {
                                            tag.enabled = false
                                            tagValues[i] = tag.enabled
                                        } else if (selectedTags.contains(tag.tag_id)) {
                                            tag.enabled = true
                                            tagValues[i] = tag.enabled
                                        } else {
                                            tag.enabled = false
                                            tagValues[i] = tag.enabled
                                        }
                                        DLog.v(tagIds[i] + ":" + tagValues[i])
                                    }
                                    // Passing this listener means the settings-update callbacks
                                    // below get the result and clear the manager state.
                                    BetterC2DMManager.updateSetting(
                                        tagIds as Array<String>,
                                        tagValues,
                                        this
                                    )
                                    // The page is told "denied" because this listener is used only
                                    // after the user picked disable.
                                    updateOnboardingPermission("notification","denied")
                                }

                                // A failed registration clears the manager state, skips the tag
                                // update, and still reports "denied" to the page.
                                override fun onRegistrationError(code: BetterC2DMManager.C2DMCode) {
                                    BetterC2DMManager.clearState()
                                    updateOnboardingPermission("notification", "denied")
                                }

                                // Both settings callbacks clear the manager state, so the opt-out
                                // flow ends the same way whether the update succeeds or fails.
                                override fun onSettingsUpdateSuccess() {
                                    BetterC2DMManager.clearState()
                                }

                                override fun onSettingsUpdateError() {
                                    BetterC2DMManager.clearState()
                                }
                            })
                    },
                    activity.getString(R.string.push_notification_disable),
                    false
                )
            }
        }
    }

    /**
     * Callers include bus handlers and registration callbacks that may not be on the UI thread.
     * Because loadUrl must run on the UI thread, the call is posted there. If the activity is
     * gone, nothing is sent. type and value are placed inside single quotes in the script, and
     * callers pass fixed literals.
     */
    internal fun updateOnboardingPermission(type: String, value: String) {
        setWebOnboarding(true)
        DLog.v(
            "Onboarding|Web|JS",
            "Passing onboarding permissions to Web  via ycOnboardingPermissionUpdate(): \n" + type + "\nValue: " + value
        )
        val context = activityRef
        context?.runOnUiThread {
            // The page must define a global ycOnboardingPermissionUpdate(type, value) function to
            // receive the result.
            webView?.loadUrl("javascript:ycOnboardingPermissionUpdate('" + type + "','" + value + "')")
        }
    }

    @JavascriptInterface
    fun ycOnboardingPostOnboardingActions(action: String?) {
        setWebOnboarding(true)
        // A null or empty action is ignored, and the rest are queued through
        // addPostOnboardingAction.
        if (!action.isNullOrEmpty()) {
            addPostOnboardingAction(action)
        }
    }

    @JavascriptInterface
    fun ycOnboardingActions(action: String?) {
        setWebOnboarding(true)
        val context = activityRef
        // Both a non-empty action and a live activity are needed. The action string is resolved as
        // a URL with REPLACE_TOP, so the resulting screen replaces the top of the stack.
        if (!action.isNullOrEmpty() && context != null) {
            YCUrlResolver.get()
                .resolveUrl(
                    YCUrl(action),
                    context,
                    URLResolver.LaunchType.REPLACE_TOP
                )
        }
    }
}
