package app.model.core.main.virus

import android.graphics.drawable.Drawable

class VirusItem(val type: Int, val label: String?, val desc: String, val package_name: String?, val icon: Drawable?)
