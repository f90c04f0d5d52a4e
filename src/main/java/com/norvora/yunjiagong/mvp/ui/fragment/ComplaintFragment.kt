/*
 * Shows a complaint screen about a poster and submits the reason the user picks. On setup, the
 * fragment reads a HuoBean from the host activity's intent and fills a header with that user's
 * name, company, order counts and avatar. It then lists fixed reasons in a single-choice
 * RecyclerView. Tapping save sends the checked reason and the typed remark through
 * ComplaintPresenter and logs the same event to both JAnalytics and Umeng. The presenter reports
 * back through the ComplaintView callbacks: a success shows a thank-you dialog that closes the
 * activity, and an error shows a toast.
 */
package com.norvora.yunjiagong.mvp.ui.fragment

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import cn.jiguang.analytics.android.api.CountEvent
import cn.jiguang.analytics.android.api.JAnalyticsInterface

import app.contract.ComplaintContract
import com.dalmenex.mvp.bean.Complaint as ComplaintBean
import com.dalmenex.mvp.bean.ComplaintConfig
import com.dalmenex.mvp.bean.ComplaintResponse
import com.dalmenex.mvp.bean.HuoBean
import com.dalmenex.mvp.presenter.ComplaintPresenter
import com.dalmenex.utils.UserManager
import com.dalmenex.utils.ToastUtils
import com.dalmenex.utils.recycler.RecyclerAdapter
import com.dalmenex.utils.recycler.XRecyclerHelper
import com.dalmenex.utils.ImageLoader2
import com.dalmenex.utils.DelayedRunner
import com.dalmenex.utils.CommonUtils
import com.norvora.yunjiagong.R
import com.norvora.yunjiagong.base.BaseFragment
import com.norvora.yunjiagong.enume.ComplaintTypeEnum
import com.norvora.yunjiagong.mvp.ui.adapter.ComplaintAdapter
import com.norvora.yunjiagong.utils.dialog.HintDialog
import com.umeng.analytics.MobclickAgent

class ComplaintFragment : BaseFragment(), ComplaintContract.ComplaintView, RecyclerAdapter.OnItemClickListener<ComplaintBean> {
    private lateinit var presenter: ComplaintPresenter
    /**
     * Holds the reason rows; each row's isCheck drives the adapter's display and decides which
     * content the save button submits.
     */
    private var list = ArrayList<ComplaintBean>()
    private lateinit var adapter: ComplaintAdapter
    /**
     * Set once in onInitView from the intent and read again at submit for type, no and userId, so
     * it must be assigned before any click can fire.
     */
    private lateinit var bean: HuoBean

    override fun getLayoutResource(): Int {
        return R.layout.fragment_complaint
    }

