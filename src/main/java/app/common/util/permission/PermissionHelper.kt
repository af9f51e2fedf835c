/*
 * Checks and requests the two location permissions. runWithPermission hands the request to
 * PermissionRequester and runs the block only when the result reports every permission granted, so
 * a denial does nothing at all.
 */
package app.common.util.permission

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.permissions.request.PermissionRequester
import app.permissions.request.PermissionResult
import reactive.core.functions.ResultListener

object PermissionHelper {

    fun permissions(): Array<String> =
        arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

    fun hasPermissions(context: Context): Boolean =
        permissions().all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }

    fun runWithPermission(activity: Activity, perms: Array<String> = permissions(), block: () -> Unit) {
        // The cast throws ClassCastException if the activity is not a FragmentActivity, because
        // PermissionRequester needs that type.
        PermissionRequester(activity as FragmentActivity).request(*perms)
            .setResultListener(object : ResultListener<PermissionResult> {
                override fun onResult(result: PermissionResult) {
                    if (result.granted) block()
                }
            })
    }
}
