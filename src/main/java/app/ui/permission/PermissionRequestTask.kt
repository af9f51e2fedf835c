/*
 * Task that asks for the permissions from PermissionHelper.permissions() and routes the result
 * back into the Wi-Fi fragment. If they are granted, the fragment's permission state is set and
 * its banner refreshed. If not, a dialog offers a way into the app's system settings page.
 */
package app.ui.permission

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import app.common.util.permission.PermissionHelper
import app.permissions.request.PermissionRequester
import app.ui.main.page.permission.WifiFragment
import app.permissions.request.PermissionResult
import app.widget.dialog.common.PermissionDialog
import app.widget.dialog.common.TaskHost
import reactive.core.functions.ResultListener

class PermissionRequestTask(private val fragment: WifiFragment) : TaskHost.Task {
    override fun run() {
        // A new requester is built on each run from the fragment's current activity;
        // requireActivity throws IllegalStateException if the fragment is detached.
        PermissionRequester(fragment.requireActivity())
            .request(*PermissionHelper.permissions())
            .setResultListener(object : ResultListener<PermissionResult> {
                override fun onResult(result: PermissionResult) {
                    if (result.granted) {
                        // Even after a grant, the state update and banner refresh are still passed
                        // through runWithPermission rather than run directly.
                        PermissionHelper.runWithPermission(fragment.requireActivity()) {
                            fragment.setPermissionState(true)
                            WifiFragment.refreshBanner(fragment)
                        }
                    } else {
                        PermissionDialog(fragment.requireActivity(), 1).apply {
                            setListener(object : PermissionDialog.Listener {
                                override fun onClick() {
                                    // Open this app's system settings page so the permission can be granted by hand
                                    val intent = Intent()
                                    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                                    intent.data = Uri.fromParts("package", fragment.requireActivity().packageName, null)
                                    // Started from the fragment rather than the activity, so the
                                    // return from settings reaches the fragment's onActivityResult
                                    // with request code 1000.
                                    fragment.startActivityForResult(intent, 1000)
                                }
                            })
                            // show is called only after the listener is set, so the dialog never
                            // appears without its click handler.
                            show()
                        }
                    }
                }
            })
    }
}
