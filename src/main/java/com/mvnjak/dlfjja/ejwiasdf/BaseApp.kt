/*
 * The application object. It publishes itself as appContext and records each created activity in
 * ActivityStack until that activity is destroyed. It starts Koin and analytics either at launch,
 * when privacy was already agreed, or later when initSdk is called.
 */
package com.mvnjak.dlfjja.ejwiasdf

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import app.util.ActivityStack
import com.appmodel.data.viewmodel.appModules
import com.umeng.analytics.MobclickAgent
import core.config.data.local.PrivacyState
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class BaseApp : Application() {

    override fun onCreate() {
        super.onCreate()
        // This is set first so that any code reading BaseApp.appContext works from here on;
        // reading it earlier throws, because it is lateinit.
        appContext = this
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                ActivityStack.instance.activities.add(activity)
            }

            override fun onActivityDestroyed(activity: Activity) {
                ActivityStack.instance.activities.remove(activity)
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
        // The SDKs start only once the user has agreed to the privacy terms (see SplashActivity).
        if (PrivacyState.isAgreed()) initSdk()
    }

    /**
     * startKoin may run only once per process, so initSdk must not be called again after launch
     * has already run it.
     */
    fun initSdk() {
        startKoin {
            androidContext(this@BaseApp)
            modules(appModules)
        }
        MobclickAgent.init(this)
    }

    companion object {
        lateinit var appContext: Context
    }
}
