/*
 * Shows a paged list of push notifications and opens a detail screen when a row is tapped.
 * onInitView wires the recycler, the swipe refresh and the click listener, logs a view event, then
 * asks PushListPresenter for the first page. The presenter answers through onList or onError. Rows
 * from each page go into the shared list that NotifyAdapter displays, while PAGE, SIZE and the two
 * flags decide which page comes next. Swipe refresh and load more both wait 500 ms before they
 * send their request.
 */
package com.norvora.yunjiagong.mvp.ui.fragment

import android.content.Intent
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import android.view.View
import android.view.ViewGroup
import cn.jiguang.analytics.android.api.CountEvent
import cn.jiguang.analytics.android.api.JAnalyticsInterface
import app.contract.PushMessageMvp
import com.dalmenex.mvp.bean.PushBean as NotifyBean
import com.dalmenex.mvp.presenter.PushListPresenter
import com.dalmenex.utils.viewtype.ProgressActivity
import com.dalmenex.utils.Constants
import com.dalmenex.utils.DelayedRunner
import com.dalmenex.utils.ToastUtils
import com.dalmenex.utils.UserManager
import com.dalmenex.utils.recycler.XRecyclerHelper
import com.dalmenex.utils.recycler.XRecyclerAdapter
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.norvora.yunjiagong.R
import com.norvora.yunjiagong.base.BaseFragment
import com.norvora.yunjiagong.mvp.ui.activity.DetailsHuoActivity
import com.norvora.yunjiagong.mvp.ui.activity.DetailsNotifyActivity
import com.norvora.yunjiagong.mvp.ui.adapter.NotifyAdapter
import com.umeng.analytics.MobclickAgent
import java.util.HashMap

/**
 * Each access runs findViewById on the root view again, and the !! throws if the layout lacks that
 * id.
 */
private val View.xRecyclerView: XRecyclerView get() = findViewById(R.id.xRecyclerView)!!
private val View.swipeRefresh: SwipeRefreshLayout get() = findViewById(R.id.swipeRefresh)!!
private val View.progressActivity: ProgressActivity get() = findViewById(R.id.progressActivity)!!

/**
 * ### 通知消息
 */
class NotifyFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener, PushMessageMvp.PushMessageView,
        XRecyclerAdapter.OnItemClickListener<NotifyBean>, XRecyclerView.LoadingListener {
    override fun getLayoutResource() = R.layout.fragment_view_recycler

    /**
     * Set once paging goes past page 2. From then on each load uses SIZE 30.
     */
    private var is30 = false
    /**
     * One-shot flag that makes the next load rewind PAGE to 2.
     */
    private var is302 = false
    /**
     * Holds SIZE as it stood when the fragment was built, and onRefresh restores it.
     */
    private val initialSize = SIZE

    /**
     * Holds the rows of all loaded pages in arrival order. It is handed to NotifyAdapter, and
     * onList appends to it.
     */
    private lateinit var list: ArrayList<NotifyBean>

    private lateinit var adapter: NotifyAdapter

    private lateinit var presenter: PushListPresenter

    override fun onInitView() {
        presenter = PushListPresenter(context, this)

        initView()
        setTvTitle(getString(R.string.text_notify));

        list = ArrayList()
        adapter = NotifyAdapter(context, R.layout.item_notify, list)
        XRecyclerHelper.getInstance().init(context, mRootView.xRecyclerView)
        mRootView.xRecyclerView.adapter = adapter
        mRootView.xRecyclerView.setLoadingMoreEnabled(true)
        // Pull refresh stays off in the recycler because the SwipeRefreshLayout handles refresh.
        mRootView.xRecyclerView.setPullRefreshEnabled(false)//下拉刷新
        mRootView.xRecyclerView.setLoadingListener(this)
        mRootView.swipeRefresh.setOnRefreshListener(this)

        mRootView.swipeRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary)
        adapter.setOnItemClickListener(this)

        // The event always goes to JAnalytics. The user id and device type are added, and the
        // Umeng event is logged, only when a logged-in user with a mobile number exists.
        val event = CountEvent("see_notify_list")
        if (UserManager.getInstance().isLogin() && UserManager.getInstance().user != null && UserManager.getInstance().user.mobile != null) {
            event.addKeyValue("userId", UserManager.getInstance().user.id.toString())
            event.addKeyValue("deviceType", "0")
            MobclickAgent.onEvent(context, "see_notify_list", HashMap<String, String>().apply { put("userId", UserManager.getInstance().user.id.toString()) })
        }
        JAnalyticsInterface.onEvent(context, event)
        initData()
    }

    fun initData() {
        presenter.getPushList(PAGE, SIZE)
    }

    private fun noData() {
        mRootView.progressActivity.setTitle("暂无通知信息")
    }

    override fun onItemClick(parent: ViewGroup?, view: View?, bean: NotifyBean?, position: Int) {//条目点击
        if (bean != null) {
            // Code 201 with a non-empty relation id opens DetailsHuoActivity with that id. Every
            // other bean, including a 201 without an id, opens DetailsNotifyActivity.
            if ("201" == bean.getNotifyCode() && bean.getRelationId() != null && bean.getRelationId().isNotEmpty()) {
                // If toLogin() returns true the click ends here. A reputation score of 0 or below
                // also stops it, with a toast.
                if (toLogin())
                    return
                if (UserManager.getInstance().user.reputationScore <= 0) {
                    ToastUtils.show(getString(R.string.xyd_gn_sx))
                    return
                }

                startActivity(Intent(context, DetailsHuoActivity::class.java).putExtra("bean", bean.getRelationId()))
            } else {
                intent2Activity(DetailsNotifyActivity::class.java, bean)
            }
        }

    }

    override fun onItemLongClick(parent: ViewGroup?, view: View?, bean: NotifyBean?, position: Int): Boolean { //条目长按
        return false
    }

    override fun onList(list: MutableList<NotifyBean>?) {//数据列表
        // The list call answers only the rows: content, empty and last-page states are set here.
        onSuccess()
        // onSuccess has already shown the content view, so an empty first page swaps it for the
        // empty view, while an empty later page only ends load more. A short page also ends it,
        // for example 7 rows when SIZE is 10.
        if (list == null || list.isEmpty()) { if (PAGE == 1) onEmpty() else onNoMore() }
        else if (list.size < SIZE) onNoMore()

        // A null list adds nothing. Rows are appended after earlier pages and never replace them.
        if (list != null) {
            this.list.addAll(list)
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Presenter errors only show a toast. The error view comes from the no-argument onError.
     */
    override fun onError(message: String?) {
        showMessage(message)
    }

    fun onEmpty() {
        mRootView.progressActivity.showEmpty(ContextCompat.getDrawable(context!!, R.mipmap.bg_biaoqing), Constants.EMPTY_TITLE, Constants.EMPTY_CONTENT)
        mRootView.progressActivity.refreshEmptyView()
        noData()
    }

    fun onError() {
        // The retry button calls onRefresh, which restarts from page 1.
        mRootView.progressActivity.showError(ContextCompat.getDrawable(context!!, R.mipmap.monkey_cry), Constants.ERROR_TITLE, Constants.ERROR_CONTENT, Constants.ERROR_BUTTON) {
            onRefresh()
        }
    }

    fun onNoMore() {//没有更多
        mRootView.xRecyclerView.setNoMore(true)

    }


    override fun onLoadMore() {//上拉加载
        DelayedRunner.getInstance().delay(500, object : DelayedRunner.Callback2 {
            override fun postDelayed() {
                // Starting from PAGE 1, the first load asks for page 2. The second asks for page 3
                // and sets both flags. The third rewinds to page 2 with SIZE 30, and later loads
                // ask for 3, 4 and so on with SIZE 30.
                PAGE++
                // once past page 2, continue from page 2 with a page size of 30
                if (is30) {
                    if (is302) {
                        PAGE = 2
                        is302 = false
                    }
                    SIZE = 30
                } else {
                    if (PAGE > 2) {
                        is30 = true
                        is302 = true
                    }
                }
                initData()
            }

        })

    }

    override fun onRefresh() {//下拉刷新
        // The swipe spinner is hidden at once, and the progress view shows loading until the
        // delayed request answers.
        if (mRootView.swipeRefresh.isRefreshing) {
            mRootView.swipeRefresh.isRefreshing = false
        }
        // Resets the page-size switch and SIZE so onLoadMore starts its sequence again.
        is30 = false
        is302 = false
        SIZE = initialSize
        list.clear()
        adapter.notifyDataSetChanged()
        mRootView.progressActivity.showLoading()
        DelayedRunner.getInstance().delay(500, object : DelayedRunner.Callback2 {
            override fun postDelayed() {
                mRootView.xRecyclerView.setLoadingMoreEnabled(true)
                // PAGE returns to 1 only inside the delayed callback, after the list has already
                // been cleared.
                PAGE = 1
                initData()
            }

        })
    }

    override fun onSuccess() {//请求成功

        mRootView.progressActivity.showContent()

    }

    override fun showLoading() {
        mRootView.progressActivity.showLoading();
    }

    override fun hideLoading() {
        // Both calls are made because either a refresh or a load more may be running, and each
        // request must clear its own indicator.
        mRootView.xRecyclerView.refreshComplete();
        mRootView.xRecyclerView.loadMoreComplete();
    }

    override fun showMessage(message: String?) {
        ToastUtils.show(message)
    }

    fun launchActivity(intent: Intent?) {

    }

    override fun killMyself() {
    }

}
