/*
 * Hosts a web page in a WebView beneath a header of navigation controls and an overflow menu.
 * onCreate takes the logger, ads registry and Router from the global SDK component, binds the
 * views by hand, wires the click handlers, configures the WebView and applies theme colors. The
 * back and forward buttons are tinted from the WebView's history by updateNavigationButtons, and
 * the overflow menu and its dismiss area are shown together and hidden together by hideControls.
 * The back key and the close button both push Step.EXIT into the view model's shareState, whose
 * observer is attached only between onStart and onStop.
 */
package com.torsano.ui.link

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.viewbinding.ViewBindings
import com.torsano.R
import com.torsano.ads.AdsContainerRegistry
import com.torsano.binding.WebStoryBinding
import com.torsano.context.ThemeResolver
import com.torsano.di2.GlobalComponentAccess
import com.torsano.di2.SdkComponent
import com.torsano.logging.AndroidLogger
import com.torsano.support.BaseActivity
import com.torsano.support.LinkNavigator
import com.torsano.support.TextStyleUtils
import com.torsano.weblink.ColorsInitializer
import com.torsano.weblink.LinkChromeClient
import com.torsano.weblink.LinkColors
import com.torsano.weblink.LinkResultCallback
import com.torsano.weblink.LinkStateObserver
import com.torsano.weblink.LinkViewModel
import com.torsano.weblink.LinkWebViewClient
import com.torsano.weblink.Router
import com.torsano.weblink.ShareStateObserver
import com.torsano.weblink.Step
import com.torsano.weblink.ThemeInitializer
import com.torsano.weblink.ThemeResolverProvider
import com.torsano.weblink.UrlInitializer

