/*
 * Robolectric test of the password list screen, which adds an entry through a dialog and then
 * copies, edits and deletes it from the first list row. Each step is checked in PasswordStore, in
 * the clipboard or in the adapter. row lays out the list so that its first holder exists, and fill
 * completes whichever alert dialog is newest and drains the main looper.
 */
package com.vault.password

import android.app.AlertDialog
import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.RadioGroup
import androidx.recyclerview.widget.RecyclerView
import com.lf.wifi.zyxhwf.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class PasswordScreenTest {

    private fun PasswordActivity.row(id: Int): View {
        val list = findViewById<RecyclerView>(R.id.rv_password)!!
        // Without a measure and layout pass the RecyclerView creates no holders, and
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(id)
    }

    private fun fill(name: String, type: Int = -1) {
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        // A non-negative type checks the radio button at child index 2.
        if (type >= 0) dialog.findViewById<RadioGroup>(R.id.rg_type)!!.run { check(getChildAt(2).id) }
        dialog.findViewById<EditText>(R.id.et_name)!!.setText(name)
        // Each saved entry gets the password "secret", which the copy button must put on the
        // clipboard.
        dialog.findViewById<EditText>(R.id.et_password)!!.setText("secret")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun addEditCopyAndDelete() {
        val activity = Robolectric.buildActivity(PasswordActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.tv_add)!!.performClick()
        fill("Home", 2)
        assertEquals(2, PasswordStore.getAll()[0].type)
        activity.row(R.id.copy_password_btn).performClick()
        val clip = (activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("secret", clip.getItemAt(0).text.toString())
        activity.row(R.id.edit_password_btn).performClick()
        fill("Office")
        // Editing must replace the single entry rather than add a second one.
        assertEquals(listOf("Office"), PasswordStore.getAll().map { it.name })
        activity.row(R.id.copy_name_btn).performClick()
        assertEquals("Office", (activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString())
        activity.row(R.id.delete_password_btn).performClick()
        assertTrue(PasswordStore.getAll().isEmpty())
        // After the delete, both the store and the list adapter must be empty.
        assertEquals(0, activity.findViewById<RecyclerView>(R.id.rv_password)!!.adapter!!.itemCount)
    }
}
