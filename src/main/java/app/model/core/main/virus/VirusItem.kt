/*
 * Holds one scanned app's label, description and icon for the list.
 */
package app.model.core.main.virus

import android.graphics.drawable.Drawable

class VirusItem(type: Int, val label: String?, val desc: String, package_name: String?, val icon: Drawable?)
