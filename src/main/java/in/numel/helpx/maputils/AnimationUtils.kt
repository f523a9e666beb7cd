/*
 * Builds value animators for map drawing and runs a pulsing three-ring circle around a location on
 * a GoogleMap. startPulseEffect takes the map from MapsActivity, starts the first ring at once and
 * has a Handler start the other two later. Each ring's animator runs from 0 to 5 without end, and
 * its update listener creates that ring's Circle on the first frame and then resizes and fades it
 * on later frames. The radius comes from getDisplayPulseRadius, which scales by how far the camera
 * sits below maximum zoom. All state lives in the object's fields, so stopPulseEffect is needed to
 * end the animators and the starts still pending.
 */
package `in`.numel.helpx.maputils

import android.animation.ValueAnimator
import android.animation.ValueAnimator.AnimatorUpdateListener
import android.graphics.Color
import android.os.Handler
import android.util.Log
import android.view.animation.LinearInterpolator

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng

import `in`.numel.helpx.activities.MapsActivity

object AnimationUtils {

    /**
     * Each ring owns one animator and one circle: lastPulseAnimator with lastUserCircle,
     * lastPulseAnimator1 with lastUserCircle1, and lastPulseAnimator2 with lastUserCircle2.
     */
    private var lastPulseAnimator1: ValueAnimator? = null
    private var lastUserCircle1: Circle? = null
    private var lastUserCircle2: Circle? = null
    private var lastPulseAnimator2: ValueAnimator? = null
    private var lastPulseAnimator: ValueAnimator? = null
    private var lastUserCircle: Circle? = null
    /**
     * The update listeners and getDisplayPulseRadius read this with !!, so it must be non-null
     * before any ring animator runs.
     */
    var gMap: GoogleMap? = null
    private var pulseHandler: Handler? = null
    private val DEFAULT_ANIMATE_MS = 3000
    /**
     * Returns an unstarted animator that counts whole numbers from 0 to 100 at constant speed over
     * 4000 ms; the caller adds listeners and starts it.
     */
    fun polylineAnimator(): ValueAnimator {
        val animator: ValueAnimator = ValueAnimator.ofInt(0, 100)
        animator.interpolator = LinearInterpolator()
        animator.duration = 4000
        return animator
    }

