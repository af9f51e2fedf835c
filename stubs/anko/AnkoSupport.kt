// Stand-in for Anko support-v4's Fragment.startActivity<T>(vararg params) (org.jetbrains.anko.support.v4, not served),
// on the androidx Fragment.
package org.jetbrains.anko.support.v4

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import java.io.Serializable

inline fun <reified T : Activity> Fragment.startActivity(vararg params: Pair<String, Any?>) {
    val intent = Intent(requireContext(), T::class.java)
    params.forEach { intent.putExtra(it.first, it.second as Serializable?) }
    startActivity(intent)
}
