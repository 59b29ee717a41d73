package com.tv.base.ui

import android.app.Application

/** The application base of the launcher's modules: holds the running instance. */
open class BaseApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        private lateinit var instance: BaseApplication

        /** Blur radius of the home screen's background. */
        var testBlur = 25f

        @JvmStatic
        fun getInstance(): BaseApplication = instance
    }
}
