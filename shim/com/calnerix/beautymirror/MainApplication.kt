// TEMPORARY integration shim, not part of the app: the members that callers use of the real
// src/main/java/com/calnerix/beautymirror/MainApplication.kt, so that other files compile before
// it comes in. Deleted when the real class enters the build.
package com.calnerix.beautymirror

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import java.util.Locale
import mediation.ad.adapter.IAdMediationAdapter

open class MainApplication : Application() {
    var hasPendingAdLoad = false
    val mainHandler = Handler(Looper.getMainLooper())
    var initPending = false
    var initRequestId = 0
    var openAdShowing = false
    var locale: Locale? = null
    var inForeground = false
    var largeFontScale = false
    fun initAd(activity: Activity) {
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    fun preloadHomeAds() {}
    fun retryAdInit() {}
    fun updateAdState() {}

    companion object {
        @JvmField var instance: MainApplication? = null
        @JvmStatic fun getInstance(): MainApplication = instance!!
        @JvmStatic fun getApplication(): MainApplication = instance!!
        val isForceHomeAds = false
        @JvmStatic fun getApp(): MainApplication = instance!!
        @JvmStatic fun getContext(): Context = instance!!
        var openAdAdapter: IAdMediationAdapter? = null
        var adInitialized = false
        var adsForcedOff = false
    }
}
