/*
 * Shows the signed-in user's reputation score above a paged list of reputation log entries.
 * onInitView builds a LogPresenter, binds a CreditAdapter to a shared list and wires swipe-refresh
 * and load-more before asking for the first page. The presenter answers through onList, which
 * appends rows and picks the empty or last-page state. onLoadMore and onRefresh both act after a
 * 500 ms delay: the first raises PAGE, and the second clears the list and resets PAGE to 1, so the
 * page number and list contents move together. Each open is counted in JAnalytics, and also in
 * MobclickAgent for a logged-in user.
 */
package com.norvora.yunjiagong.mvp.ui.fragment

import android.content.Intent
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import android.view.View
import android.widget.TextView

import cn.jiguang.analytics.android.api.CountEvent
import cn.jiguang.analytics.android.api.JAnalyticsInterface

import app.contract.LogListContract
import com.dalmenex.mvp.bean.LogBean
import com.dalmenex.mvp.presenter.LogPresenter
import com.dalmenex.utils.DelayedRunner
import com.dalmenex.utils.ProgressConstants
import com.dalmenex.utils.ToastUtils
import com.dalmenex.utils.UserManager
import com.dalmenex.utils.recycler.XRecyclerHelper
import com.dalmenex.utils.viewtype.ProgressActivity
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.norvora.yunjiagong.R
import com.norvora.yunjiagong.base.BaseFragment
import com.norvora.yunjiagong.mvp.ui.adapter.CreditAdapter
import com.umeng.analytics.MobclickAgent

class CreditFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener, LogListContract.View2, XRecyclerView.LoadingListener {
    /**
     * The adapter is built over this instance, and refresh clears it in place rather than
     * reassigning it, so the adapter keeps seeing the same rows.
     */
    private lateinit var list: ArrayList<LogBean>
    private lateinit var adapter: CreditAdapter
    private lateinit var presenter: LogPresenter

    override fun getLayoutResource(): Int {
        return R.layout.fragment_credit
    }