    override fun onInitView() {
        // Created before anything else so a submit always finds it; it is given this fragment as
        // the view for its callbacks.
        presenter = ComplaintPresenter(context, this)
        initView()
        setTvTitle("投诉")
        // The starting activity must put a HuoBean under "bean"; a missing extra or another type
        // makes this cast throw and the screen fails to open.
        bean = activity!!.intent.getSerializableExtra("bean") as HuoBean
        // Assigned even when user is null, in which case the name view gets null text.
        mRootView.findViewById<TextView>(R.id.tvName)!!.text = bean.user?.realName

        if (bean.user != null) {
            if (bean.user.companyName != null && bean.user.companyName.isNotEmpty()) {
                // Wrapped in parentheses only for a non-empty name; otherwise the view keeps
                // whatever its layout shows.
                mRootView.findViewById<TextView>(R.id.tvCompanyName)!!.text = "(" + bean.user.companyName + ")"
            }

            // For example, releaseWorkCnt 12 and orderCnt 3 give "发单量: 12     接单量: 3".
            mRootView.findViewById<TextView>(R.id.tvOrderNum)!!.text= "发单量: " + bean.user.releaseWorkCnt + "     接单量: " + bean.user.orderCnt

            // A null or empty avatar falls back to the default_error drawable with center crop,
            // while a real URL is loaded fit-XY.
            if (bean.user.avatar != null) {
                if (bean.user.avatar.isNotEmpty()) {
                    CommonUtils.log(bean.user.avatar)
                    ImageLoader2.instance.loadUrlFitXY(context, bean.user.avatar, mRootView.findViewById<ImageView>(R.id.ivIconHead))
                } else {
                    ImageLoader2.instance.loadResourceCenterCrop(context, R.drawable.default_error, mRootView.findViewById<ImageView>(R.id.ivIconHead))
                }
            } else {
                ImageLoader2.instance.loadResourceCenterCrop(context, R.drawable.default_error, mRootView.findViewById<ImageView>(R.id.ivIconHead))
            }
        }

        // A non-null releaseWork picks the "huo_" event names here and the releaseWork order at
        // submit. Otherwise the "cj_" names and workOrder are used. The check at submit must stay
        // in step with this one.
        // Only a released work carries a type (撮合型/报价型/任务型), so it tells the two apart.
        if (bean.type != 0){
            val event = CountEvent("huo_to_complain")
            // The JAnalytics event is always sent, but userId and deviceType are added, and Umeng
            // is called, only for a logged-in user with a non-null mobile.
            if (UserManager.getInstance().isLogin() && UserManager.getInstance().getUser() != null) {
                if (UserManager.getInstance().getUser().mobile != null) {
                    event.addKeyValue("userId", UserManager.getInstance().getUser().id.toString())
                    event.addKeyValue("deviceType", "0")
                    val map = HashMap<String, String>()
                    map["userId"] = UserManager.getInstance().getUser().id.toString()
                    MobclickAgent.onEvent(context, "huo_to_complain", map)
                }
            }
            JAnalyticsInterface.onEvent(context, event)
        }else{
            val event = CountEvent("cj_to_complain")
            if (UserManager.getInstance().isLogin() && UserManager.getInstance().getUser() != null) {
                if (UserManager.getInstance().getUser().mobile != null) {
                    event.addKeyValue("userId", UserManager.getInstance().getUser().id.toString())
                    event.addKeyValue("deviceType", "0")
                    val map = HashMap<String, String>()
                    map["userId"] = UserManager.getInstance().getUser().id.toString()
                    MobclickAgent.onEvent(context, "cj_to_complain", map)
                }
            }
            JAnalyticsInterface.onEvent(context, event)
        }
        // Seven fixed reasons with the first pre-checked, so saving without tapping anything
        // submits the first label.
        list = ArrayList()
        list.add(ComplaintBean("虚假信息", true))
        list.add(ComplaintBean("图片和文字不符", false))
        list.add(ComplaintBean("不相关广告信息", false))
        list.add(ComplaintBean("涉嫌色情", false))
        list.add(ComplaintBean("涉嫌反动", false))
        list.add(ComplaintBean("涉嫌恐吓和诈骗", false))
        list.add(ComplaintBean("其他", false))
        adapter = ComplaintAdapter(activity, R.layout.item_toushu, list)
        // The helper prepares the RecyclerView before the adapter is attached to it.
        XRecyclerHelper.getInstance().initRecyclerView(activity, mRootView.findViewById<RecyclerView>(R.id.recyclerView))
        mRootView.findViewById<RecyclerView>(R.id.recyclerView)!!.adapter = adapter
        // This fragment's onItemClick turns the list into a single choice.
        adapter.setOnItemClickListener(this)

        mRootView.findViewById<TextView>(R.id.tvSave)!!.setOnClickListener {
            // The last checked reason is submitted
            var content: String? = null
            list.filter { it.isCheck }
                    .forEach {
                        content = it.content
                    }
            // The prompt only appears if no row is checked, which happens when a tap delivers a
            // null bean and onItemClick clears every row.
            if (content == null || content!!.isEmpty()) {
                showMessage("请选择投诉内容")
            } else {
                // Both branches submit the same arguments; only the analytics event names differ.
                if (bean.type != 0){
                    // The complaint targets bean.userId, while the event's targetId comes from
                    // bean.user?.id and becomes the text "null" when user is null.
                    submitComplaint( bean.no,content, mRootView.findViewById<EditText>(R.id.etRemark)!!.text.toString(), bean.userId)
                    val event = CountEvent("huo_to_complain_submit")
                            .addKeyValue("content", content)
                            .addKeyValue("no", bean.no)
                            .addKeyValue("targetId", bean.user?.id.toString())
                            .addKeyValue("remark", mRootView.findViewById<EditText>(R.id.etRemark)!!.text.toString())
                    if (UserManager.getInstance().isLogin() && UserManager.getInstance().getUser() != null) {
                        if (UserManager.getInstance().getUser().mobile != null) {
                            event.addKeyValue("userId", UserManager.getInstance().getUser().id.toString())
                            event.addKeyValue("deviceType", "0")
                            val map = HashMap<String, String>()
                            map["userId"] = UserManager.getInstance().getUser().id.toString()
                            MobclickAgent.onEvent(context, "huo_to_complain_submit", map)
                        }
                    }
                    JAnalyticsInterface.onEvent(context, event)
                }else{
                    submitComplaint( bean.no,content, mRootView.findViewById<EditText>(R.id.etRemark)!!.text.toString(), bean.userId)
                    val event = CountEvent("cj_to_complain_submit")
                            .addKeyValue("content", content)
                            .addKeyValue("no", bean.no)
                            .addKeyValue("targetId", bean.user?.id.toString())
                            .addKeyValue("remark", mRootView.findViewById<EditText>(R.id.etRemark)!!.text.toString())
                    if (UserManager.getInstance().isLogin() && UserManager.getInstance().getUser() != null) {
                        if (UserManager.getInstance().getUser().mobile != null) {
                            event.addKeyValue("userId", UserManager.getInstance().getUser().id.toString())
                            event.addKeyValue("deviceType", "0")
                            val map = HashMap<String, String>()
                            map["userId"] = UserManager.getInstance().getUser().id.toString()
                            MobclickAgent.onEvent(context, "cj_to_complain_submit", map)
                        }
                    }
                    JAnalyticsInterface.onEvent(context, event)
                }
            }

        }
    }

