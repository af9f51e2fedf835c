/*
 * Binds PasswordEntry rows to a type icon and the remarks, name and password text. The four button
 * ids are registered as child-click targets, so taps on them reach the adapter's child-click
 * listener instead of counting as a row click.
 */
package app.ui.home.adapter

import android.app.Activity
import app.R
import app.recycler.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.vault.password.entity.PasswordEntry

class PasswordAdapter(activity: Activity) :

    BaseQuickAdapter<PasswordEntry, BaseViewHolder>(R.layout.item_password) {
    init {
        addChildClickViewIds(R.id.copy_name_btn, R.id.copy_password_btn, R.id.edit_password_btn, R.id.delete_password_btn)
    }

    override fun convert(holder: BaseViewHolder, item: PasswordEntry) {
        // Types 0 to 3 each pick an icon. Any other type sets no image, so the view keeps whatever
        // it last showed.
        when (item.type) {
            0 -> holder.setImageResource(R.id.type_icon, R.mipmap.ic_folder)
            1 -> holder.setImageResource(R.id.type_icon, R.mipmap.ic_home)
            2 -> holder.setImageResource(R.id.type_icon, R.mipmap.ic_school)
            3 -> holder.setImageResource(R.id.type_icon, R.mipmap.ic_user)
        }
        holder.setText(R.id.remarks_text, item.remarks)
        holder.setText(R.id.name_text, item.name)
        holder.setText(R.id.password_text, item.password)
    }

}
