/*
 * Lists PasswordStore entries through PasswordAdapter. Row buttons copy the name or password, open
 * the edit dialog, or delete the entry; the add button opens the same dialog empty. Every change
 * goes through save, which writes the whole list to PasswordStore and then gives the adapter a
 * fresh copy.
 */
package com.vault.password

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.RadioGroup
import android.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.common.utils.ToastHelper
import app.ui.home.adapter.PasswordAdapter
import com.common.base.utils.StatusBarHelper
import com.lf.wifi.zyxhwf.R
import com.vault.password.entity.PasswordEntry

/** The password book: saved entries, added or edited in a dialog, copied or deleted from their row. */
class PasswordActivity : AppCompatActivity() {

    private val adapter by lazy { PasswordAdapter(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_password)
        StatusBarHelper.applyTitleBar(this, findViewById(R.id.rl_com_title))
        findViewById<View>(R.id.iv_com_back).setOnClickListener { finish() }
        findViewById<View>(R.id.tv_add).setOnClickListener { showEditDialog(-1) }
        val list = findViewById<RecyclerView>(R.id.rv_password)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        // Entries are loaded only here; after this, changes reach the adapter only through save.
        adapter.setItems(PasswordStore.getAll())
        adapter.setOnItemChildClickListener { view, position ->
            val item = adapter.data[position]
            when (view.id) {
                R.id.copy_name_btn -> copy(item.name)
                R.id.copy_password_btn -> copy(item.password)
                R.id.edit_password_btn -> showEditDialog(position)
                // Removes the entry from the adapter's own list in place and saves that same list;
                // save then hands the adapter a new copy of it.
                R.id.delete_password_btn -> save(adapter.data.apply { removeAt(position) })
            }
        }
    }

    /**
     * Puts the text on the clipboard as plain text and confirms with a toast.
     */
    private fun copy(text: String) {
        (getSystemService(CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText("password", text))
        ToastHelper.show("已复制")
    }

    private fun save(list: MutableList<PasswordEntry>) {
        PasswordStore.save(list)
        // The new ArrayList keeps the adapter's list separate from the one passed to
        // PasswordStore.
        adapter.setItems(ArrayList(list))
    }

    /** Adds an entry when [position] is -1, else edits the entry there. */
    private fun showEditDialog(position: Int) {
        val view = layoutInflater.inflate(R.layout.dialog_password, null)
        val types = view.findViewById<RadioGroup>(R.id.rg_type)
        val remarks = view.findViewById<EditText>(R.id.et_remarks)
        val name = view.findViewById<EditText>(R.id.et_name)
        val password = view.findViewById<EditText>(R.id.et_password)
        // getOrNull turns -1 into null, so old is null only when adding.
        val old = adapter.data.getOrNull(position)
        if (old != null) {
            // type is the index of a radio button among rg_type's children; type 1 checks the
            // second button. The save handler reads the checked button back with indexOfChild.
            types.check(types.getChildAt(old.type).id)
            remarks.setText(old.remarks)
            name.setText(old.name)
            password.setText(old.password)
        }
        AlertDialog.Builder(this).setTitle(if (old == null) "添加密码" else "编辑密码").setView(view)
            .setNegativeButton("取消", null)
            .setPositiveButton("保存") { _, _ ->
                val entry = PasswordEntry(types.indexOfChild(types.findViewById(types.checkedRadioButtonId)),
                    remarks.text.toString(), name.text.toString(), password.text.toString())
                // Changing a copy leaves the adapter's list untouched until save replaces it. An
                // add appends to the end, and an edit keeps the entry at its position.
                val list = ArrayList(adapter.data)
                if (old == null) list.add(entry) else list[position] = entry
                save(list)
            }.show()
    }
}
