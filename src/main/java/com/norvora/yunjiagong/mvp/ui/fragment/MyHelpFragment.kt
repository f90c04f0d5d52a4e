/*
 * Lists help topics and, when one is tapped, records analytics and opens MyActivity with that
 * topic's label and page path. Each of the eight topic listeners follows the same steps. It builds
 * a CountEvent, and adds the user id and device type only for a logged-in user with a non-null
 * user and mobile. It sends the Umeng event only in that case but always sends the JAnalytics
 * event. It then starts MyActivity with index 27, the trimmed label as title and a help page path.
 * A separate see_help event is recorded on each onInitView call.
 */
package com.norvora.yunjiagong.mvp.ui.fragment

import android.content.Intent
import android.view.View
import android.widget.TextView

import cn.jiguang.analytics.android.api.CountEvent
import cn.jiguang.analytics.android.api.JAnalyticsInterface

import com.dalmenex.utils.UserManager
import com.norvora.yunjiagong.R
import com.norvora.yunjiagong.base.BaseFragment
import com.norvora.yunjiagong.mvp.ui.activity.MyActivity
import com.umeng.analytics.MobclickAgent

/**
 * Each accessor calls findViewById anew on every use, so the click handlers read the label's
 * current text; the !! throws if the id is absent from the layout.
 */
private val View.tvZOE: TextView get() = findViewById(R.id.tvZOE)!!
private val View.tvOne: TextView get() = findViewById(R.id.tvOne)!!
private val View.tvTwo: TextView get() = findViewById(R.id.tvTwo)!!
private val View.tvThree: TextView get() = findViewById(R.id.tvThree)!!
private val View.tvFour: TextView get() = findViewById(R.id.tvFour)!!
private val View.tvFive: TextView get() = findViewById(R.id.tvFive)!!
private val View.tvSix: TextView get() = findViewById(R.id.tvSix)!!
private val View.tvHuoDong: TextView get() = findViewById(R.id.tvHuoDong)!!

/**
 * Holds no state of its own; onInitView wires the eight listeners and then fires the screen event.
 */
class MyHelpFragment : BaseFragment() {

    override fun getLayoutResource(): Int {
        return R.layout.fragment_my_help
    }