    override fun onInitView() {
        presenter = LogPresenter(context, this)
        initView()
        setTvTitle(getString(R.string.my_credit))
        (mRootView.findViewById<TextView>(R.id.tvCreditNumber)!!).setText(UserManager.getInstance().user.reputationScore.toString())
        // Created just before the adapter, which is given this list at construction.
        list = ArrayList()
        adapter = CreditAdapter(context, R.layout.item_liushuizhang, list)
        XRecyclerHelper.getInstance().initRecyclerView(context, mRootView.findViewById<XRecyclerView>(R.id.xRecyclerView)!!)
        (mRootView.findViewById<XRecyclerView>(R.id.xRecyclerView)!!).setAdapter(adapter)
        (mRootView.findViewById<XRecyclerView>(R.id.xRecyclerView)!!).setPullRefreshEnabled(false)
        (mRootView.findViewById<XRecyclerView>(R.id.xRecyclerView)!!).setLoadingMoreEnabled(true)
        (mRootView.findViewById<XRecyclerView>(R.id.xRecyclerView)!!).setLoadingListener(this)
        (mRootView.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)!!).setOnRefreshListener(this)
        (mRootView.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)!!).setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary)
        initData()
        val countEvent = CountEvent("see_credit")
        // The userId and device type are added only for a logged-in user whose user and mobile are
        // non-null; otherwise the JAnalytics event below is still sent, just without those keys.
        if (UserManager.getInstance().isLogin() && UserManager.getInstance().user != null && UserManager.getInstance().user.mobile != null) {
            countEvent.addKeyValue("userId", UserManager.getInstance().user.id.toString())
            countEvent.addKeyValue("deviceType", "0")
            MobclickAgent.onEvent(context, "see_credit", hashMapOf("userId" to UserManager.getInstance().user.id.toString()))
        }
        JAnalyticsInterface.onEvent(context, countEvent)
    }

    fun initData() {
        // Asks for page PAGE with SIZE rows; the 3 is passed to the presenter unchanged.
        presenter.loadLogs(PAGE, SIZE, 3)
    }

    private fun noData() {
        (mRootView.findViewById<ProgressActivity>(R.id.progressActivity)!!).setTitle("暂无信誉度明细")
    }

    override fun onSuccess() {
        (mRootView.findViewById<ProgressActivity>(R.id.progressActivity)!!).showContent()
    }

    override fun showLoading() {
        (mRootView.findViewById<ProgressActivity>(R.id.progressActivity)!!).showLoading()
    }

    override fun hideLoading() {
        (mRootView.findViewById<XRecyclerView>(R.id.xRecyclerView)!!).refreshComplete()
        (mRootView.findViewById<XRecyclerView>(R.id.xRecyclerView)!!).loadMoreComplete()
    }

    override fun showMessage(message: String?) {
        ToastUtils.show(message)
    }

    fun launchActivity(intent: Intent?) {

    }

    override fun killMyself() {

    }

    override fun onList(data: List<LogBean>?) {
        // The list call answers only the rows: content, empty and last-page states are set here.
        onSuccess()
        // If SIZE is 10, an empty first page shows the empty view, while an empty later page or a
        // page of 7 rows marks no more. A full page of 10 leaves load-more on.
        if (data == null || data.isEmpty()) { if (PAGE == 1) onEmpty() else onNoMore() }
        else if (data.size < SIZE) onNoMore()
        if (null != data) {
            // Rows are appended, never replacing, so a reload from page 1 depends on onRefresh
            // having cleared the list first.
            list.addAll(data)
            adapter.notifyDataSetChanged()
        }
    }

    override fun onError(message: String?) {
        showMessage(message)
    }

    fun onEmpty() {
        (mRootView.findViewById<ProgressActivity>(R.id.progressActivity)!!).showEmpty(ContextCompat.getDrawable(context!!, R.mipmap.bg_biaoqing), ProgressConstants.EMPTY_TITLE, ProgressConstants.EMPTY_CONTENT)
        (mRootView.findViewById<ProgressActivity>(R.id.progressActivity)!!).refreshEmptyView()
        // noData runs after showEmpty and refreshEmptyView, so its title is applied last.
        noData()
    }

    fun onError() {
        (mRootView.findViewById<ProgressActivity>(R.id.progressActivity)!!).showError(ContextCompat.getDrawable(context!!, R.mipmap.monkey_cry), ProgressConstants.ERROR_TITLE, ProgressConstants.ERROR_CONTENT, ProgressConstants.ERROR_BUTTON, View.OnClickListener {
            // Retry goes through onRefresh, which restarts from page 1.
            onRefresh()
        })
    }

    fun onNoMore() {
        (mRootView.findViewById<XRecyclerView>(R.id.xRecyclerView)!!).setNoMore(true)
    }

    override fun onLoadMore() {
        DelayedRunner.getInstance().postDelayed(500, DelayedRunner.Callback2 {
            // PAGE is raised inside the delayed callback, just before the request reads it.
            PAGE++
            initData()
        })
    }

    override fun onRefresh() {
        // The swipe spinner is stopped at once; the ProgressActivity loading view shows progress
        // instead.
        if ((mRootView.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)!!).isRefreshing)
            (mRootView.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)!!).isRefreshing = false
        // Cleared before the delayed reload, so old rows are not followed by page 1 again when
        // onList appends.
        list.clear()
        adapter.notifyDataSetChanged()
        (mRootView.findViewById<ProgressActivity>(R.id.progressActivity)!!).showLoading()
        DelayedRunner.getInstance().postDelayed(500, DelayedRunner.Callback2 {
            (mRootView.findViewById<XRecyclerView>(R.id.xRecyclerView)!!).setLoadingMoreEnabled(true)
            PAGE = 1
            initData()
        })
    }
}
