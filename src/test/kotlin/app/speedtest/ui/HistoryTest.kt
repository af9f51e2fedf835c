/*
 * Tests the speed history list, the app icon adapter's fallback and the generated Glide request
 * types. The history test stores two records, then opens the history screen through the host's
 * history button. It lays out the list by hand so that the first row can be read. The icon test
 * binds an app item whose APK path doesn't exist and checks the size text and the default icon.
 * The Glide test builds a request manager from stub lifecycle and tree objects.
 */
package app.speedtest.ui

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.backup.apk.common.AppItem
import app.ui.home.adapter.AppIconAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import app.glide.generated.GlideRequestManager
import app.glide.generated.GlideRequestOptions
import com.bumptech.glide.manager.Lifecycle
import com.bumptech.glide.manager.LifecycleListener
import com.bumptech.glide.manager.RequestManagerTreeNode
import com.lf.wifi.zyxhwf.R
import com.record.speed.history.page.SpeedHistoryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HistoryTest {
    @Test
    fun historyShowsNewestFirst() {
        // Cleared first so that only these two records are counted.
        SpeedHistoryStore.clear()
        SpeedHistoryStore.add(SpeedRecord().apply { createTime = "a" })
        SpeedHistoryStore.add(SpeedRecord().apply { createTime = "b" })
        val host = Robolectric.buildActivity(SpeedTestHostActivity::class.java).setup().get()
        host.findViewById<View>(R.id.iv_history).performClick()
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(SpeedHistoryActivity::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(SpeedHistoryActivity::class.java, intent).setup().get()
        val rv = activity.findViewById<RecyclerView>(R.id.rv_history)
        // Measuring and laying out at 1000 by 2000 px creates the child views; otherwise
        // getChildAt(0) would have no row to read.
        rv.measure(0, 0); rv.layout(0, 0, 1000, 2000)
        assertEquals(2, rv.adapter!!.itemCount)
        // b was added last but shows first, so the list is newest first.
        assertEquals("b", rv.getChildAt(0).findViewById<TextView>(R.id.speed_test_time).text.toString())
    }

    @Test
    fun iconFallback() {
        val ctx = ApplicationProvider.getApplicationContext<Context>()
        val adapter = AppIconAdapter(ctx)
        // 2048 bytes is expected to read 2.00 KB, and the missing APK is expected to make the icon
        // fall back to ic_android.
        adapter.setItems(listOf(AppItem("x", "/nope.apk", 2048L)))
        val parent = FrameLayout(ctx)
        val holder = adapter.onCreateViewHolder(parent, 0)
        adapter.onBindViewHolder(holder, 0)
        assertEquals("2.00 KB", holder.getView<TextView>(app.R.id.size).text.toString())
        assertEquals(app.R.mipmap.ic_android, shadowOf(holder.getView<ImageView>(app.R.id.app_icon).drawable).createdFromResId)
    }

    @Test
    fun optionsWrapped() {
        val ctx = ApplicationProvider.getApplicationContext<Context>()
        // A no-op lifecycle and an empty tree are enough for the request manager's constructor.
        val lifecycle = object : Lifecycle {
            override fun addListener(l: LifecycleListener) {}
            override fun removeListener(l: LifecycleListener) {}
        }
        val tree = object : RequestManagerTreeNode { override fun getDescendants() = emptySet<com.bumptech.glide.RequestManager>() }
        val rm = GlideRequestManager(Glide.get(ctx), lifecycle, tree, ctx)
        rm.setDefaultRequestOptions(RequestOptions().override(10))
        // Chaining override on the result must keep the generated GlideRequest type.
        val b = rm.load("x").override(5)
        assertTrue(b is app.glide.generated.GlideRequest<*>)
    }
}
