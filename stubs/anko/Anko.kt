// Stand-in for Anko commons' Context.startActivity<T>(vararg params) (org.jetbrains.anko, not served).
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent
import java.io.Serializable

inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) {
    val intent = Intent(this, T::class.java)
    params.forEach { intent.putExtra(it.first, it.second as Serializable?) }
    startActivity(intent)
}
