/*
 * Lists stored entries in a vertical RecyclerView and, when an item is tapped, asks for
 * confirmation before opening the system uninstall screen for that entry's package. initData
 * builds the adapter and the tap handler once. onResume reloads the list from ItemStore every time
 * the screen returns, so the list is refreshed after the uninstall screen closes.
 */
package com.calvetec.health.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.eltevio.zxvcnms.uyryaush.nvshdiid.BaseActivity
import com.lf.wifi.zyxhwf.R
import com.data.entry.model.NetworkEntry

import app.clean.ui.adapter.WasteAdapter
import com.common.base.utils.StatusBarHelper
import common.utils.app.helper.ItemClickBinder
import app.dialog.ui.widget.UninstallDialog
import app.data.local.store.ItemStore

class WasteBinActivity : BaseActivity() {

    /**
     * Holds the label of the entry last confirmed for uninstall, or an empty string when that
     * entry's label is null.
     */
    private var pendingLabel: String? = null
    private var items: List<NetworkEntry> = mutableListOf()
    private var adapter: WasteAdapter? = null


    override fun getLayoutId(): Int = R.layout.activity_waste_bin

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun initViews(savedInstanceState: Bundle?) {


        StatusBarHelper.applyTitleBar(this, findViewById(R.id.rl_waste))

        StatusBarHelper.setLightMode(this, false)

        ItemClickBinder.bind(findViewById(R.id.im_finish), object : ItemClickBinder.ClickAction {
            override fun onClick() {
                onBackPressed()
            }
        })


    }

    override fun initData() {
        adapter = WasteAdapter(this)
        // The adapter stays null until this runs, so the ?. calls in onResume do nothing before
        // initData has built it.
        findViewById<RecyclerView>(R.id.recycle).layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.recycle).adapter = adapter


        // pos is not used. item supplies the dialog icon and the package name for the uninstall
        // request.
        adapter?.setItemBinder {
            pos, item ->
            val dialog = UninstallDialog(this, item.icon)
            dialog.setOnConfirm(object : UninstallDialog.ConfirmAction() {
                override fun onClick() {
                    pendingLabel = item.label.orEmpty()
                    try {
                        // Builds a URI of the form package:<package_name>, which ACTION_DELETE
                        // uses to pick the app to uninstall.
                        val uri = Uri.fromParts("package", item.package_name, null)
                        val intent = Intent(Intent.ACTION_DELETE, uri)
                        startActivity(intent)
                    } catch (e: Exception) {
                        // Failures to open the uninstall screen are ignored.
                    }
                }
            })
            dialog.show()
        }

    }

    override fun onResume() {
        super.onResume()
        items = ItemStore.loadItems(this)
        adapter?.setItems(items)

    }

}
