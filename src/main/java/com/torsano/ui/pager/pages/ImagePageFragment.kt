/*
 * A fragment that shows one image page. It builds its view binding from the inflated layout,
 * launches the page's image load in the view lifecycle scope, and shows or hides the progress bar
 * as the page view model's playing state changes. Dependencies are injected through the global SDK
 * component at construction, view models are created lazily through custom owner and factory
 * producers, and the page and story ids are read lazily from the arguments. The binding exists
 * only between onCreateView and onDestroyView.
 */
package com.torsano.ui.pager.pages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import com.torsano.R
import com.torsano.binding.AspectProgressBinding
import com.torsano.di2.GlobalComponentAccess
import com.torsano.di2.SdkComponent
import com.torsano.pager.StoryPageViewModel
import com.torsano.support.ImagePreloader
import com.torsano.support.setProgressTint
import com.torsano.ui.customviews.StorytellerAspectLayout
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

internal class ImagePageFragment : Fragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so every !! use of it must run while the
     * view exists.
     */
    var binding: AspectProgressBinding? = null
    lateinit var pageController: SessionSourceContract
    lateinit var loadingManager: ImagePreloader

    /**
     * Injection runs at construction, before any lifecycle callback; the cast throws if the global
     * component is not an SdkComponent.
     */
    init {
        (GlobalComponentAccess.getGlobalComponent() as SdkComponent).injectEventsView(this)
    }

    val storyViewModel = viewModels<StoryPageViewModel>(
        ownerProducer = ParentFragmentProvider2(this)
    )
    val imageViewModel = viewModels<VideoPageViewModel>(
        factoryProducer = ViewModelFactoryLambda2(this)
    )
    internal val uiLazy = lazy(EngineStateGetter(this))
    internal val storyId = lazy(StoryIdArgument2(this))
    /**
     * On first access this throws IllegalArgumentException with this message when the argument is
     * absent.
     */
    internal val pageId = lazy { requireNotNull(requireArguments().getString("ARG_PAGE_ID")) { "Bundle missing required extra: [pageId] ARG_PAGE_ID" } }
    /**
     * The story's scope container, which the registry already holds while its pager is shown.
     */
    internal val pagePlayerLazy = lazy {
        (GlobalComponentAccess.getGlobalComponent() as SdkComponent).getAnalyticsHelper()
            .existingContainerOf(storyViewModel.value.storyPagerViewModel.scope)
    }
    private val themeProvider by lazy(ScopeContentLambda(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the activity is finishing, the view model is never registered as a lifecycle
        // observer.
        if (requireActivity().isFinishing) {
            return
        }
        lifecycle.addObserver(imageViewModel.value)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.storyteller_fragment_image, container, false)
        // Holds the id of the child view looked up last, reported if it is missing
        var missingId = R.id.storyteller_content_progressBar
        val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, missingId)
        if (progressBar != null) {
            // The cast throws ClassCastException if the layout root is not a
            // StorytellerAspectLayout.
            val root = view as StorytellerAspectLayout
            missingId = R.id.storyteller_imagePage_imageView
            val imageView = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId)
            if (imageView != null) {
                binding = AspectProgressBinding(root, progressBar, imageView)
                return binding!!.root
            }
        }
        // Reached when either lookup fails; missingId then names the view that was missing, for
        // example the image view when the progress bar was found.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            LoadPageImageAction(this@ImagePageFragment).invoke(this)
        }

        // The collection runs in the view's lifecycleScope, so it stops when the view is
        // destroyed.
        imageViewModel.value.playingStateFlow.onEach {
            ProgressBarVisibilitySuspend(this@ImagePageFragment).invoke(it)
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Runs after onCreateView has set the binding, so the !! holds here.
        binding!!.progressBar.setProgressTint(themeProvider.resolveTheme(requireContext()).colors.primary)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, the !! accesses in the callbacks above would throw until a new view is
        // created.
        binding = null
    }

    companion object
}
