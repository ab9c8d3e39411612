/*
 * Sets up process-wide services when the application starts: it keeps itself in a static
 * reference, starts Koin with the app module, observes the process lifecycle and queues a UI
 * initializer for when the main thread goes idle. It also serves as Coil's image loader factory,
 * adding SVG decoding to the loader's components.
 */
package com.brarelia.allin1.telvora

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import androidx.lifecycle.ProcessLifecycleOwner
import coil.ComponentRegistry
import coil.ImageLoader
import coil.ImageLoaderFactory
import coil.decode.SvgDecoder
import com.brarelia.allin1.telvora.utils.LifecycleHelper
import di.appModule
import helpers.UIInitializer
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class App : Application(), ImageLoaderFactory {
    override fun newImageLoader(): ImageLoader {
        val builder = ImageLoader.Builder(this)
        val loader = ComponentRegistry.Builder()
        loader.add(SvgDecoder.Factory())
        builder.components(loader.build())
        return builder.build()
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        startKoin {
            androidContext(this@App)
            modules(appModule)
        }
        ProcessLifecycleOwner.get().lifecycle.addObserver(LifecycleHelper)
        // The handler goes on the queue of the thread running onCreate, which is the main thread,
        // so the initializer first runs once that queue has no pending messages.
        Looper.myQueue().addIdleHandler(UIInitializer(this))
    }

    /** Starts the class of the given activity, with the extras, from the application context. */
    fun start(activity: Activity, extras: Bundle) {
        startActivity(Intent(this, activity.javaClass).putExtras(extras).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    companion object {
        /**
         * Assigned at the start of onCreate, so reading it before Application.onCreate throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: App
            private set
    }
}
