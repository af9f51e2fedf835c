package app.dialog.widget.custom

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri

/**
 * New-version dialog: version and notes, a download button that opens downloadUrl. A forced
 * update (mustUpdate 1) cannot be dismissed at all.
 */
class UpdateDialog(
    private val activity: Activity,
    private val versionId: String?,
    private val versionBody: String?,
    private val downloadUrl: String?,
    private val mustUpdate: Int?
) {
    fun show() {
        val download = { downloadUrl?.let { activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) } }
        val builder = AlertDialog.Builder(activity)
            .setTitle("发现新版本 V$versionId")
            .setMessage(versionBody)
            .setCancelable(mustUpdate != 1)
            .setPositiveButton("立即下载") { _, _ -> download() }
        if (mustUpdate != 1) builder.setNegativeButton("以后再说", null)
        val dialog = builder.show()
        // A forced update stays up after 立即下载: each tap opens the download again.
        if (mustUpdate == 1) dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener { download() }
    }
}