    /**
     * The complaint about the poster: the work's number, the chosen reason and the remark.
     */
    private fun submitComplaint(no: String?, content: String?, remark: String, userId: Int) {
        val complaint = ComplaintBean()
        // The type is the enum constant's code turned into a string.
        complaint.type = ComplaintTypeEnum.投诉信息.getCode().toString()
        complaint.setOrderNo(no)
        // The Int id is widened to the Long the bean takes.
        complaint.setTargetId(userId.toLong())
        complaint.content = content
        complaint.remark = remark
        // Nothing else happens here; the fragment reacts only when the presenter calls back the
        // ComplaintView methods below.
        presenter.submitComplaint(complaint)
    }

    override fun onData(data: ComplaintResponse?) {
    }

    override fun onReasonList(list: List<ComplaintConfig>?) {
    }

    override fun onComplainList(list: List<ComplaintResponse>?) {
    }

    /**
     * Errors reuse showMessage, so they appear as a toast.
     */
    override fun onError(message: String?) {
        showMessage(message)
    }

    /**
     * Clears every row, then checks the tapped one; with rows A(checked), B, C, tapping C leaves
     * only C checked, and the save button then submits C's content.
     */
    override fun onItemClick(p: ViewGroup?, v: View?, bean: ComplaintBean?, pos: Int) {
        list.forEach {
            it.isCheck = false
        }
        // A null bean leaves every row unchecked, which makes save show the prompt.
        bean?.isCheck = true
        // A full refresh is needed because the previously checked row must redraw as well.
        adapter.notifyDataSetChanged()
    }

    override fun onItemLongClick(p: ViewGroup?, v: View?, bean: ComplaintBean?, pos: Int): Boolean {
        // Returning false leaves long presses unconsumed.
        return false
    }

    override fun onSuccess() {
        val hintDialog = HintDialog(context)
        // The dialog is shown first and then filled, and its buttons are hidden, so it can only be
        // dismissed or closed by the timer.
        hintDialog.show()
        hintDialog.setTitle("投诉提示")
        hintDialog.setContent("感谢您的投诉意见，我们会认真核实处理，并第一时间告诉您处理结果；维护平台的信息的真实性，是示例平台的头等大事！")
        hintDialog.setBtnVisibility(false)
        // Any dismissal, whether timed or by the user, finishes the host activity.
        hintDialog.setOnDismissListener { activity!!.finish() }

        // Dismisses the dialog after the 3000 delay given to DelayedRunner, and the listener above
        // then closes the screen.
        DelayedRunner.getInstance().runDelayed(3000, object : DelayedRunner.Callback2 {
            override fun postDelayed() {
                hintDialog.dismiss()
            }
        })
    }

    override fun showLoading() {
        showLoadingView()
    }

    override fun hideLoading() {
        hideLoadingView()
    }

    override fun showMessage(message: String?) {
        ToastUtils.show(message)
    }

    fun launchActivity(intent: Intent?) {
    }

    override fun killMyself() {
        // Unlike onSuccess, this closes the host activity immediately, with no dialog.
        activity!!.finish()
    }
}
