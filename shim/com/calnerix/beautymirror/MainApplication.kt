// TEMPORARY integration shim, not part of the app: the members that callers use of the real
// src/main/java/com/calnerix/beautymirror/MainApplication.kt, so that other files compile before
// it comes in. Deleted when the real class enters the build.
package com.calnerix.beautymirror

import android.app.Activity
import android.app.Application
import android.content.Context
import java.util.Locale

open class MainApplication : Application() {
    var locale: Locale? = null

    fun initAd(activity: Activity) {
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        @JvmField var instance: MainApplication? = null
        @JvmStatic fun getInstance(): MainApplication = instance!!
        @JvmStatic fun getApplication(): MainApplication = instance!!
        @JvmStatic fun getApp(): MainApplication = instance!!
        @JvmStatic fun getContext(): Context = instance!!
    }
}