    /**
     * Returns an unstarted linear animator from 0 to 1, so its value always equals the elapsed
     * fraction of DEFAULT_ANIMATE_MS.
     */
    fun carAnimator(): ValueAnimator {
        val valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f)
        valueAnimator.duration = DEFAULT_ANIMATE_MS.toLong()
        valueAnimator.interpolator = LinearInterpolator()
        return valueAnimator
    }
    fun startPulseEffect(latLng: LatLng) {
        MapsActivity.pulseEffect=true
        if (gMap !== MapsActivity.gMap) {
            // The circles of an earlier map are not on this one, so new ones are made.
            lastUserCircle = null
            lastUserCircle1 = null
            lastUserCircle2 = null
        }
        gMap = MapsActivity.gMap

        addPulsatingEffect(latLng)
        // With a 3000 ms pulse, starting the three rings 1000 ms apart spaces them evenly through
        // each cycle. Handler() binds to this thread's Looper, so this must run on a thread that
        // has one. stopPulseEffect removes the starts still pending.
        pulseHandler = Handler()
        pulseHandler?.postDelayed({
            addPulsatingEffect1(latLng)
            pulseHandler?.postDelayed({
                addPulsatingEffect2(latLng)
            },1000)
        },1000)
    }

    fun stopPulseEffect() {
        MapsActivity.pulseEffect=false
        // A null token removes every pending callback on this handler, so rings not yet started
        // never start.
        pulseHandler?.removeCallbacksAndMessages(null)
        // Only the animators are ended. The circles stay on the map and are reused on the next
        // start on the same map.
        if (lastPulseAnimator != null && lastPulseAnimator!!.isRunning) {
            lastPulseAnimator?.end()
        }
        if (lastPulseAnimator1 != null && lastPulseAnimator1!!.isRunning) {
            lastPulseAnimator1?.end()
        }
        if (lastPulseAnimator2 != null && lastPulseAnimator2!!.isRunning) {
            lastPulseAnimator2?.end()
        }
    }

    private fun addPulsatingEffect(userLatlng: LatLng) {
        // Cancelling the previous animator stops its listener, so two animators never drive the
        // same circle.
        if (lastPulseAnimator != null) {
            lastPulseAnimator?.cancel()
            Log.d("onLocationUpdated: ", "cancelled")
        }
        // A circle kept from an earlier start moves to the new point; with none, the first frame
        // creates it at userLatlng.
        lastUserCircle?.center = userLatlng
        lastPulseAnimator = valueAnimate(
            pulseDuration, AnimatorUpdateListener { animation ->
                if (lastUserCircle != null) {
                    // Every frame scales the 0 to 5 value by zoom, as the frame that creates the
                    // circle does.
                    lastUserCircle?.radius = getDisplayPulseRadius(animation.animatedValue as Float).toDouble()
                    // The fill goes from full to zero alpha within each repeat, so the ring fades
                    // as it grows.
                    lastUserCircle?.fillColor =
                        adjustAlpha(Color.BLUE, 1 - animation.animatedFraction)
                } else {
                    // Only the first frame creates the circle, with a light blue fill; the frames
                    // after it replace that fill with the fading blue.
                    lastUserCircle = gMap!!.addCircle(
                        CircleOptions()
                            .center(userLatlng)
                            .radius(getDisplayPulseRadius(animation.animatedValue as Float).toDouble())
                            .strokeColor(Color.TRANSPARENT)
                            .fillColor(Color.rgb(174, 214, 241))
                    )
                } //blue color
            }
        )
    }

    /**
     * Same steps as addPulsatingEffect, but for the second ring and its own animator and circle.
     */
    private fun addPulsatingEffect1(userLatlng: LatLng) {
        if (lastPulseAnimator1 != null) {
            lastPulseAnimator1?.cancel()
            Log.d("onLocationUpdated: ", "cancelled")
        }
        lastUserCircle1?.center = userLatlng
        lastPulseAnimator1 = valueAnimate(
            pulseDuration, AnimatorUpdateListener { animation ->
                if (lastUserCircle1 != null) {
                    lastUserCircle1?.radius = getDisplayPulseRadius(animation.animatedValue as Float).toDouble()
                    lastUserCircle1?.fillColor =
                        adjustAlpha(Color.BLUE, 1 - animation.animatedFraction)
                } else {
                    lastUserCircle1 = gMap!!.addCircle(
                        CircleOptions()
                            .center(userLatlng)
                            .radius(getDisplayPulseRadius(animation.animatedValue as Float).toDouble())
                            .strokeColor(Color.TRANSPARENT)
                            .fillColor(Color.rgb(174, 214, 241))
                    )
                } //blue color
            }
        )
    }

    /**
     * Same steps as addPulsatingEffect, but for the third ring and its own animator and circle.
     */
    private fun addPulsatingEffect2(userLatlng: LatLng) {
        if (lastPulseAnimator2 != null) {
            lastPulseAnimator2?.cancel()
            Log.d("onLocationUpdated: ", "cancelled")
        }
        lastUserCircle2?.center = userLatlng
        lastPulseAnimator2 = valueAnimate(
            pulseDuration, AnimatorUpdateListener { animation ->
                if (lastUserCircle2 != null) {
                    lastUserCircle2?.radius = getDisplayPulseRadius(animation.animatedValue as Float).toDouble()
                    lastUserCircle2?.fillColor =
                        adjustAlpha(Color.BLUE, 1 - animation.animatedFraction)
                } else {
                    lastUserCircle2 = gMap!!.addCircle(
                        CircleOptions()
                            .center(userLatlng)
                            .radius(getDisplayPulseRadius(animation.animatedValue as Float).toDouble())
                            .strokeColor(Color.TRANSPARENT)
                            .fillColor(Color.rgb(174, 214, 241))
                    )
                } //blue color
            }
        )
    }
    private val pulseDuration: Long = 3000
    /**
     * Keeps the color's RGB and multiplies its alpha by factor, with rounding: Color.BLUE with
     * factor 0.5 gives round(255 × 0.5) = round(127.5) = 128.
     */
    private fun adjustAlpha(color: Int, factor: Float): Int {
        val alpha: Int = Math.round(Color.alpha(color) * factor)
        val red: Int = Color.red(color)
        val green: Int = Color.green(color)
        val blue: Int = Color.blue(color)
        return Color.argb(alpha, red, green, blue)
    }

    /**
     * Simple ValueAnimator wrapper
     */

    fun valueAnimate(
        duration: Long,
        listener: AnimatorUpdateListener?
    ): ValueAnimator {
        Log.e("valueAnimate: ", "called")
        // The 0 to 5 value is the base radius before zoom scaling. INFINITE with RESTART snaps
        // back to 0 on each cycle, so the animator runs until it is cancelled or ended.
        val animator = ValueAnimator.ofFloat(0f, 5f)
        animator.duration = duration
        animator.addUpdateListener(listener)
        animator.repeatCount = ValueAnimator.INFINITE
        animator.repeatMode = ValueAnimator.RESTART
        // Unlike polylineAnimator and carAnimator, this returns an animator that is already
        // running.
        animator.start()
        return animator
    }

    /**
     * Adjust the max pulse radius. After adjusted for zoom level, it would look
     * the same for any zoom.
     */
    fun getDisplayPulseRadius(pulseRadius: Float): Float {
        val displayPulseRadius: Float
        // zoom is the distance below the map's maximum zoom and grows as the camera zooms out.
        // Each band multiplies by a larger factor, so the circle's radius in meters grows as the
        // view covers more ground.
        val zoom = gMap!!.maxZoomLevel - gMap!!.cameraPosition.zoom
        // Bands are tested in rising order and the first match wins. With maximum 21 and camera
        // 15, zoom is 6, which falls in the under-7 band, so a value of 5 becomes 5 × 6 × 2 = 60.
        // With the camera at 10, zoom is 11, giving 5 × 11 × 18 = 990.
        displayPulseRadius = if (zoom < 3) {
            pulseRadius
        } else if (zoom < 3.7) {
            pulseRadius * (zoom / 2)
        } else if (zoom < 4.5) {
            pulseRadius * zoom
        } else if (zoom < 5.5) {
            pulseRadius * zoom * 1.5f
        } else if (zoom < 7) {
            pulseRadius * zoom * 2
        } else if (zoom < 7.8) {
            pulseRadius * zoom * 3.5f
        } else if (zoom < 8.5) {
            pulseRadius * zoom * 5
        } else if (zoom < 10) {
            pulseRadius * zoom * 10
        } else if (zoom < 12) {
            pulseRadius * zoom * 18
        } else if (zoom < 13) {
            pulseRadius * zoom * 28
        } else if (zoom < 16) {
            pulseRadius * zoom * 40
        } else if (zoom < 18) {
            pulseRadius * zoom * 60
        } else {
            pulseRadius * zoom * 80
        }
        return displayPulseRadius
    }

}
