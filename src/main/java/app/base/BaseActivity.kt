/*
 * Base for activities that inflate an optional view binding in onCreate and, on API 33 and above,
 * ask for POST_NOTIFICATIONS when it is not yet granted. Subclasses learn the outcome through
 * onPermissionResult. It receives true or false from the system prompt, or null when no prompt was
 * shown, either below API 33 or when already granted. checkNotificationsEnabled runs on every
 * resume, after onCreate, so subclasses can refresh notification state there.
 */
package app.base

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding

/**
 * Shows the view binding that inflate makes (none when inflate is null) and asks for the
 * notification permission where the platform needs it.
 */
abstract class BaseActivity<VB>(private val inflate: ((LayoutInflater) -> VB)?) : AppCompatActivity() {
    /**
     * Null when inflate is null, and always null before onCreate.
     */
    var binding: VB? = null

    private val notificationPermission =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { onPermissionResult(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = inflate?.invoke(layoutInflater)?.also { setContentView((it as ViewBinding).root) }
        val permission = Manifest.permission.POST_NOTIFICATIONS
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED
        ) {
            notificationPermission.launch(permission)
        } else {
            // Null: the platform grants it without asking.
            onPermissionResult(null)
        }
    }

    override fun onResume() {
        super.onResume()
        checkNotificationsEnabled()
    }

    open fun onPermissionResult(isGranted: Boolean?) {}

    open fun checkNotificationsEnabled() {}
}
