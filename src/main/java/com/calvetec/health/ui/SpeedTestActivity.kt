/*
 * Shows a grid of named entries for one of three categories, picked by the "type" intent extra,
 * and gives an entry a random speed figure when it is tapped. initView reads the type and sets the
 * title and close button. initData then builds the adapter, fills items for that type and hands
 * the list over. The click listener indexes items by the adapter's position, so both must keep the
 * same order.
 */
package com.calvetec.health.ui

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import app.core.ui.util.installedApps
import app.core.ui.util.randomInt
import app.banner.ui.home.adapter.SpeedResultAdapter
import common.utils.app.helper.ItemClickBinder
import com.common.base.utils.StatusBarHelper
import com.eltevio.zxvcnms.uyryaush.nvshdiid.BaseActivity
import com.lf.wifi.zyxhwf.R
import com.wifi.speed.model.SpeedItem
import kotlinx.android.synthetic.main.activity_speed_test.*

class SpeedTestActivity:BaseActivity() {
    override fun onBackPressed() {
        super.onBackPressed()

    }

    // Created in initData and null until then, hence the safe calls.
    var adapter: SpeedResultAdapter? = null
    override fun onResume() {
        super.onResume()
    }
    var items: MutableList<SpeedItem> = ArrayList()
    // Defaults to 1. Any value outside 1 to 3 leaves the title unset and items empty, and makes
    // getSpeed return "0.00".
    var type = 1

    // Simulated speed: a random base value scaled by a factor that depends on the category and position
    fun getSpeed(position: Int) : String{
        val speed = randomInt(50, 80)
        // Typed Any because the branches yield both Double and Int results, and the unmatched-type
        // default stays a String.
        var res: Any ="0.00"
        when (type) {
            1 -> {
                res = if (position >= 0 && position <= 2) {
                    speed * 1.2
                }
                else if(position >= 3 && position <= 5){
                    speed * 1.5
                }
                else {
                    speed * 1.8
                }

            }

            2 -> {
                res =  when (position) {
                    2,3,4->{
                        speed * 1.6
                    }
                    0,1,7,8,10->{
                        speed * 1.2
                    }
                    else -> {
                        // Int times Int stays an Int, so a speed of 60 gives "120" with no decimal
                        // part.
                        speed * 2
                    }
                }
            }

            3 -> {
                res = when (position) {
                    in 0 .. 3->{
                        speed * 1.4
                    }
                    in 4 .. 6->{
                        // Multiplying by 1.0 only turns the Int into a Double, so 60 becomes
                        // "60.0".
                        speed * 1.0
                    }
                    else -> {
                        speed * 1.6
                    }
                }
            }

        }
        // The template calls toString(), so Doubles print with Kotlin's default formatting rather
        // than a fixed two decimals.
        return "${res}"
    }
    override fun initView(savedInstanceState: Bundle?) {
        StatusBarHelper.applyTitleBar(this,rl_waste)
        StatusBarHelper.setLightMode(this,false)
        // Must run before initData, which reads type to choose the adapter setup and the item
        // names.
        type= intent.getIntExtra("type", 1)
        when(type){
            1-> tv_title.text="购物测速"
            2-> tv_title.text="视频测速"
            3-> tv_title.text="游戏测速"
        }
        // The close button goes through onBackPressed, so it behaves exactly like the system back
        // key.
        ItemClickBinder.bind(im_finish, object : ItemClickBinder.ClickAction {
            override fun onClick() {
                onBackPressed()
            }
        })

    }

    override fun initData() {
        adapter = SpeedResultAdapter(this,installedApps(this),type)
        recycle.layoutManager = GridLayoutManager(this,3 )
        recycle.adapter = adapter
        // With no item animator, notifyItemChanged redraws the tapped cell without the default
        // change animation.
        recycle.itemAnimator = null;
        // The item argument is ignored. Every tap sets a new random speed, so tapping an entry
        // again replaces its figure.
        adapter?.clickListener = { position, item ->
            items[position].select = true
            items[position].speed = getSpeed(position)
            adapter?.notifyItemChanged(position)
        }
        when(type){
            1->{
                items.add(SpeedItem("拼多多"))
                items.add(SpeedItem("淘宝"))
                items.add(SpeedItem("京东"))
                items.add(SpeedItem("淘特"))
                items.add(SpeedItem("山姆会员"))
                items.add(SpeedItem("苏宁易购"))
                items.add(SpeedItem("省钱快报"))
                items.add(SpeedItem("返利网"))
                items.add(SpeedItem("盒马"))
                items.add(SpeedItem("永辉生活"))
                items.add(SpeedItem("叮咚买菜"))
                items.add(SpeedItem("微店"))
            }
            2->{
                items.add(SpeedItem("抖音"))
                items.add(SpeedItem("快手"))
                items.add(SpeedItem("好看视频"))
                items.add(SpeedItem("人人视频"))
                items.add(SpeedItem("迅雷"))
                items.add(SpeedItem("乐视视频"))
                items.add(SpeedItem("西瓜视频"))
                items.add(SpeedItem("优酷视频"))
                items.add(SpeedItem("腾讯视频"))
                items.add(SpeedItem("咪咕视频"))
                items.add(SpeedItem("爱奇艺"))
                items.add(SpeedItem("搜狐视频"))
                items.add(SpeedItem("好剧影视大全"))
            }

            3->{
                items.add(SpeedItem("开心消消乐"))
                items.add(SpeedItem("三国志"))
                items.add(SpeedItem("捕鱼大作战"))
                items.add(SpeedItem("地铁跑酷"))
                items.add(SpeedItem("欢乐真人麻将"))
                items.add(SpeedItem("欢乐斗地主"))
                items.add(SpeedItem("双扣全集"))
                items.add(SpeedItem("俄罗斯方块"))
                items.add(SpeedItem("贪吃蛇大作战"))
                items.add(SpeedItem("华容道"))
                items.add(SpeedItem("纸牌游戏"))
                items.add(SpeedItem("拳皇"))
            }
        }
        // Runs after the listener is set and the list is filled, so the first bind already sees
        // every entry.
        adapter?.setItems(items)
    }

    override fun getLayoutId(): Int = R.layout.activity_speed_test
}
