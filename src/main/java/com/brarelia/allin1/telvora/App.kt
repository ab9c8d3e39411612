package com.brarelia.allin1.telvora

import android.app.Application
import android.os.Looper
import androidx.lifecycle.ProcessLifecycleOwner
import coil.ComponentRegistry
import coil.ImageLoader
import coil.ImageLoaderFactory
import coil.decode.SvgDecoder
import com.brarelia.allin1.telvora.utils.LifecycleHelper
import helpers.UIInitializer
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class App : Application(), ImageLoaderFactory {
    override fun newImageLoader(): ImageLoader {
        val builder = ImageLoader.Builder(this)
        val loader = ComponentRegistry.Builder()
        // Registers SVG decoding so this app-wide Coil loader can render vector images.
        loader.add(SvgDecoder.Factory())
        builder.components(loader.build())
        return builder.build()
    }

    override fun onCreate() {
        super.onCreate()
        // Koin must be started before any activity resolves its injected view model.
        startKoin {
            androidContext(this@App)
        }
        ProcessLifecycleOwner.get().lifecycle.addObserver(LifecycleHelper)
        // Runs UIInitializer once the main looper goes idle, after startup work completes.
        Looper.myQueue().addIdleHandler(UIInitializer(this))
    }
}
