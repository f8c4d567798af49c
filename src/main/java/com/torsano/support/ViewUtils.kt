/*
 * Collects stateless Android helpers for views, contexts and deep links as top-level functions,
 * and the ViewUtils object and uriFromString forward to them. Branches on Build.VERSION let
 * helpers pick the API available on each platform level.
 */
package com.torsano.support

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Looper
import android.util.DisplayMetrics
import android.util.Size
import android.util.TypedValue
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import com.torsano.R
import com.torsano.domain.entities.Error
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.math.floor
import kotlin.math.log10
import kotlin.math.pow
import kotlin.math.roundToInt

internal fun alwaysTrue(): Boolean = true

/**
 * Follows baseContext through nested ContextWrapper layers until it reaches an Activity. A chain
 * that ends in any other kind of context yields null.
 */
internal fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}

/**
 * Uses the system-wide density, not a context's: 8 dp at density 2.75 gives 22.
 */
internal fun Int.dpToPixels(): Int {
    val scale = Resources.getSystem().displayMetrics.density
    return (this * scale).roundToInt()
}

// Formats large numbers with a unit suffix (1.5k, 2M, ...), smaller ones with grouping separators.
internal fun formatCompactNumber(number: Number): String {
    fun computeExp(number: Double): Int = floor(log10(number)).toInt()

     val units = charArrayOf(' ', 'k', 'M', 'B', 'T', 'P', 'E')
    val exp = computeExp(number.toDouble())
    // Each unit spans three digits: exp 3 to 5 picks 'k', 6 to 8 picks 'M', and 18 to 20 picks
    // 'E'.
    val unitExp = exp / 3
    // Trace: 1500 has exp 3, and 1500 / 10^3 = 1.5 gives "1.5k". 2000000 gives "2.0", which is
    // stripped to "2M". From 10^21 up, unitExp passes the last unit, so the grouped branch is
    // used.
    val formattedNumber = if (exp >= 3 && unitExp < units.size) {
        DecimalFormat("#0.0").format(number.toFloat() / 10.0.pow(unitExp * 3))
            .removeSuffix(".0") + units[unitExp]
    } else {
        // Zero and negative numbers land here too: log10 yields negative infinity or NaN, which
        // keeps exp below 3. For example, -1500 gives "-1,500".
        DecimalFormatSymbols(Locale.US).let { DecimalFormat("#,##0", it).format(number) }
    }
    return formattedNumber
}

/**
 * Hides the view at once with a zero-length fade to 0. fillAfter keeps that end state, while the
 * view's alpha property stays unchanged.
 */
internal fun AppCompatImageView.fadeOut() {
    val onComplete = {}
    val anim: Animation = AlphaAnimation(this.alpha, 0f)
    anim.apply {
        fillAfter = true
        duration = 0
        startOffset = 0
        setAnimationListener(
            AnimationEndListener(onComplete)
        )
    }
    startAnimation(anim)
}

internal fun assertMainThread() {
    if (Thread.currentThread() != Looper.getMainLooper().thread) {
        throw Error.OperationNotOnMainThreadError()
    }
}

/**
 * Any exception from Uri.parse, such as the one for a null string, becomes Uri.EMPTY instead of
 * propagating.
 */
internal fun parseUri(uriString: String?): Uri = try {
    Uri.parse(uriString)
} catch (_: Exception) {
    Uri.EMPTY
}

internal val Fragment.isTablet: Boolean
    get() = resources.getBoolean(R.bool.storyteller_isTablet)

internal val Context.isTablet: Boolean
    get() = resources.getBoolean(R.bool.storyteller_isTablet)

internal val Activity.isTablet: Boolean
    get() = application.resources.getBoolean(R.bool.storyteller_isTablet)

/**
 * Checks the orientation the activity requested, which must be exactly
 * SCREEN_ORIENTATION_USER_LANDSCAPE, not the current rotation.
 */
internal val Activity.isTabletLandscape: Boolean
    get() = application.resources.getBoolean(R.bool.storyteller_isTablet)
        && requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE

internal fun blurView(view: View, blurRadius: Float) {
    val blurrinessCoefficient = 20
    // The radius is blurRadius times 20, clamped to 1..25: 0.5 gives 10, while 2 gives 40 and so
    // becomes 25.
    val radius: Float = (blurRadius * blurrinessCoefficient).coerceIn(1f, 25f)

    // Bitmap.createBitmap rejects zero sizes, so the view must already be laid out.
    val bmp = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
    view.draw(Canvas(bmp))
    val paint = Paint()
    paint.maskFilter = BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL)
    val blurredBmp = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
    Canvas(blurredBmp).drawBitmap(bmp, 0f, 0f, paint)
    view.background = BitmapDrawable(view.context.resources, blurredBmp)
}

