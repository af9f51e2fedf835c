/*
 * Requests runtime permissions for a FragmentActivity and reports one combined result. request
 * stores the permissions, then setResultListener either answers at once when all are already
 * granted or adds a headless RequestFragment, which asks the system and forwards the answer.
 * Calling setResultListener before request checks an empty array, which counts as all granted.
 */
package app.permissions.request

import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import reactive.core.functions.ResultListener

class PermissionResult(val granted: Boolean)

class PermissionRequester(private val activity: FragmentActivity) {

    private var permissions: Array<out String> = emptyArray()

    fun request(vararg permissions: String): PermissionRequester {
        this.permissions = permissions
        return this
    }

    fun setResultListener(listener: ResultListener<PermissionResult>) {
        if (permissions.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }) {
            listener.onResult(PermissionResult(true))
            return
        }
        val fragment = RequestFragment()
        fragment.permissions = permissions
        fragment.listener = listener
        // Adding the view-less fragment starts its lifecycle, and its onCreate raises the system
        // permission prompt.
        activity.supportFragmentManager.beginTransaction().add(fragment, "permission_requester").commit()
    }

    /** Headless fragment: asks for the permissions and reports the answer once. */
    class RequestFragment : Fragment() {
        var permissions: Array<out String> = emptyArray()
        var listener: ResultListener<PermissionResult>? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            requestPermissions(permissions, 1)
        }

        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            // An empty result, which the system gives when the request is interrupted, counts as
            // denied.
            val granted = grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
            listener?.onResult(PermissionResult(granted))
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }
    }
}
