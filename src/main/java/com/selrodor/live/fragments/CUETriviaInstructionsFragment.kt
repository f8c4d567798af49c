/*
 * Shows a trivia game's rules screen with a countdown that ends by swapping in the game screen.
 * When new CUE data arrives, the first trivia game with a trigger matching the current tone is
 * picked, and its sponsor image and rules texts are filled in. The countdown length is worked out
 * from the tone's timestamp. Each tick moves the progress bar and plays a warning sound, then
 * fires a camera strobe, near the end. When the countdown finishes, CUETriviaGameFragment takes
 * this fragment's place in the same container and gets the same arguments. onResume and onPause
 * adjust the volume and then put it back.
 */
package com.selrodor.live.fragments

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.selrodor.live.R
import com.selrodor.live.analytics.CUEAnalytics
import com.selrodor.live.analytics.CUEAnalyticsEvent
import com.selrodor.live.extension.loadImage
import com.selrodor.live.model.CUEData
import com.selrodor.live.model.CUETone
import com.selrodor.live.model.trivia.TriviaGame
import com.selrodor.live.utils.SupportFragmentUtils
import com.selrodor.live.utils.cue.CUESoundPool
import com.selrodor.live.utils.cue.CUEUtils
import com.selrodor.live.utils.cue.VolumeUtils
import java.util.concurrent.TimeUnit

class CUETriviaInstructionsFragment : CUECameraFragment() {
    /**
     * The running timer, held so that resetCountDown can cancel it before a new one starts and
     * when the fragment detaches.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Makes the warning sound play only once; nothing in this class clears it.
     */
    private var isEnding = false
    /**
     * Makes the strobe fire only once per fragment instance, since nothing clears it.
     */
    private var isStrobing = false
    private var isTorchDisabled = false

    /**
     * Holds the value returned by adjustServiceVolume in onResume, which onPause passes back to
     * restoreVolume. The -1 is only the starting value.
     */
    private var previousVolume = -1

    private lateinit var sponsorImage: ImageView
    private lateinit var titleLabel: TextView
    private lateinit var bodyRightFirstLabel: TextView
    private lateinit var bodyRightSecondLabel: TextView
    private lateinit var bodyRightThirdLabel: TextView
    private lateinit var bodyLeftFirstLabel: TextView
    private lateinit var bodyLeftSecondLabel: TextView
    private lateinit var bodyLeftThirdLabel: TextView
    private lateinit var countDownProgressBar: ProgressBar
    private lateinit var countDownProgressText: TextView

    override fun onResume() {
        super.onResume()

        previousVolume = VolumeUtils.adjustServiceVolume(requireContext())
    }

    override fun onPause() {
        previousVolume = VolumeUtils.restoreVolume(requireContext(), previousVolume)

        super.onPause()
    }

    override fun onDetach() {
        // Cancels the timer so that onFinish cannot try to replace the fragment after detach.
        resetCountDown()

        // Ensure sounds are all stopped
        CUESoundPool.stop()

        super.onDetach()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.cue_fragment_trivia_instructions,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        sponsorImage = view.findViewById(R.id.sponsor_image)
        titleLabel = view.findViewById(R.id.instructionalview_title)
        bodyRightFirstLabel = view.findViewById(R.id.instructionalview_bodyright1)
        bodyRightSecondLabel = view.findViewById(R.id.instructionalview_bodyright2)
        bodyRightThirdLabel = view.findViewById(R.id.instructionalview_bodyright3)
        bodyLeftFirstLabel = view.findViewById(R.id.instructionalview_bodyleft1)
        bodyLeftSecondLabel = view.findViewById(R.id.instructionalview_bodyleft2)
        bodyLeftThirdLabel = view.findViewById(R.id.instructionalview_bodyleft3)
        countDownProgressBar = view.findViewById(R.id.instructionalview_progress)
        countDownProgressText = view.findViewById(R.id.instructionalview_progress_text)

        view.findViewById<View>(R.id.instructionalview_progress_container).visibility =
            View.VISIBLE
    }

    override fun onCUEDataUpdate(cueData: CUEData) {
        // Read before the game lookup, so the strobe check in onTick uses the value from the
        // latest update.
        isTorchDisabled = cueData.disableTriviaFlash

        // When there are no services, no trivia games or no matching trigger, the chain yields
        // null and no countdown starts.
        cueData.services?.triviaGames
            ?.firstOrNull { CUEUtils.hasTrigger(it, tone) }
            ?.let {
                sponsorImage.loadImage(it.sponsorImageURL)
                loadRules(it)

                val offset = CUEUtils.getTriggerOffset(
                    it,
                    tone.trigger,
                    tone.detectionLatency
                )

                // Calculate the countdown that begins when the trigger is detected
                val playback = tone.timestamp - System.currentTimeMillis() - offset
                // For example, a tone timestamp 2000 ms from now, a 500 ms offset and a
                // rulesDisplayDuration of 10000 give playback 1500 and a duration of 11500 ms.
                val duration = playback + it.rulesDisplayDuration
                startCountDown(duration)
            }
    }