open class LinkActivity : BaseActivity(R.layout.storyteller_activity_link) {
    /**
     * Registered while the activity is being constructed, because registerForActivityResult must
     * be called before the activity reaches STARTED; results go to LinkResultCallback.
     */
    val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        LinkResultCallback(this)
    )

    /**
     * Nullable holder of the ValueCallback<Array<Uri>> type that WebView file choosers deliver
     * selected files through.
     */
    var filePathCallback: ValueCallback<Array<Uri>>? = null

    /**
     * The factory runs only on first access to viewModel and reads url at that point, so url must
     * be resolvable by then; the ViewModel then survives configuration changes.
     */
    val viewModel: LinkViewModel by viewModels {
        viewModelFactory { initializer { LinkViewModel(url, LinkNavigator(applicationContext)) } }
    }
    /**
     * lazy takes the initializer object as its () -> T function, so it runs once, on first access,
     * which here is the isEmpty check in onCreate.
     */
    val url by lazy(UrlInitializer(this))
    val linkStateObserver by lazy(LinkStateObserver(this))
    val shareStateObserver by lazy(ShareStateObserver(this))

    val themeLazy by lazy(ThemeInitializer(this))
    /**
     * Used by onCreate for the font and by linkColors, which calls resolveTheme again each time.
     */
    val themeResolver: ThemeResolver by lazy(ThemeResolverProvider(this))
    val colorsLazy by lazy(ColorsInitializer(this))

    /**
     * Set only in onCreate; any click handler, updateNavigationButtons or hideControls call before
     * that throws UninitializedPropertyAccessException.
     */
    lateinit var binding: WebStoryBinding
    lateinit var router: Router
    /**
     * Dismissed in onDestroy so an open dialog does not outlive its window.
     */
    var dialog: AlertDialog? = null

    /**
     * super is not called, so the back key never finishes the activity directly; Step.EXIT goes
     * through the share-state observer instead, the same path closeLink uses.
     */
    override fun onBackPressed() {
        viewModel.shareState.value = Step.EXIT
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Each cast throws ClassCastException if the component or a provider returns another type;
        // the three fields must be set before super.onCreate so BaseActivity and later code see
        // them.
        val sdkComponent = GlobalComponentAccess.getGlobalComponent() as SdkComponent
        datasourceManager = sdkComponent.analyticsHelperProvider.get() as AdsContainerRegistry
        loggingService = sdkComponent.sdkConfigProvider.get() as AndroidLogger
        router = sdkComponent.sessionClient.get() as Router

        // Sets the slide-up enter animation before the activity's first frame.
        overridePendingTransition(R.anim.storyteller_slide_up, -1)
        super.onCreate(savedInstanceState)

        // Inflated with no parent, so this view becomes the content view below instead of the
        // layout passed to BaseActivity.
        val rootView = layoutInflater.inflate(R.layout.storyteller_activity_link, null, false)

        // Looks up a required child view, failing with the missing view's resource name
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + rootView.resources.getResourceName(id)
                )

        val storytellerBack = requireChild<ImageView>(R.id.storyteller_back)
        val storytellerDissmissArea = requireChild<View>(R.id.storyteller_dissmiss_area)
        val storytellerForward = requireChild<ImageView>(R.id.storyteller_forward)
        val storytellerHeaderBackground = requireChild<View>(R.id.storyteller_header_background)
        val storytellerLinkCloseBtn = requireChild<AppCompatImageButton>(R.id.storyteller_link_closeBtn)
        // The layout's top element must be a ConstraintLayout, or this cast throws.
        val root = rootView as ConstraintLayout
        val storytellerLinkProgressBar = requireChild<ProgressBar>(R.id.storyteller_link_progressBar)
        val storytellerLinkSubTitle = requireChild<AppCompatTextView>(R.id.storyteller_link_subTitle)
        val storytellerLinkTitle = requireChild<AppCompatTextView>(R.id.storyteller_link_title)
        val storytellerLinkWebView = requireChild<WebView>(R.id.storyteller_link_webView)
        val storytellerMore = requireChild<ImageView>(R.id.storyteller_more)
        val storytellerMoreMenu = requireChild<LinearLayout>(R.id.storyteller_more_menu)
        val storytellerOpenNew = requireChild<TextView>(R.id.storyteller_open_new)
        val storytellerRefresh = requireChild<ImageView>(R.id.storyteller_refresh)
        val storytellerShare = requireChild<TextView>(R.id.storyteller_share)

        // Arguments are positional and must match WebStoryBinding's constructor order, since most
        // are views of the same types.
        binding = WebStoryBinding(
            root,
            storytellerBack,
            storytellerDissmissArea,
            storytellerForward,
            storytellerHeaderBackground,
            storytellerLinkCloseBtn,
            storytellerLinkProgressBar,
            storytellerLinkSubTitle,
            storytellerLinkTitle,
            storytellerLinkWebView,
            storytellerMore,
            storytellerMoreMenu,
            storytellerOpenNew,
            storytellerRefresh,
            storytellerShare
        )

        setContentView(root)

        binding.storytellerMore.setOnClickListener {showMoreMenu(this, it)}
        binding.storytellerDissmissArea.setOnClickListener {dismissMenu(this, it)}
        binding.storytellerBack.setOnClickListener {goBack(binding, this, it)}
        binding.storytellerForward.setOnClickListener {goForward(binding, this, it)}
        binding.storytellerRefresh.setOnClickListener {reloadPage(binding, it)}
        binding.storytellerShare.setOnClickListener {shareLink(this, binding, it)}
        binding.storytellerOpenNew.setOnClickListener {openInBrowser(binding, this, it)}
        binding.storytellerLinkCloseBtn.setOnClickListener {closeLink(this, it)}

        // finish only schedules the close, so the rest of onCreate still runs on an empty url.
        if (url.isEmpty()) {
            finish()
        }

        binding.storytellerLinkWebView.webChromeClient = LinkChromeClient(this)
        binding.storytellerLinkWebView.webViewClient = LinkWebViewClient(this)

        binding.storytellerLinkWebView.settings.javaScriptEnabled = true
        binding.storytellerLinkWebView.settings.allowContentAccess = false
        binding.storytellerLinkWebView.settings.allowFileAccess = false
        binding.storytellerLinkWebView.settings.databaseEnabled = true
        binding.storytellerLinkWebView.settings.domStorageEnabled = true
        binding.storytellerLinkWebView.settings.useWideViewPort = true
        binding.storytellerLinkWebView.settings.javaScriptCanOpenWindowsAutomatically = true

        // STYLE SETTERS
        val theme = themeResolver.resolveTheme(this)
        // Colors are resolved from the same theme; linkColors repeats the lookup rather than
        // reusing theme.
        val colors = linkColors()

        binding.storytellerLinkTitle.setTextColor(colors.primaryText)
        binding.storytellerLinkSubTitle.setTextColor(colors.secondaryText)
        binding.storytellerShare.setTextColor(colors.primaryText)
        binding.storytellerOpenNew.setTextColor(colors.primaryText)
        binding.storytellerHeaderBackground.setBackgroundColor(colors.surface)
        binding.storytellerMoreMenu.setBackgroundColor(colors.surface)

        TextStyleUtils.applyFont(binding.storytellerLinkTitle, theme.font)
        TextStyleUtils.applyFont(binding.storytellerLinkSubTitle, theme.font)

        // The close button always uses the disabled tint, while back and forward start enabled
        // until updateNavigationButtons first runs.
        ImageViewCompat.setImageTintList(binding.storytellerLinkCloseBtn, colors.disabledTint)
        ImageViewCompat.setImageTintList(binding.storytellerBack, colors.enabledTint)
        ImageViewCompat.setImageTintList(binding.storytellerForward, colors.enabledTint)
        ImageViewCompat.setImageTintList(binding.storytellerRefresh, colors.enabledTint)
        ImageViewCompat.setImageTintList(binding.storytellerMore, colors.enabledTint)
    }

    /**
     * Tints are refreshed before the menu opens so they reflect the current history; the dismiss
     * area is shown with the menu so a tap outside reaches dismissMenu.
     */
    private fun showMoreMenu(activity: LinkActivity, view: View) {
        activity.updateNavigationButtons()
        activity.binding.storytellerDissmissArea.visibility = View.VISIBLE
        activity.binding.storytellerMoreMenu.visibility = View.VISIBLE
    }

    private fun dismissMenu(activity: LinkActivity, view: View) {
        activity.hideControls()
    }

    /**
     * The tint is recomputed straight after the call; with history A then B while on B, back is
     * enabled and forward disabled.
     */
    private fun goBack(binding: WebStoryBinding, activity: LinkActivity, view: View) {
        binding.storytellerLinkWebView.goBack()
        activity.updateNavigationButtons()
    }

    private fun goForward(binding: WebStoryBinding, activity: LinkActivity, view: View) {
        binding.storytellerLinkWebView.goForward()
        activity.updateNavigationButtons()
    }

    private fun reloadPage(binding: WebStoryBinding, view: View) {
        binding.storytellerLinkWebView.reload()
    }

    /**
     * The menu is hidden before sharing starts, so it stays closed even when no sharing app is
     * found and the exception is only logged.
     */
    private fun shareLink(activity: LinkActivity, binding: WebStoryBinding, view: View) {
        try {
            activity.hideControls()
            LinkViewModel.shareText(activity, binding.storytellerLinkWebView.url)
        } catch (e: ActivityNotFoundException) {
            activity.loggingService.error("Failed to find sharing app ", e, "Storyteller")
        }
    }

    /**
     * With no loaded url nothing happens and the menu stays open; otherwise the view model opens
     * the link and a missing browser is logged, not thrown.
     */
    private fun openInBrowser(binding: WebStoryBinding, activity: LinkActivity, view: View) {
        try {
            val url = binding.storytellerLinkWebView.url
            if (url != null) {
                activity.hideControls()
                activity.viewModel.openLink(url)
            }
        } catch (e: ActivityNotFoundException) {
            activity.loggingService.error("Failed to find browsing app ", e, "Storyteller")
        }
    }

    private fun closeLink(activity: LinkActivity, view: View) {
        activity.viewModel.shareState.value = Step.EXIT
    }

    /**
     * Each button's tint follows WebView history: canGoBack picks the back tint and canGoForward
     * the forward tint, enabled when true and disabled when false.
     */
    fun updateNavigationButtons() {
        val colors = linkColors()
        val canGoBack = binding.storytellerLinkWebView.canGoBack()
        val canGoForward = binding.storytellerLinkWebView.canGoForward()
        ImageViewCompat.setImageTintList(binding.storytellerForward, if (canGoForward) colors.enabledTint else colors.disabledTint)
        ImageViewCompat.setImageTintList(binding.storytellerBack, if (canGoBack) colors.enabledTint else colors.disabledTint)
    }

    /**
     * GONE rather than INVISIBLE, so the dismiss area stops taking taps once the menu closes.
     */
    fun hideControls() {
        binding.storytellerDissmissArea.visibility = View.GONE
        binding.storytellerMoreMenu.visibility = View.GONE
    }

    /**
     * Observers are added on every start and removed on every stop, so LiveData changes reach them
     * only while the activity is visible.
     */
    override fun onStart() {
        super.onStart()
        viewModel.linkState.observe(this, linkStateObserver)
        viewModel.shareState.observe(this, shareStateObserver)
    }

    override fun onStop() {
        super.onStop()
        viewModel.linkState.removeObserver(linkStateObserver)
        viewModel.shareState.removeObserver(shareStateObserver)
    }

    /**
     * The dialog is dismissed before super.onDestroy so its window is released while the activity
     * still exists.
     */
    override fun onDestroy() {
        dialog?.dismiss()
        super.onDestroy()
    }

    /**
     * Resolves the theme anew on each call; dark mode picks the _dark color resources, and the
     * loader color comes from the theme's primary color in both branches.
     */
    fun linkColors(): LinkColors {
        val theme = themeResolver.resolveTheme(this)

        return when (theme.isDarkMode) {
            false -> LinkColors(
                primaryText = ContextCompat.getColor(this, R.color.storyteller_link_primary_color),
                secondaryText = ContextCompat.getColor(this, R.color.storyteller_link_secondary_color),
                surface = ContextCompat.getColor(this, R.color.storyteller_link_surface_color),
                loader = theme.colors.primary,
                progressBackground = ContextCompat.getColor(this, R.color.storyteller_link_progress_background)
            )

            true -> LinkColors(
                primaryText = ContextCompat.getColor(this, R.color.storyteller_link_primary_color_dark),
                secondaryText = ContextCompat.getColor(this, R.color.storyteller_link_secondary_color_dark),
                surface = ContextCompat.getColor(this, R.color.storyteller_link_surface_color_dark),
                loader = theme.colors.primary,
                progressBackground = ContextCompat.getColor(this, R.color.storyteller_link_progress_background_dark)
            )
        }
    }

    companion object
}
