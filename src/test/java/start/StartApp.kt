package start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.belravel.common.android.thirdparty.YinzThirdPartyIntegrationManager
import com.belravel.common.android.util.YCUrl
import com.belravel.loyalty.LoyaltyManager
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver
import com.torsano.Storyteller
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The start command's run (see README, ./start): Android's start of the app under Robolectric. The manifest's
 * Application has started; the launcher activity opens; with -Dstart.link, the app routes the link (a YCUrl
 * through YCUrlResolver, any other URI as a VIEW intent) and the screen it opens is shown. Prints the screen's
 * visible texts and writes its screenshot to app/target/start-screen.png. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class StartApp {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // Android creates the manifest's providers before the app starts; Robolectric leaves that to the run
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java, "com.belravel.nba.mobileapp.com.squareup.picasso")
        println("Application: ${app.javaClass.name}")
        // the user signed in earlier (the run's access ticket), then opens the app
        signIn()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        var screen = open(launch)
        val link = System.getProperty("start.link").orEmpty()
        if (link.isNotEmpty()) {
            // The first screen sets the stories SDK up; its links, like a user's taps, come after that.
            repeat(30) { if (!Storyteller.isInitialized) settle() }
            if (link.startsWith("yc://")) {
                // A resolver that starts its screen itself (the stories links, after a load) answers false.
                YCUrlResolver.get().resolveUrl(YCUrl(link), screen)
            } else {
                screen.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
            }
            // What the link names loads first (on a busy machine, up to about 90 s); the stories resolver logs its error.
            var next = shadowOf(screen).nextStartedActivity
            fun failure() = ShadowLog.getLogsForTag("StoryTellerYcUrlResolver").firstOrNull { it.msg.startsWith("Can't open") }?.msg
            repeat(90) { if (next == null && failure() == null) settle().also { next = shadowOf(screen).nextStartedActivity } }
            screen = open(next ?: error("The link opened no screen" + (failure()?.let { ": $it" } ?: "")))
        }
        settle()
        println("Screen: ${screen.javaClass.name}")
        texts(screen.window.decorView).forEach { println("  $it") }
        val root = screen.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File("target/start-screen.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${png.absolutePath}")
    }

    private fun open(intent: Intent): Activity {
        val info = RuntimeEnvironment.getApplication().packageManager.resolveActivity(intent, 0)
            ?: error("No activity in the manifest takes $intent")
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(info.activityInfo.name) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().visible().get()
    }

    /**
     * With -Dstart.accessTicket, the user signs in on the app's sign-in screen (its YC_LOGIN action; the stand-in
     * signs in with that ticket); the app then fetches its loyalty and waivers tickets.
     */
    private fun signIn() {
        if (System.getProperty("start.accessTicket").isNullOrEmpty()) return
        open(Intent(YinzThirdPartyIntegrationManager.ACTION_YC_LOGIN).setPackage(RuntimeEnvironment.getApplication().packageName))
        repeat(100) {
            if (!LoyaltyManager.getInstance().loyaltyTicket.isNullOrEmpty()) return
            settle()
        }
    }

    /** Lets a second pass: the app's clock advances with it, so delayed work (e.g. Picasso's batched image results) runs. */
    private fun settle() {
        repeat(10) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
        }
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewRootForTest -> composeTexts(view.semanticsOwner.unmergedRootSemanticsNode)
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The texts a Compose screen shows, from its semantics. */
    private fun composeTexts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { composeTexts(it) }
}
