/*
 * Banner listener whose click handler is empty, so tapping any banner item does nothing.
 */
package app.ui.permission

import com.lfksjjd.jrufhuja.eyruqs.BannerItem
import com.youth.banner.listener.OnBannerListener

object BannerClickIgnorer : OnBannerListener<BannerItem?> {
    override fun OnBannerClick(data: BannerItem?, position: Int) {}
}
