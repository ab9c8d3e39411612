/*
 * Hosts a NavHostFragment and forwards back presses and activity results to the fragment on top of
 * it. On creation it launches the main data load in the view model's scope and sends navigation
 * events to an ActivityObserver. Unless fromNewIntent is set, it also marks recall launches,
 * stores the launch time and starts an ad load. A later intent with a recall_type of jokes or
 * video sets the recall flag again and asks a HomeFragment on top to pick its tab.
 */
package com.brarelia.allin1.telvora

import android.content.Intent
import android.os.Bundle
import androidx.core.app.NotificationManagerCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.NavHostFragment
import app.navigation.findNavControllerSafe
import app.prefs.Prefs
import base.BackPressHandler
import app.base.BaseActivity
import com.androidx.mediation.shell.OProvider
import com.blankj.utilcode.util.Utils
import com.brarelia.allin1.telvora.databinding.ActivityMainBinding
import com.brarelia.allin1.telvora.ui.home.HomeFragment
import com.brarelia.allin1.telvora.ui.record.RecordFragment
import com.brarelia.allin1.telvora.ui.result.ResultFragment
import config.Const
import helpers.ActivityObserver
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import viewmodel.MainViewModel

internal class MainActivity : BaseActivity<ActivityMainBinding>(ActivityMainBinding::inflate) {
    val viewModel: MainViewModel by viewModel()

    private var fromNewIntent = false

    /**
     * This callback and checkNotificationsEnabled only ever set the flag to true and never reset
     * it when notifications are off.
     */
    override fun onPermissionResult(isGranted: Boolean?) {
        if (NotificationManagerCompat.from(Utils.getApp()).areNotificationsEnabled()) {
            Const.SHOW_NOTIFICATION = true
        }
    }

    override fun checkNotificationsEnabled() {
        if (NotificationManagerCompat.from(Utils.getApp()).areNotificationsEnabled()) {
            Const.SHOW_NOTIFICATION = true
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result reaches a fragment only when the last top-level fragment is a NavHostFragment
        // with at least one child; otherwise it is dropped.
        supportFragmentManager.fragments.lastOrNull()?.let {
            (it as? NavHostFragment)?.childFragmentManager?.fragments?.lastOrNull()
        }?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        val fragment = supportFragmentManager.fragments.lastOrNull()?.let {
            (it as? NavHostFragment)?.childFragmentManager?.fragments?.lastOrNull()
        }
        // A null fragment matches the first branch, where the safe call turns it into a no-op, so
        // with no fragment on top a back press does nothing. BackPressHandler fragments handle the
        // press themselves, and any other fragment navigates up.
        when (fragment) {
            null, is BackPressHandler -> {
                (fragment as BackPressHandler?)?.handleBackPressed()
            }

            else -> {
                fragment.findNavControllerSafe()?.navigateUp()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.viewModelScope.launch {
            viewModel.loadMainData()
        }
        viewModel.navEvent.observe(this, ActivityObserver(this))
        if (fromNewIntent) return
        // Only the extra values "jokes" and "video" mark a recall; a missing extra leaves
        // fromRecall as it was.
        if (intent?.getStringExtra("recall_type") == "jokes" || intent?.getStringExtra("recall_type") == "video") {
            viewModel.fromRecall = true
        }
        Prefs.lastLaunchTime = System.currentTimeMillis()
        OProvider.loadAd(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        fromNewIntent = true
        if (intent?.getStringExtra("recall_type") == "jokes" || intent?.getStringExtra("recall_type") == "video") {
            viewModel.fromRecall = true
            // Only a HomeFragment on top is asked to select its tab; with any other fragment on
            // top, only fromRecall changes.
            val fragment = supportFragmentManager.fragments.lastOrNull()?.let {
                (it as? NavHostFragment)?.childFragmentManager?.fragments?.lastOrNull()
            } as? HomeFragment
            fragment?.selectTabIfRequested()
        }
    }

    fun popBackToRecord(
        fragmentDest: String?,
        fragmentPop: String?,
        params: Bundle = bundleOf(),
        inclusive: Boolean = false
    ) {
        // Reacts only to the exact case of Result as destination, Record as the fragment to pop
        // and inclusive true, which it treats as a back press; any other combination does nothing.
        if (fragmentDest == ResultFragment::class.qualifiedName && fragmentPop == RecordFragment::class.qualifiedName && inclusive) {
            onBackPressed()
        }
    }

    companion object {
        const val DEFAULT_REQUEST_CODE = 0
    }
}
