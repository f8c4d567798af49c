/*
 * Records camera and texture settings as analytics breadcrumbs through CUEAnalytics, each setter
 * writing one or two string values under fixed keys from the companion object. Sizes become width
 * x height text, so 1280 and 720 give "1280x720", while numbers and flags use toString.
 * clearBreadcrumbs passes null for each of the seven keys.
 */
package com.selrodor.live.camera

import android.content.Context
import android.hardware.Camera
import com.selrodor.live.analytics.CUEAnalytics

class CameraBreadcrumbs(context: Context) {

    companion object {
        const val BREADCRUMB_CAMERA_PICTURE_SIZE = "camera:picture_size"
        const val BREADCRUMB_CAMERA_PREVIEW_SIZE = "camera:preview_size"
        const val BREADCRUMB_CAMERA_ORIENTATION = "camera:orientation"
        const val BREADCRUMB_CAMERA_ROTATION = "camera:rotation"
        const val BREADCRUMB_CAMERA_FOCUS = "camera:focus"
        const val BREADCRUMB_CAMERA_PREVIEW = "camera:preview"
        const val BREADCRUMB_TEXTURE_SIZE = "texture:size"
    }

    @JvmField
    val mContext: Context = context.applicationContext

    fun setFocusMode(mode: String) {
        CUEAnalytics.setBreadcrumb(mContext, BREADCRUMB_CAMERA_FOCUS, mode)
    }

    fun setTextureSize(width: Int, height: Int) {
        CUEAnalytics.setBreadcrumb(mContext, BREADCRUMB_TEXTURE_SIZE, "${width}x${height}")
    }

    /**
     * Orientation and rotation go under two separate keys, so 90 and 0 are stored as "90" and "0".
     */
    fun setCameraRotations(orientation: Int, rotation: Int) {
        CUEAnalytics.setBreadcrumb(mContext, BREADCRUMB_CAMERA_ORIENTATION, orientation.toString())
        CUEAnalytics.setBreadcrumb(mContext, BREADCRUMB_CAMERA_ROTATION, rotation.toString())
    }

    fun setPreviewSize(previewSize: Camera.Size) {
        CUEAnalytics.setBreadcrumb(mContext, BREADCRUMB_CAMERA_PREVIEW_SIZE, "${previewSize.width}x${previewSize.height}")
    }

    fun setPictureSize(pictureSize: Camera.Size) {
        CUEAnalytics.setBreadcrumb(mContext, BREADCRUMB_CAMERA_PICTURE_SIZE, "${pictureSize.width}x${pictureSize.height}")
    }

    fun setPreviewEnabled(enabled: Boolean) {
        CUEAnalytics.setBreadcrumb(mContext, BREADCRUMB_CAMERA_PREVIEW, enabled.toString())
    }

    /**
     * Lists all seven keys by hand, so a key added to the companion object must also be added
     * here.
     */
    fun clearBreadcrumbs(){
        CUEAnalytics.setBreadcrumb(mContext, BREADCRUMB_TEXTURE_SIZE, null)
        CUEAnalytics.setBreadcrumb(mContext, BREADCRUMB_CAMERA_ORIENTATION, null)
        CUEAnalytics.setBreadcrumb(mContext, BREADCRUMB_CAMERA_FOCUS, null)
        CUEAnalytics.setBreadcrumb(mContext, BREADCRUMB_CAMERA_ROTATION, null)
        CUEAnalytics.setBreadcrumb(mContext, BREADCRUMB_CAMERA_PREVIEW_SIZE, null)
        CUEAnalytics.setBreadcrumb(mContext, BREADCRUMB_CAMERA_PICTURE_SIZE, null)
        CUEAnalytics.setBreadcrumb(mContext, BREADCRUMB_CAMERA_PREVIEW, null)
    }

}
