/*
 * Shows the signed-in user's wallet balance above a paged transaction log, and opens the bank
 * card, withdraw and recharge screens. onInitView wires the buttons and the list, then asks
 * LogPresenter for a page, while onResume asks UserPresenter for the user every time the fragment
 * resumes. A user reply is stored in UserManager, and the balance text is then redrawn from that
 * stored bean. Log pages arrive in onList and are appended to one shared list behind MoneyAdapter,
 * and PAGE decides whether an empty or failed reply replaces the whole screen. Swipe refresh and
 * scroll-to-end paging both reload after a 500 ms delay that first sets PAGE.
 */
package com.norvora.yunjiagong.mvp.ui.fragment

import android.content.Intent
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView

import cn.jiguang.analytics.android.api.CountEvent
import cn.jiguang.analytics.android.api.JAnalyticsInterface

import app.contract.LogListContract
import app.contract.UserInfoContract
import com.dalmenex.mvp.bean.LogBean
import com.dalmenex.mvp.bean.UserBean
import com.dalmenex.mvp.presenter.UserPresenter
import com.dalmenex.mvp.presenter.LogPresenter
import com.dalmenex.utils.ToastUtils
import com.dalmenex.utils.UserManager
import com.dalmenex.utils.Constants
import com.dalmenex.utils.DelayedRunner
import com.dalmenex.utils.recycler.XRecyclerHelper
import com.dalmenex.utils.CommonUtils
import com.dalmenex.utils.viewtype.ProgressActivity
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.norvora.yunjiagong.R
import com.norvora.yunjiagong.base.BaseFragment
import com.norvora.yunjiagong.mvp.ui.activity.BankCardActivity
import com.norvora.yunjiagong.mvp.ui.activity.RechargeWalletActivity
import com.norvora.yunjiagong.mvp.ui.activity.WithdrawActivity
import com.norvora.yunjiagong.mvp.ui.adapter.MoneyAdapter
import com.umeng.analytics.MobclickAgent
import com.zhy.autolayout.AutoLinearLayout

class MyMoneyFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener, UserInfoContract.View2, LogListContract.View2, XRecyclerView.LoadingListener {

    private lateinit var mPresenter: UserPresenter
    override fun getLayoutResource(): Int {
        return R.layout.fragment_my_money
    }

