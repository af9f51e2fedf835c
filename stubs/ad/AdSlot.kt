// Stand-in for the ad SDK (ads are not rebuilt): a banner slot stays empty, an ad gate runs its block at once.
package ad.standin

import android.app.Activity
import android.widget.FrameLayout

object AdSlot {

    fun show(activity: Activity, container: FrameLayout) {
        container.removeAllViews()
    }

    fun runAfterCheck(activity: Activity, block: () -> Unit) {
        block()
    }
}
