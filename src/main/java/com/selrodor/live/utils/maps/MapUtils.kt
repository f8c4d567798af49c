/*
 * Builds a camera move that centres the map on a point at a zoom where the screen width spans the
 * given radius on each side.
 */
package com.selrodor.live.utils.maps

import android.content.Context
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import kotlin.math.cos
import kotlin.math.ln

object MapUtils {
    private const val METERS_PER_DP_AT_ZOOM_0 = 156543.03

    /** Centres on the position at the zoom where the screen's width spans radiusMeters on each side. */
    @JvmStatic
    fun moveAndScale(context: Context, position: LatLng, radiusMeters: Int): CameraUpdate {
        // The width is at least 1 dp, so a zero width cannot cause a division by zero.
        val widthDp = context.resources.configuration.screenWidthDp.coerceAtLeast(1)
        val metersPerDp = 2.0 * radiusMeters / widthDp
        // Metres per dp halve with each zoom level and shrink by cos(latitude). For example, 500 m
        // over 400 dp is 2.5 m/dp, so zoom = log2(156543.03 / 2.5) ≈ 15.9 at the equator.
        val zoom = ln(METERS_PER_DP_AT_ZOOM_0 * cos(Math.toRadians(position.latitude)) / metersPerDp) / ln(2.0)
        return CameraUpdateFactory.newLatLngZoom(position, zoom.toFloat())
    }
}
