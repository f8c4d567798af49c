package com.torsano.actionsheet

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.torsano.binding.ConstraintTextBinding
import com.torsano.pager.ComponentHolder
import com.torsano.preferences.PreferenceService

/**
 * A custom bottom sheet dialog fragment that displays options for toggling subtitles.
 *
 * @property subtitleEnabled - A boolean indicating whether subtitles are currently enabled.
 * @property clickListener - Gives access to the clip screen whose subtitles and playback this sheet controls.
 * @property binding - A view binding object tied to the 'storyteller_action_more_bottom_sheet' layout file.
 */
class ActionMoreBottomSheet(
    private val subtitleEnabled: Boolean, private val clickListener: ComponentHolder,
) : BottomSheetDialogFragment() {

    private lateinit var binding: ConstraintTextBinding

    /**
     * Inflates the layout for this bottom sheet dialog fragment and sets up the view binding.
     *
     * @param inflater - The LayoutInflater object used to inflate the layout file.
     * @param container - The ViewGroup container for this fragment.
     * @param savedInstanceState - The saved instance state bundle.
     * @return The root view for this fragment.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(com.torsano.R.layout.storyteller_action_more_bottom_sheet, container, false)
        // id is reassigned before each lookup so the thrown message names the view that was
        // actually missing.
        var id = com.torsano.R.id.storyteller_action_cancel
        val cancel = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
        if (cancel != null) {
            id = com.torsano.R.id.storyteller_action_subtitle
            val subtitle = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
            if (subtitle != null) {
                // The cast requires the layout's root view to be a ConstraintLayout.
                binding = ConstraintTextBinding(view as ConstraintLayout, subtitle, cancel)
                // The label offers the opposite of the current state: "off" while subtitles are
                // enabled, "on" otherwise.
                binding.subtitle.text = getString(
                    if (subtitleEnabled) com.torsano.R.string.storyteller_action_subtitle_off
                    else com.torsano.R.string.storyteller_action_subtitle_on
                )
                bindClickListeners()
                return binding.root
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Sets up click listeners on the subtitle toggle and cancel buttons.
     */
    private fun bindClickListeners() {
        binding.subtitle.setOnClickListener { onToggleClicked() }
        // binding.title holds the cancel view, passed third to the ConstraintTextBinding
        // constructor.
        binding.title.setOnClickListener { onCancelClicked() }
    }

    /**
     * Creates a new dialog instance and sets up an on-show listener to expand the bottom sheet when it appears.
     *
     * @param savedInstanceState - The saved instance state bundle for this fragment.
     * @return A new Dialog instance created by the superclass method.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The sheet is expanded each time the dialog is shown.
        dialog.setOnShowListener { dialogInterface: DialogInterface ->  Helper.expandBottomSheet(dialog, dialogInterface) }
        return dialog
    }

    /**
     * Called when the dialog is dismissed; clears the clip screen's open-sheet flag and resumes its player.
     *
     * @param dialog - The DialogInterface instance that was dismissed.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, whether by toggle, cancel or any other route, so the flag is
        // cleared and the player resumed each time.
        clickListener.component.clipsScope.suppressResume = false
        clickListener.component.clipsScope.onResume()
    }

    /**
     * Handles clicks on subtitle toggle button, which updates subtitle display preferences and dismisses the bottom sheet.
     */
    private fun onToggleClicked() {
        // subtitleEnabled is fixed at construction, so the toggle flips the state the sheet was
        // created with.
        val shouldEnable = !subtitleEnabled
        // Only turning subtitles off hides the view here; enabling them leaves its visibility
        // unchanged.
        if (!shouldEnable) {
            clickListener.component._binding!!.clipSubtitle.visibility = View.GONE
        }
        (clickListener.component.clipsScope.preferencesRepository as PreferenceService)
                .setClipSubtitleEnabled(shouldEnable)
        // Dismissing leads to onDismiss, which resumes the player.
        dismiss()
    }

    /**
     * Handles clicks on the cancel button by simply dismissing the bottom sheet.
     */
    private fun onCancelClicked() {
        dismiss()
    }

    /**
     * Helper object to handle some UI-related operations.
     */
    private object Helper {

        /**
         * Makes the bottom sheet's background transparent and expands it.
         *
         * @param dialog - The Dialog instance associated with the bottom sheet.
         * @param dialogInterface - The DialogInterface instance that was shown.
         */
        @JvmStatic
        fun expandBottomSheet(dialog: Dialog, dialogInterface: DialogInterface) {
            // Throws if the design_bottom_sheet container is missing or is not a FrameLayout.
            val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
            // With a transparent container, only the inflated layout's own background shows.
            bottomSheet.setBackgroundResource(android.R.color.transparent)
            val behavior = BottomSheetBehavior.from(bottomSheet)
            // STATE_EXPANDED opens the sheet fully instead of stopping at its peek height.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