internal fun clearBackground(view: View) {
    // From API 31 only the render effect is cleared; older levels drop the background instead.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        view.setRenderEffect(null)
    } else {
        view.background = null
    }
}

/**
 * Unlike dpToPixels, uses this context's metrics and keeps fractions: 3 dp at density 2.625 gives
 * 7.875.
 */
internal fun dpToPixelsFloat(dp: Int, ctx: Context): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), ctx.resources.displayMetrics)

// Deep-link patterns for story, clip and category URLs.
internal val storyRegex = Regex(
    ".*/(open|go)(/([0-9a-fA-F]{8})-(([0-9a-fA-F]{4}-){3})([0-9a-fA-F]{12})){2}(|/.*|\\?.*)"
)
/**
 * Matches /open or /go, then clip or clips, one UUID-shaped segment and a collectionId query.
 * storyRegex instead needs two UUID segments in a row.
 */
internal val clipRegex = Regex(
    ".*/((open|go)/clip(|s))(/([0-9a-fA-F]{8})-(([0-9a-fA-F]{4}-){3})([0-9a-fA-F]{12}))\\?collectionId=.*(|/.*|\\?.*)"
)
/**
 * Group 2 captures everything after /category/, including any slashes and query.
 */
internal val categoryRegex = Regex(".*/(open|go)/category/(.*)")

internal val Context.isDarkMode: Boolean
    get() = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

/**
 * API 33 and later take flags through ResolveInfoFlags, and older levels through the deprecated
 * int overload; both calls pass no flags.
 */
internal fun PackageManager.queryActivities(intent: Intent): MutableList<ResolveInfo> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
    queryIntentActivities(intent, PackageManager.ResolveInfoFlags.of(0))
} else {
    @Suppress("DEPRECATION")
    queryIntentActivities(intent, 0)
}

internal fun isTabletContext(context: Context): Boolean = context.isTablet

/**
 * Without JvmName, this function and isTabletContext(Context) would share one JVM signature.
 */
@JvmName("isTabletContextReceiver")
internal fun Context.isTabletContext(): Boolean = isTablet

internal val Fragment.isTabletFragment: Boolean
    get() = isTablet

/**
 * The property getter is also named isTabletFragment on the JVM, so this function needs a
 * different name.
 */
@JvmName("isTabletFragmentReceiver")
internal fun Fragment.isTabletFragment(): Boolean = isTablet

/**
 * The helpers above in the call form that Java and most Kotlin callers use: ViewUtils.isTablet(activity).
 */
object ViewUtils {
    @JvmField
    val regex = storyRegex

    fun findActivity(context: Context): Activity? = context.findActivity()

    fun isTablet(context: Context): Boolean = context.isTablet

    fun isTabletContext(context: Context): Boolean = context.isTablet

    fun isTabletFragment(fragment: Fragment): Boolean = fragment.isTablet

    fun isTabletLandscape(activity: Activity): Boolean = activity.isTabletLandscape

    fun dpToPixels(dp: Int): Int = dp.dpToPixels()

    /**
     * The call is package-qualified because an unqualified name here would resolve to this member
     * and recurse.
     */
    fun dpToPixelsFloat(dp: Int, ctx: Context): Float = com.torsano.support.dpToPixelsFloat(dp, ctx)

    fun formatCompactNumber(number: Number): String = com.torsano.support.formatCompactNumber(number)

    fun parseUri(uriString: String?): Uri = com.torsano.support.parseUri(uriString)

    fun assertMainThread() = com.torsano.support.assertMainThread()

    fun blurView(view: View, blurRadius: Float) = com.torsano.support.blurView(view, blurRadius)

    fun clearBackground(view: View) = com.torsano.support.clearBackground(view)

    fun queryActivities(packageManager: PackageManager, intent: Intent): MutableList<ResolveInfo> =
        packageManager.queryActivities(intent)

    fun getDisplaySize(displayMetrics: DisplayMetrics): Size = Size(displayMetrics.widthPixels, displayMetrics.heightPixels)
}

internal val String.uriFromString: Uri
    get() = parseUri(this)
