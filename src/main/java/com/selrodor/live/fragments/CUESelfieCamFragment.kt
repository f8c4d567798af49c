/*
 * Takes a photo with SelfieCamera, has CUESelfieCamViewModel save it and lay the matched selfie
 * cam's first filter over it, then shows the result and offers sharing it or sending it on. Data
 * moves one way through the view model's LiveData: takeAPhoto saves the shot, photo triggers
 * preparePicture, and picture shows the prepared file and reveals both buttons. Sharing then sets
 * share, which opens the forwarding link. The selfie cam is matched against the fragment's tone on
 * each config update, so its texts, filter and service id stay null until config arrives.
 */
package com.selrodor.live.fragments

import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import com.selrodor.live.R
import com.selrodor.live.camera.CameraBreadcrumbs
import com.selrodor.live.camera.SelfieCamera
import com.selrodor.live.model.CUEData
import com.selrodor.live.model.CUETone
import com.selrodor.live.model.selfiecam.SelfieCam
import com.selrodor.live.utils.IntentUtils
import com.selrodor.live.utils.cue.CUEUtils
import com.selrodor.live.view.cameracontrols.CameraControlsListener
import com.selrodor.live.view.cameracontrols.CameraControlsView
import com.selrodor.live.viewmodel.CUESelfieCamViewModel
import java.io.File

/**
 * The selfie cam of the tone: a photo with the service's filter over it in a 4:5 frame, to share (then the service's
 * forwarding link opens) or to send to the venue's video board.
 */
class CUESelfieCamFragment : CUECameraFragment(), CameraControlsListener {
    private val camera = SelfieCamera()
    private var breadcrumbs: CameraBreadcrumbs? = null
    /**
     * The first selfie cam in the config with a trigger for this tone; null until config arrives
     * or when none matches.
     */
    private var selfieCam: SelfieCam? = null
    /**
     * Uri of the prepared picture, read as a file path by File and decodeFile; null until the
     * first picture is ready.
     */
    private var picture: Uri? = null
    private lateinit var viewModel: CUESelfieCamViewModel
    private lateinit var title: TextView
    private lateinit var pictureView: ImageView
    private lateinit var share: View
    private lateinit var videoBoard: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.cue_fragment_selfie_cam, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        title = view.findViewById(R.id.cue_selfie_title)
        pictureView = view.findViewById(R.id.cue_selfie_picture)
        share = view.findViewById<View>(R.id.cue_selfie_share).apply { setOnClickListener { sharePicture() } }
        videoBoard = view.findViewById<View>(R.id.cue_selfie_video_board).apply {
            // Does nothing before a picture exists; without a matched selfie cam the service id
            // sent is 0.
            setOnClickListener { picture?.let { viewModel.sendToVideoBoard(selfieCam?.service?.id ?: 0, it) } }
        }
        view.findViewById<CameraControlsView>(R.id.cue_selfie_controls).setCameraListener(this)
        breadcrumbs = CameraBreadcrumbs(requireContext()).apply { setPreviewEnabled(true) }
        val application = requireActivity().application
        viewModel = ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory(application))[CUESelfieCamViewModel::class.java]
        // A null photo is ignored; with no matched selfie cam or no filter, the filter url passed
        // is null.
        viewModel.photo.observe(viewLifecycleOwner) { photo ->
            if (photo != null) viewModel.preparePicture(FRAME, photo.uri, selfieCam?.filters?.firstOrNull()?.url)
        }
        // Each prepared picture replaces the previous one, and the share and video-board buttons
        // appear only from here on.
        viewModel.picture.observe(viewLifecycleOwner) { prepared ->
            picture = prepared.second
            pictureView.setImageBitmap(BitmapFactory.decodeFile(prepared.second.path))
            share.visibility = View.VISIBLE
            videoBoard.visibility = View.VISIBLE
        }
        viewModel.share.observe(viewLifecycleOwner) { link ->
            if (link != null) startActivity(IntentUtils.openUrl(link, selfieCam?.forwardingTitle))
        }
        // Views and observers are set up before super.onViewCreated, because the base class starts
        // config delivery there and onCUEDataUpdate writes to title.
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onCUEDataUpdate(cueData: CUEData) {
        val tone: CUETone = tone
        // Rechecked on every config update, so a new config can change the match or clear it.
        selfieCam = cueData.services?.selfieCams?.firstOrNull { CUEUtils.hasTrigger(it, tone) }
        title.text = selfieCam?.titleText
    }

    private fun sharePicture() {
        val file = File(picture?.path ?: return)
        val context = requireContext()
        // The authority is the app's package name plus FILE_PROVIDER; it must match a declared
        // FileProvider, or getUriForFile throws.
        val uri = FileProvider.getUriForFile(context, context.packageName + FILE_PROVIDER, file)
        val send = Intent(Intent.ACTION_SEND).setType("image/jpeg")
            .putExtra(Intent.EXTRA_STREAM, uri).putExtra(Intent.EXTRA_TEXT, selfieCam?.shareText)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(Intent.createChooser(send, null))
        // The forwarding link opens after the chooser is started, through the share LiveData
        // observed above; a null link is skipped there.
        viewModel.share(selfieCam?.forwardingURL)
    }

    /**
     * The photo goes to the view model with the camera's rotation, which breadcrumbs also records
     * with this fragment's camera type; the photo is always reported as taken.
     */
    override fun takeAPhoto(): Boolean {
        breadcrumbs?.setCameraRotations(getCameraType(), camera.rotation)
        viewModel.savePicture(camera.takePicture(), camera.rotation)
        return true
    }

    override fun switchToFrontCamera() = camera.setFront(true)

    override fun switchToBackCamera() = camera.setFront(false)

    /**
     * Only toggles the controls' recording state; nothing is recorded here.
     */
    override fun startVideoRecording() {
        view?.findViewById<CameraControlsView>(R.id.cue_selfie_controls)?.updateRecordingState(true)
    }

    override fun stopVideoRecording() {
        view?.findViewById<CameraControlsView>(R.id.cue_selfie_controls)?.updateRecordingState(false)
    }

    override fun getCameraType() = 1

    override fun isRunning() = true

    override fun onBackPressedPopToLightShow() = false

    companion object {
        private const val FRAME = "selfie"
        const val FILE_PROVIDER = ".cue.fileprovider"

        @JvmStatic
        fun newInstance(tone: CUETone) = CUESelfieCamFragment().apply {
            arguments = Bundle(1).apply { putParcelable("cue:tone", tone) }
        }
    }
}
