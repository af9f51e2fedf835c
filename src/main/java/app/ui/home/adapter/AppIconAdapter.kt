/*
 * Binds AppItem rows to an icon, a label, a formatted size and a selected flag. An icon already on
 * the item is used directly. Otherwise loadAppIcon parses the archive at sourceDir through
 * PackageManager, and the bundled ic_android icon is shown when that yields nothing.
 */
package app.ui.home.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.widget.ImageView
import app.R
import app.backup.apk.common.AppItem
import app.backup.apk.common.FileSizeFormatter
import app.recycler.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class AppIconAdapter(context: Context) :

    BaseQuickAdapter<AppItem, BaseViewHolder>(R.layout.rv_app_icon) {
    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: AppItem) {
        val icon = holder.getView<ImageView>(R.id.app_icon)
        val isSelected = holder.getView<ImageView>(R.id.isSelected)
        if (item.icon != null) {
            // 如果已经有图标，直接使用
            icon.setImageDrawable(item.icon)
        } else {
            // 否则动态加载图标
            val drawable = loadAppIcon(context, item.sourceDir)
            // A null here covers a missing sourceDir, an archive that can't be parsed, or an
            // OutOfMemoryError while loading. The result is not stored on the item, so each bind
            // parses the archive again.
            if (drawable != null) {
                icon.setImageDrawable(drawable)
            } else {
                // 加载失败时使用默认图标
                icon.setImageResource(R.mipmap.ic_android)
            }
        }
        holder.setText(R.id.appName, item.label)
        holder.setText(R.id.size, FileSizeFormatter.format(item.size).toString())
        isSelected.isSelected = item.isSelected

    }

    fun loadAppIcon(context: Context, sourceDir: String?): Drawable? {
        val pm = context.packageManager
        val packageInfo = sourceDir?.let {
            pm.getPackageArchiveInfo(it, PackageManager.GET_ACTIVITIES)
        }

        return packageInfo?.let {
            // An ApplicationInfo parsed from an archive has its source paths pointed at that file,
            // so loadIcon can read the icon from that APK's resources.
            val applicationInfo = it.applicationInfo
            applicationInfo.sourceDir = sourceDir
            applicationInfo.publicSourceDir = sourceDir
            try {
                applicationInfo.loadIcon(pm)
            } catch (e: OutOfMemoryError) {
                null
            }
        }
    }
}