    /**
     * Each label uses the game's own text when it is non-null, and otherwise falls back to a
     * string resource.
     */
    private fun loadRules(triviaGame: TriviaGame) = with(triviaGame) {
        titleLabel.text =
            rulesTitle ?: getString(R.string.trivia_game_instruction_title)
        bodyRightFirstLabel.text =
            rulesBodyRight1 ?: getString(R.string.trivia_game_instruction_01)
        bodyRightSecondLabel.text = rulesBodyRight2
            ?: getString(R.string.trivia_game_instruction_02)
        bodyRightThirdLabel.text = rulesBodyRight3
            ?: getString(R.string.trivia_game_instruction_03)
        bodyLeftFirstLabel.text =
            rulesBodyLeft1 ?: getString(R.string.InstructionalViewBodyLeft1)
        bodyLeftSecondLabel.text = rulesBodyLeft2
            ?: getString(R.string.InstructionalViewBodyLeft2)
        bodyLeftThirdLabel.text = rulesBodyLeft3
            ?: getString(R.string.InstructionalViewBodyLeft3)
    }

    private fun startCountDown(duration: Long) {
        CUEAnalytics.logEvent(
            requireContext(),
            CUEAnalyticsEvent.Builder(if (tone.isDemo) CUEAnalyticsEvent.EVENT_DEMO_TRIVIA else CUEAnalyticsEvent.EVENT_TRIVIA)
                .addParam(CUEAnalyticsEvent.PARAMETER_TITLE_TRIGGER, tone.trigger)
                .build()
        )

        // Cancels any earlier timer, because each data update starts a new countdown.
        resetCountDown()

        // The bar counts in milliseconds, so max is the whole duration and progress is the time
        // elapsed.
        countDownProgressBar.max = duration.toInt()
        countDownProgressBar.secondaryProgress = duration.toInt()
        // The timer ticks every 5 ms, so the progress bar and the text are refreshed very often.
        countDownTimer = object : CountDownTimer(duration, COUNT_DOWN_INTERVAL.toLong()) {
            override fun onTick(millisUntilFinished: Long) {
                countDownProgressBar.progress = (duration - millisUntilFinished).toInt()

                // Rounds down, so 4999 ms remaining shows as 4 seconds.
                val seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)

                countDownProgressText.text = getString(
                    R.string.trivia_game_instruction_countdown,
                    seconds
                )

                // The warning sound plays on the first tick with 5000 ms or less left.
                if (millisUntilFinished <= ENDING_TRIVIA_TIMEOUT && !isEnding) {
                    CUESoundPool.play(CUESoundPool.TRIVIA_INSTRUCTION_TIMEOUT, false)
                    isEnding = true
                }

                // The strobe starts on the first tick with 3000 ms or less left, unless the CUE
                // data turned flash off for trivia.
                if (millisUntilFinished <= ENDING_STROBE_TIMEOUT && !isStrobing && !isTorchDisabled) {
                    cameraController.strobe(
                        0,
                        ENDING_STROBE_TIMEOUT, 50
                    )
                    isStrobing = true
                }
            }

            override fun onFinish() {
                countDownProgressBar.progress = countDownProgressBar.max

                // Gives up without navigating if there are no arguments, no view, or the fragment
                // is no longer added.
                val args = arguments ?: return
                val container = (view ?: return).parent as ViewGroup

                if (!isAdded) {
                    return
                }

                // The game fragment gets the same arguments and the same tag, and is put into the
                // container that holds this fragment's view.
                SupportFragmentUtils.replaceFragment(
                    requireFragmentManager(),
                    container.id,
                    CUETriviaGameFragment.newInstance(args),
                    tag,
                    true
                )
            }
        }.start()
    }

    private fun resetCountDown() {
        countDownTimer?.cancel()
        countDownTimer = null
    }

    companion object {
        /**
         * Keeps the first 23 characters of the class's simple name.
         */
        private val TAG = CUETriviaInstructionsFragment::class.java.simpleName.substring(0, 23)

        private const val COUNT_DOWN_INTERVAL = 5
        private const val ENDING_TRIVIA_TIMEOUT = 5000L
        private const val ENDING_STROBE_TIMEOUT = 3000L

        @JvmStatic
        fun newInstance(tone: CUETone) = CUETriviaInstructionsFragment().apply {
            arguments = Bundle(1).apply {
                putParcelable("cue:tone", tone)
            }
        }
    }

    override fun getCameraType() = -1

    override fun isRunning() = true

    override fun onBackPressedPopToLightShow() = false

    override fun isToneRequired() = true
}