    override fun onInitView() {
        mPresenter = UserPresenter(context, this)
        lp = LogPresenter(context, this)
        initView()
        setTvTitle(getString(R.string.wodeyue))
        mRootView.findViewById<AutoLinearLayout>(R.id.allYHK)!!.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                if (UserManager.getInstance().isLogin())
                {
                    // A logged-out click does nothing; when logged in, only a userVerifyStatus
                    // above 2 opens the bank card screen, and any lower value gets a toast
                    // instead.
                    if (UserManager.getInstance().getUserBean().userVerifyStatus > 2) {
                        intent2Activity(BankCardActivity::class.java)
                    } else {
                        ToastUtils.show("请完成个人高级认证后，再添加银行卡")
                    }
                }
            }
        })
        mRootView.findViewById<AutoLinearLayout>(R.id.allZHTX)!!.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                if (UserManager.getInstance().isLogin())
                {
                    if (UserManager.getInstance().getUserBean().userVerifyStatus > 2) {
                        // The amount is read back from the text shown in tvMoney. onUserInfo
                        // writes that text whenever the user bean is present.
                        var res = mRootView.findViewById<TextView>(R.id.tvMoney)!!.text.toString().toDouble()
                        // A balance whose text parses to 0 only gets the message, while any
                        // positive amount opens the withdraw screen.
                        if (res > 0) {
                            intent2Activity(WithdrawActivity::class.java)
                        } else {
                            showMessage("金额为0.0元，不可提现")
                        }
                    } else {
                        ToastUtils.show("请完成个人高级认证后，再进行提现")
                    }
                }
            }
        })
        mRootView.findViewById<AutoLinearLayout>(R.id.allCZ)!!.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                // Recharge needs neither login nor verification, unlike the two handlers above.
                intent2Activity(RechargeWalletActivity::class.java)
            }
        })
        list = ArrayList()
        adapter = MoneyAdapter(context,R.layout.item_liushuizhang,list)
        XRecyclerHelper.getInstance().initRecyclerView(context, mRootView.findViewById<XRecyclerView>(R.id.xRecyclerView))
        mRootView.findViewById<XRecyclerView>(R.id.xRecyclerView)!!.adapter = adapter
        // Pull-to-refresh is off on the recycler, so onRefresh comes only from swipeRefresh and
        // the recycler reports only onLoadMore.
        mRootView.findViewById<XRecyclerView>(R.id.xRecyclerView)!!.setPullRefreshEnabled(false)
        mRootView.findViewById<XRecyclerView>(R.id.xRecyclerView)!!.setLoadingMoreEnabled(true) //上拉加载更多
        mRootView.findViewById<XRecyclerView>(R.id.xRecyclerView)!!.setLoadingListener(this)//刷新和加载更多监听
        mRootView.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)!!.setOnRefreshListener(this)
        //设置下拉刷新进度动画的颜色
        mRootView.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)!!.setColorSchemeResources(R.color.colorPrimary,
                R.color.colorPrimary)
        val event = CountEvent("see_money")

        // The Umeng event is sent only for a logged-in user with a stored mobile number, while the
        // JAnalytics event below is always sent and carries key values only in that same case.
        if (UserManager.getInstance().isLogin() && UserManager.getInstance().getUserBean() != null && UserManager.getInstance().getUserBean().mobile != null) {
            event.addKeyValue("userId",UserManager.getInstance().getUserBean().id.toString())
            event.addKeyValue("deviceType", "0")
            val map: MutableMap<String, String> = HashMap()
            map.put("userId", UserManager.getInstance().getUserBean().id.toString())
            MobclickAgent.onEvent(context,"see_money",map)
        }
        JAnalyticsInterface.onEvent(context, event);

        initData()
    }

    /**
     * Fills the spinner with the labels from GetTenNumberList and stores the selected label in
     * unit, which the shown code passes only to a log call.
     */
    private fun loadDataForSpinnerA() {
        val spinnerList = GetTenNumberList()
        val spinnerArrayAdapter = ArrayAdapter(context!!,
                R.layout.spinner_display_style,
                R.id.txtvwSpinner, spinnerList)
        spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_style)
        mRootView.findViewById<Spinner>(R.id.spinner)!!.adapter = spinnerArrayAdapter

        mRootView.findViewById<Spinner>(R.id.spinner)!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(arg0: AdapterView<*>, arg1: View, arg2: Int, arg3: Long) {
                unit = spinnerList.get(arg2)
                CommonUtils.log(unit)
            }

            override fun onNothingSelected(arg0: AdapterView<*>) {
            }
        }
    }
    /**
     * Builds a new list of three fixed labels on each call, in the order they are displayed.
     */
    fun GetTenNumberList(): List<String> {
        val list = ArrayList<String>()
        list.add("全部")
        list.add("提现")
        list.add("定金")
        return list
    }

    private var unit: String?=null

    private lateinit var lp: LogPresenter

    private lateinit var list:ArrayList<LogBean>
    private lateinit var adapter:MoneyAdapter;

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from the bank card, withdraw and recharge
        // screens opened above, so the user and balance are requested again each time.
        mPresenter.loadUser()
    }

    fun initData(){
        // Requests page PAGE with SIZE rows, so the caller must set PAGE first, as onRefresh and
        // onLoadMore do.
        lp.loadLogs(PAGE,SIZE,1)
    }

    private fun noData() {
        mRootView.findViewById<ProgressActivity>(R.id.progressActivity)!!.setTitle("暂无流水账信息")
    }

    override fun onGetUserSuccess(userBean: UserBean?) {
        // A null reply leaves the stored user as it was, so onUserInfo then redraws the earlier
        // balance.
        if (userBean != null) UserManager.getInstance().saveUser(userBean)
        onUserInfo()
    }

    fun onUserInfo() {
        var bean = UserManager.getInstance().getUserBean()
        // Any loaded balance, zero included, replaces the text tvMoney already shows.
        if (bean != null){
            // The stored balanceMoney is divided by 1000 before formatting, so 12500 becomes 12.5.
            mRootView.findViewById<TextView>(R.id.tvMoney)!!.setText(CommonUtils.formatMoney(bean.balanceMoney / 1000.toDouble()))
        }
    }

    override fun onSuccess() {
        mRootView.findViewById<ProgressActivity>(R.id.progressActivity)!!.showContent()
    }

    override fun showLoading() {
        mRootView.findViewById<ProgressActivity>(R.id.progressActivity)!!.showLoading()
    }

    override fun hideLoading() {
        // Both indicators are ended because the fragment does not track whether a refresh or a
        // next-page load was running.
        mRootView.findViewById<XRecyclerView>(R.id.xRecyclerView)!!.refreshComplete()
        mRootView.findViewById<XRecyclerView>(R.id.xRecyclerView)!!.loadMoreComplete()
    }

    override fun showMessage(message: String?) {
        ToastUtils.show(message)
    }

    fun launchActivity(intent: Intent?) {
    }

    override fun killMyself() {
    }

    override fun onList(datas: MutableList<LogBean>?) {
        // The list call answers only the rows: content, empty and last-page states are set here.
        onSuccess()
        // If SIZE were 10, an empty first page shows the empty view, an empty later page only
        // marks no more, and 7 rows are appended and also mark no more; onSuccess runs first, so
        // onEmpty can replace the content view it just showed.
        if (datas == null || datas.isEmpty()) { if (PAGE == 1) onEmpty() else onNoMore() }
        else if (datas.size < SIZE) onNoMore()
        datas?.let {
            // Rows are appended and never replaced, which is why onRefresh clears the list before
            // it sets PAGE back to 1.
            list.addAll(datas)
            adapter.notifyDataSetChanged()
        }
    }

    override fun onError(message: String?) {
        showMessage(message)
        // A failed later page keeps the rows already shown and only toasts; only a failed first
        // page swaps in the error view.
        if (PAGE == 1) onError()
    }

    fun onEmpty() {
        mRootView.findViewById<ProgressActivity>(R.id.progressActivity)!!.showEmpty(ContextCompat.getDrawable(this.context!!, R.mipmap.bg_biaoqing),Constants.EMPTY_TITLE,Constants.EMPTY_CONTENT)
        mRootView.findViewById<ProgressActivity>(R.id.progressActivity)!!.updateEmptyView()
        // noData runs after showEmpty and updateEmptyView, so its title is the last one set.
        noData()
    }

    fun onError() {
        mRootView.findViewById<ProgressActivity>(R.id.progressActivity)!!.showError(ContextCompat.getDrawable(this.context!!, R.mipmap.monkey_cry),Constants.ERROR_TITLE,Constants.ERROR_CONTENT,Constants.ERROR_BUTTON,
                object : View.OnClickListener{
                    override fun onClick(v: View) {
                        // The retry button reruns the full refresh, which goes back to page 1.
                        onRefresh()
                    }
                })
    }

    fun onNoMore() {
        mRootView.findViewById<XRecyclerView>(R.id.xRecyclerView)!!.setNoMore(true)
    }

    override fun onLoadMore() {
        DelayedRunner.getInstance().postDelayed(500,object : DelayedRunner.Callback2{

            override fun postDelayed() {
                // PAGE is raised only when the 500 ms delay ends, right before that page is
                // requested.
                PAGE ++
                initData();
            }

        })
    }

    override fun onRefresh() {
        if (mRootView.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)!!.isRefreshing)
        {
            // The swipe spinner stops at once, and the ProgressActivity loading view below stands
            // in for it while the reload waits.
            mRootView.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)!!.setRefreshing(false)
        }
        // The list is cleared before the delayed reload, so the first page appended by onList does
        // not land after the old rows.
        list.clear()
        adapter.notifyDataSetChanged()
        mRootView.findViewById<ProgressActivity>(R.id.progressActivity)!!.showLoading()
        DelayedRunner.getInstance().postDelayed(500,object : DelayedRunner.Callback2{
            override fun postDelayed() {
                // Load-more is switched on again before the first page is requested, and then PAGE
                // goes back to 1.
                mRootView.findViewById<XRecyclerView>(R.id.xRecyclerView)!!.setLoadingMoreEnabled(true) //上拉加载更多
                PAGE = 1
                initData();
            }

        })
    }
}