    override fun onInitView() {
        initView()
        setTvTitle(getString(R.string.shiyongbangzhu))

        // Both analytics events are sent before the activity starts, so a tap is tracked even if
        // the user leaves the detail page at once.
        mRootView.tvZOE.setOnClickListener {
            // The same event name literal is used for JAnalytics and Umeng; change both together
            // when renaming.
            val cEvent = CountEvent("see_help_register_logon")
            // The && chain short-circuits, so user.mobile is read only after isLogin() and a
            // non-null user; a guest gets an event with no keys.
            if (UserManager.getInstance().isLogin() && UserManager.getInstance().user != null && UserManager.getInstance().user.mobile != null) {
                // The id is sent as text, and deviceType is always the literal 0 in this file.
                cEvent.addKeyValue("userId", UserManager.getInstance().user.id.toString())
                cEvent.addKeyValue("deviceType","0")
                MobclickAgent.onEvent(context,"see_help_register_logon", mutableMapOf("userId" to UserManager.getInstance().user.id.toString()))
            }
            // Sent outside the if, so JAnalytics records every tap, while Umeng records only taps
            // by users who passed the check.
            JAnalyticsInterface.onEvent(context, cEvent)
            // startActivity below throws if the fragment is no longer attached to an activity.
            val intent = Intent(context, MyActivity::class.java)
            // Every topic uses the same index 27; only the title and html extras differ between
            // topics.
            intent.putExtra("index", 27)
            // The title extra is the label's on-screen text, so editing the label in the layout
            // also changes the detail page title.
            intent.putExtra("title", mRootView.tvZOE.text.toString().trim())
            // A path relative to the server; MyHelpDetailsFragment reads an html extra and appends
            // it to ApiConfig.getBaseUrl(), giving, for example, base URL +
            // help/help_register_logon.html.
            intent.putExtra("html", "help/help_register_logon.html")
            startActivity(intent)
        }
        // Same steps as the tvZOE listener, with its own event name and page.
        mRootView.tvOne.setOnClickListener {
            val cEvent = CountEvent("see_help_new_work")
            if (UserManager.getInstance().isLogin() && UserManager.getInstance().user != null && UserManager.getInstance().user.mobile != null) {
                cEvent.addKeyValue("userId", UserManager.getInstance().user.id.toString())
                cEvent.addKeyValue("deviceType","0")
                // Umeng gets only userId in its map, not deviceType.
                MobclickAgent.onEvent(context, "see_help_new_work", mutableMapOf("userId" to UserManager.getInstance().user.id.toString()))
            }
            JAnalyticsInterface.onEvent(context, cEvent)
            val intent = Intent(context, MyActivity::class.java)
            intent.putExtra("index", 27)
            intent.putExtra("title", mRootView.tvOne.text.toString().trim())
            intent.putExtra("html", "help/help_new_work.html")
            startActivity(intent)
        }
        mRootView.tvTwo.setOnClickListener {
            val cEvent = CountEvent("see_help_browse_work")
            if (UserManager.getInstance().isLogin() && UserManager.getInstance().user != null && UserManager.getInstance().user.mobile != null) {
                cEvent.addKeyValue("userId", UserManager.getInstance().user.id.toString())
                cEvent.addKeyValue("deviceType","0")
                MobclickAgent.onEvent(context, "see_help_browse_work", mutableMapOf("userId" to UserManager.getInstance().user.id.toString()))
            }
            JAnalyticsInterface.onEvent(context, cEvent)
            val intent = Intent(context, MyActivity::class.java)
            intent.putExtra("index", 27)
            intent.putExtra("title", mRootView.tvTwo.text.toString().trim())
            intent.putExtra("html", "help/help_browse_work.html")
            startActivity(intent)
        }
        mRootView.tvThree.setOnClickListener {
            val cEvent = CountEvent("see_help_new_factory")
            if (UserManager.getInstance().isLogin() && UserManager.getInstance().user != null && UserManager.getInstance().user.mobile != null) {
                cEvent.addKeyValue("userId", UserManager.getInstance().user.id.toString())
                cEvent.addKeyValue("deviceType","0")
                MobclickAgent.onEvent(context, "see_help_new_factory", mutableMapOf("userId" to UserManager.getInstance().user.id.toString()))
            }
            JAnalyticsInterface.onEvent(context, cEvent)
            val intent = Intent(context, MyActivity::class.java)
            intent.putExtra("index", 27)
            intent.putExtra("title", mRootView.tvThree.text.toString().trim())
            intent.putExtra("html", "help/help_new_factory.html")
            startActivity(intent)
        }
        mRootView.tvFour.setOnClickListener {
            val cEvent = CountEvent("see_help_browse_factory")
            if (UserManager.getInstance().isLogin() && UserManager.getInstance().user != null && UserManager.getInstance().user.mobile != null) {
                cEvent.addKeyValue("userId", UserManager.getInstance().user.id.toString())
                cEvent.addKeyValue("deviceType","0")
                MobclickAgent.onEvent(context, "see_help_browse_factory", mutableMapOf("userId" to UserManager.getInstance().user.id.toString()))
            }
            JAnalyticsInterface.onEvent(context, cEvent)
            val intent = Intent(context, MyActivity::class.java)
            intent.putExtra("index", 27)
            intent.putExtra("title", mRootView.tvFour.text.toString().trim())
            intent.putExtra("html", "help/help_browse_factory.html")
            startActivity(intent)
        }
        mRootView.tvFive.setOnClickListener {
            val cEvent = CountEvent("see_help_gold_bean")
            if (UserManager.getInstance().isLogin() && UserManager.getInstance().user != null && UserManager.getInstance().user.mobile != null) {
                cEvent.addKeyValue("userId", UserManager.getInstance().user.id.toString())
                cEvent.addKeyValue("deviceType","0")
                MobclickAgent.onEvent(context, "see_help_gold_bean", mutableMapOf("userId" to UserManager.getInstance().user.id.toString()))
            }
            JAnalyticsInterface.onEvent(context, cEvent)
            val intent = Intent(context, MyActivity::class.java)
            intent.putExtra("index", 27)
            intent.putExtra("title", mRootView.tvFive.text.toString().trim())
            intent.putExtra("html", "help/help_gold_bean.html")
            startActivity(intent)
        }
        mRootView.tvSix.setOnClickListener {
            // This event name, like help_activity below, lacks the see_ prefix that the first six
            // topics use.
            val cEvent = CountEvent("help_anti_cheat")
            if (UserManager.getInstance().isLogin() && UserManager.getInstance().user != null && UserManager.getInstance().user.mobile != null) {
                cEvent.addKeyValue("userId", UserManager.getInstance().user.id.toString())
                cEvent.addKeyValue("deviceType","0")
                MobclickAgent.onEvent(context, "help_anti_cheat", mutableMapOf("userId" to UserManager.getInstance().user.id.toString()))
            }
            JAnalyticsInterface.onEvent(context, cEvent)
            val intent = Intent(context, MyActivity::class.java)
            intent.putExtra("index", 27)
            intent.putExtra("title", mRootView.tvSix.text.toString().trim())
            intent.putExtra("html", "help/help_anti_cheat.html")
            startActivity(intent)
        }
        mRootView.tvHuoDong.setOnClickListener {
            val cEvent = CountEvent("help_activity")
            if (UserManager.getInstance().isLogin() && UserManager.getInstance().user != null && UserManager.getInstance().user.mobile != null) {
                cEvent.addKeyValue("userId", UserManager.getInstance().user.id.toString())
                cEvent.addKeyValue("deviceType","0")
                MobclickAgent.onEvent(context, "help_activity", mutableMapOf("userId" to UserManager.getInstance().user.id.toString()))
            }
            JAnalyticsInterface.onEvent(context, cEvent)
            val intent = Intent(context, MyActivity::class.java)
            intent.putExtra("index", 27)
            intent.putExtra("title", mRootView.tvHuoDong.text.toString().trim())
            // To add a topic, add a label id, an accessor, and a listener with its own event name
            // and html path.
            intent.putExtra("html", "help/help_activity.html")
            startActivity(intent)
        }
        // Records a screen-view event on each onInitView call, apart from the per-topic tap
        // events; it uses the same login check, so for guests it goes to JAnalytics only.
        val cEvent = CountEvent("see_help")
        if (UserManager.getInstance().isLogin() && UserManager.getInstance().user != null && UserManager.getInstance().user.mobile != null) {
            cEvent.addKeyValue("userId", UserManager.getInstance().user.id.toString())
            cEvent.addKeyValue("deviceType","0")
            MobclickAgent.onEvent(context, "see_help", mutableMapOf("userId" to UserManager.getInstance().user.id.toString()))
        }
        JAnalyticsInterface.onEvent(context, cEvent)
    }
}
