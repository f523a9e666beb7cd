/*
 * A main-looper Handler reposts its own runnable, so publishing continues until onDestroy removes
 * it. The first publish comes 30 s after creation, not straight away. The incident id is read
 * again from preferences on each run, so a changed id takes effect on the next tick.
 */
package `in`.numel.helpx.foregroundservices

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper

import `in`.numel.helpx.utils.HelperClass
import `in`.numel.helpx.utils.PreferenceUtils

/**
 * While an incident is active, publishes this device's location to the incident topics as a
 * map_updates message every 30 s.
 */
class LocationUpdateService30Sec : Service() {
    private val handler = Handler(Looper.getMainLooper())
    lateinit var helperClass: HelperClass
    lateinit var preferenceUtils: PreferenceUtils

    private val publishRunnable: Runnable = object : Runnable {
        override fun run() {
            val incidentId = preferenceUtils.getStringFromPreference("id", "")
            // Each tick sends to two topics, one per platform suffix, built from the same id; with
            // id 42 they are "42-android" and "42-ios".
            helperClass.createANotification("$incidentId-android", "map_updates", "false")
            helperClass.createANotification("$incidentId-ios", "map_updates", "false")
            // Reposting keeps the loop alive, and removeCallbacks in onDestroy is the only thing
            // that stops it.
            handler.postDelayed(this, INTERVAL_MS)
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        helperClass = HelperClass(this)
        preferenceUtils = PreferenceUtils(this)
        handler.postDelayed(publishRunnable, INTERVAL_MS)
    }

    override fun onDestroy() {
        handler.removeCallbacks(publishRunnable)
        super.onDestroy()
    }

    companion object {
        private const val INTERVAL_MS = 30000L
    }
}
