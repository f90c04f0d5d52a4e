/*
 * Shows a paged list of work orders for the stored city and the chosen industry, along with a
 * scrolling notice bar, a filter drop-down and actions to open, post or call about an order.
 * Loading runs through presenters: onRefresh clears the list and, after a 500 ms delay, requests
 * page 1 and the notices; onLoadMore requests the next page. The answers arrive in onList,
 * onIndustryList and onNoticesList, which update the list, the filter menu and the notice bar.
 * PAGE and SIZE, together with is30, is302 and startSize, are paging state that onRefresh,
 * onLoadMore and initData read and change. Opening details, posting and calling only go ahead when
 * toLogin() returns false and the reputation score is above 0.
 */
package com.norvora.yunjiagong.mvp.ui.fragment

import android.app.Activity
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import android.view.View
import android.view.ViewGroup

import cn.jiguang.analytics.android.api.CountEvent
import cn.jiguang.analytics.android.api.JAnalyticsInterface

import app.contract.ContactContract
import app.contract.IndustrySortContract
import app.contract.NoticeMvp
import app.contract.WorkOrderListContract
import com.baiiu.filter.DropDownMenu
import com.dalmenex.mvp.bean.HuoBean
import com.dalmenex.mvp.bean.Industry as IndustryBean
import com.dalmenex.mvp.bean.Notice
import com.dalmenex.mvp.bean.SortType
import com.dalmenex.mvp.bean.WorkOrderRequest
import com.dalmenex.mvp.bean.WorkOrderResponse
import com.dalmenex.mvp.presenter.ContactPresenter
import com.dalmenex.mvp.presenter.IndustrySortPresenter
import com.dalmenex.mvp.presenter.NoticePresenter
import com.dalmenex.mvp.presenter.WorkOrderListPresenter
import com.dalmenex.utils.NoticeView
import com.dalmenex.utils.listener.OnFilterSelectedListener
import com.dalmenex.utils.viewtype.ProgressActivity
import com.dalmenex.utils.CommonDialog
import com.dalmenex.utils.Constants
import com.dalmenex.utils.DelayedRunner
import com.dalmenex.utils.PreferenceUtils
import com.dalmenex.utils.ToastUtils
import com.dalmenex.utils.UserManager
import com.dalmenex.utils.recycler.CommonAdapter
import com.dalmenex.utils.recycler.XRecyclerHelper
import com.dalmenex.utils.listener.ItemListener
import com.dalmenex.utils.screening.FilterMenuAdapter
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.norvora.yunjiagong.R
import com.norvora.yunjiagong.base.BaseFragment
import com.norvora.yunjiagong.mvp.ui.activity.CityPickerActivity
import com.norvora.yunjiagong.mvp.ui.activity.DetailsCjActivity
import com.norvora.yunjiagong.mvp.ui.activity.PostCjActivity
import com.norvora.yunjiagong.mvp.ui.activity.SearchActivity
import com.norvora.yunjiagong.mvp.ui.adapter.CjInfoTwoAdapter
import com.umeng.analytics.MobclickAgent

/**
 * Each property calls findViewById on every access and throws a NullPointerException through !!
 * when the view has no child with that id, so they only work on a root view whose layout contains
 * these ids.
 */
private val View.tvAddress: TextView get() = findViewById(R.id.tvAddress)!!
private val View.ivExpand: ImageView get() = findViewById(R.id.ivExpand)!!
private val View.xRecyclerView: XRecyclerView get() = findViewById(R.id.xRecyclerView)!!
private val View.swipeRefresh: SwipeRefreshLayout get() = findViewById(R.id.swipeRefresh)!!
private val View.ivSearch: ImageView get() = findViewById(R.id.ivSearch)!!
private val View.ivEditor: ImageView get() = findViewById(R.id.ivEditor)!!
private val View.tvPost2: TextView get() = findViewById(R.id.tvPost2)!!
private val View.progressActivity: ProgressActivity get() = findViewById(R.id.progressActivity)!!
private val View.filterDropDownView: DropDownMenu get() = findViewById(R.id.filterDropDownView)!!
private val View.allEmpty: View get() = findViewById(R.id.allEmpty)!!
private val View.noticeView: NoticeView get() = findViewById(R.id.noticeView)!!


/**
 * 承接信息
 */
class HomeThreeFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener, OnFilterSelectedListener,
        NoticeMvp.NoticeView, ContactContract.View2, WorkOrderListContract.View2, IndustrySortContract.View2,
        ItemListener, XRecyclerView.LoadingListener {

    /**
     * Industry name sent with every request; null means no industry filter, and onOne sets null
     * when "全部" is picked.
     */
    private var industry: String? = null
    /**
     * True once paging has switched to 30-row pages; onRefresh clears it and restores SIZE from
     * startSize.
     */
    private var is30 = false
    /**
     * Set together with is30 so that the next load-more restarts at page 2 exactly once; that load
     * then clears it.
     */
    private var is302 = false
    /**
     * Holds SIZE as it was before 30-row paging began.
     */
    private var startSize = 0
    private lateinit var homeThreePresenter: WorkOrderListPresenter
    private lateinit var callPhonePresenter: ContactPresenter
    private lateinit var industryPresenter: IndustrySortPresenter
    private lateinit var announcementPresenter: NoticePresenter //公告
    private lateinit var dropMenuAdapter: FilterMenuAdapter
    /**
     * Rows shown by adapter. onList appends to it and onRefresh clears it, each followed by
     * notifyDataSetChanged, and the click handlers index into it by adapter position.
     */
    private lateinit var list: ArrayList<HuoBean>
    private lateinit var adapter: CjInfoTwoAdapter

    override fun getLayoutResource(): Int {
        return R.layout.fragment_home_three
    }

    override fun onInitView() {
        // The presenters must exist before loadIndustryList below and before onRefresh at the end,
        // since both call into them.
        homeThreePresenter = WorkOrderListPresenter(context,this)
        callPhonePresenter = ContactPresenter(context,this)
        industryPresenter = IndustrySortPresenter(context, this)
        announcementPresenter = NoticePresenter(context, this)
        industryPresenter.loadIndustryList()

        // Must be created before the adapter receives it at construction.
        list = ArrayList()

        mRootView.tvAddress.setText(PreferenceUtils.getCity())
        mRootView.tvAddress.setOnClickListener({ intent2ActivityOnResult(CityPickerActivity::class.java, 1, 2) })
        mRootView.ivExpand.setOnClickListener({ intent2ActivityOnResult(CityPickerActivity::class.java, 1, 2) })

        XRecyclerHelper.getInstance().init(context, mRootView.xRecyclerView)

        adapter = CjInfoTwoAdapter(context, R.layout.item_cj, list)
        mRootView.xRecyclerView.setAdapter(adapter)
        // Pull-to-refresh is left to the SwipeRefreshLayout, whose listener is this fragment's
        // onRefresh; the recycler only loads more rows.
        mRootView.xRecyclerView.setPullRefreshEnabled(false)
        mRootView.xRecyclerView.setLoadingMoreEnabled(true)
        mRootView.xRecyclerView.setLoadingListener(this)

        mRootView.swipeRefresh.setOnRefreshListener(this)
        mRootView.swipeRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary)

        adapter.setOnItemClickListener(object : CommonAdapter.OnItemClickListener<HuoBean>{
            override fun onItemLongClick(group: ViewGroup?, view: View?, bean: HuoBean?, position: Int): Boolean {
                return false
            }

            override fun onItemClick(group: ViewGroup?, view: View?, bean: HuoBean?, position: Int) {
                // Details open only when toLogin() returns false and the user's reputation score
                // is above 0; a score of 0 or less shows a toast instead.
                if (!toLogin()) {
                    if (UserManager.getInstance().user.reputationScore <= 0) {
                        ToastUtils.show(getString(R.string.xyd_gn_sx))
                    } else {
                        //订单号
                        val orderNo = list.get(position).id
                        intent2Activity(DetailsCjActivity::class.java, orderNo)
                    }
                }
            }
        })

        mRootView.ivSearch.setOnClickListener({intent2Activity(SearchActivity::class.java,null,1)})
        mRootView.ivEditor.setOnClickListener({post()})
        mRootView.tvPost2.setOnClickListener({post()})

        adapter.setItemListener(this)

        // Starts the first load, so the presenters, list and adapter must already be set up.
        onRefresh()

        // The event always goes to JAnalytics, but userId and deviceType are added, and Umeng is
        // told, only for a logged-in user with a mobile number.
        var countPost = CountEvent("see_cj_list")

        if (UserManager.getInstance().isLogin() && UserManager.getInstance().user != null
                && UserManager.getInstance().user.mobile != null) {
            countPost.addKeyValue("userId", UserManager.getInstance().user.id.toString())
            countPost.addKeyValue("deviceType", "0")
            MobclickAgent.onEvent(context, "see_cj_list",
                    HashMap<String, String>().apply { put("userId", UserManager.getInstance().user.id.toString()) })
        }

        JAnalyticsInterface.onEvent(context, countPost)
    }

    /**
     * Applies the same login and reputation checks as an item click, then opens the post screen
     * with 2, which onActivityResult answers with a reload.
     */
    private fun post() {
        if (!toLogin()) {
            if (UserManager.getInstance().user.reputationScore <= 0) {
                ToastUtils.show(getString(R.string.xyd_gn_sx))
            } else {
                intent2ActivityOnResult(PostCjActivity::class.java, 2)
            }
        }
    }

    /**
     * Builds the request from the current PAGE, SIZE and industry; the rows come back through
     * onList.
     */
    fun initData() {
        val request = WorkOrderRequest()
        request.page = PAGE
        request.size = SIZE
        request.industry = industry
        homeThreePresenter.loadWorkOrders(request)
    }

    private fun noData() {
        mRootView.progressActivity.setTitle("暂无承接信息")
    }

    /**
     * Passes the received industries and an empty second list to FilterMenuAdapter together with
     * the two tab titles; selections come back through onOne and onTwo.
     */
    override fun onIndustryList(list: MutableList<IndustryBean>?) {
        //筛选
        val strings = arrayOf<String>("全部", "智能排序")
        dropMenuAdapter = FilterMenuAdapter(context, strings, this, list, ArrayList())

        mRootView.filterDropDownView.setMenuAdapter(dropMenuAdapter)
    }

    /**
     * Call flow for the row at position: rows without a user are rejected, the reputation score
     * must be above 0, and the flow stops when noCallMy is true for the poster's id. Only after
     * that does a confirmation dialog appear.
     */
    override fun onListener(position: Int, type: Int) {
        if (!toLogin()) {
            if (list.get(position).user == null) {
                showMessage(getString(R.string.shujuyouwu))
                return
            } else {
                if (UserManager.getInstance().user.reputationScore <= 0) {
                    ToastUtils.show(getString(R.string.xyd_gn_sx))
                } else {
                    if (noCallMy(list.get(position).user.id.toLong())) {
                        return
                    }
                    CommonDialog(context).builder().setTitle(getString(R.string.call_title))
                            .setPositiveButton(getString(R.string.boda), View.OnClickListener {
                                // The answer to this request arrives in onCallPhone.
                                callPhonePresenter.requestPhoneByOrder(list.get(position).id.toLong())
                                //orderId(int) ,userId(int) , no(字符串), releaseType, targetId(int)
                                var mCountEvent = CountEvent("huo_list_call_phone")
                                        .addKeyValue("orderId", list.get(position).id.toString())
                                        .addKeyValue("no", list.get(position).no)
                                        .addKeyValue("targetId", list.get(position).user.id.toString())
                                        .addKeyValue("releaseType","1")

                                if (UserManager.getInstance().isLogin() && UserManager.getInstance().user != null
                                        && UserManager.getInstance().user.mobile != null) {
                                    mCountEvent.addKeyValue("userId", UserManager.getInstance().user.id.toString())
                                    mCountEvent.addKeyValue("deviceType", "0")
                                    MobclickAgent.onEvent(context, "huo_list_call_phone",
                                            HashMap<String, String>().apply { put("userId", UserManager.getInstance().user.id.toString()) })
                                }

                                JAnalyticsInterface.onEvent(context, mCountEvent)
                            }).setNegativeButton(getString(R.string.quxiao), View.OnClickListener { }).show()
                }
            }
        }
    }

    override fun onCallPhone(code: Int, data: String?) {
        // -1 is a call that went through; anything else means too few gold beans.
        if (code != -1) jdbz()
    }

    /**
     * Picking a title logs the choice, sets industry ("全部" clears it) and reloads from page 1; a
     * null title skips straight to filterDropDownView.d().
     */
    override fun onOne(position: Int, title: String?) {
        //筛选
        if (title != null) {
            var cj = CountEvent("select_cj_industry").addKeyValue("industry", title)
            if (UserManager.getInstance().isLogin() && UserManager.getInstance().user != null
                    && UserManager.getInstance().user.mobile != null) {
                cj.addKeyValue("userId", UserManager.getInstance().user.id.toString())
                MobclickAgent.onEvent(context, "select_cj_industry",
                        HashMap<String, String>().apply { put("userId", UserManager.getInstance().user.id.toString()) })
            }
            JAnalyticsInterface.onEvent(context, cj)

            mRootView.filterDropDownView.a(position, title)
            industry = if ("全部" == title) null else title
            onRefresh()
        }
        mRootView.filterDropDownView.d()
    }

    /**
     * A sort choice only updates the menu; industry and the list stay as they are, so nothing is
     * reloaded.
     */
    override fun onTwo(position: Int, title: String?, value: String?) {
        if (title != null) {
            mRootView.filterDropDownView.a(position, title)
        }
        mRootView.filterDropDownView.d()
    }

    override fun onList(rows: List<WorkOrderResponse>?) {
        // The list call answers only the rows: content, empty and last-page states are set here.
        onSuccess()
        // Example with SIZE 10: a page of 7 rows marks no more pages. An empty page 1 shows
        // allEmpty, while an empty later page only marks no more pages.
        if (rows == null || rows.isEmpty()) { if (PAGE == 1) onEmpty() else onNoMore() }
        else if (rows.size < SIZE) onNoMore()
        // A null result from HuoBean.listOf leaves list and adapter untouched.
        val list = HuoBean.listOf(rows)
        if (list != null) {
            this.list.addAll(list)
            adapter.notifyDataSetChanged()
        }
    }

    override fun isContacted(contacted: Boolean) {
    }

    override fun onSortTypeList(list: List<SortType>?) {
    }

    /**
     * Only shows a toast; the no-argument onError shows the error view instead.
     */
    override fun onError(message: String?) {
        showMessage(message)
    }

    /**
     * Hides the progress container and shows allEmpty; onRefresh and onSuccess switch this back.
     */
    fun onEmpty() {
        mRootView.progressActivity.setVisibility(View.GONE)
        mRootView.allEmpty.setVisibility(View.VISIBLE)
    }

    /**
     * Shows the error state, whose button runs onRefresh again; context!! throws if the fragment
     * has no context.
     */
    fun onError() {
        mRootView.progressActivity.setVisibility(View.VISIBLE)
        mRootView.allEmpty.setVisibility(View.GONE)
        mRootView.progressActivity.showError(ContextCompat.getDrawable(context!!,R.mipmap.bg_biaoqing),
                Constants.ERROR_TITLE, Constants.ERROR_CONTENT, Constants.ERROR_BUTTON, View.OnClickListener { onRefresh() })
    }

    fun onNoMore() {
        mRootView.xRecyclerView.setNoMore(true)
    }

    /**
     * Runs after 500 ms. Outside 30-row mode, PAGE simply increases; once it passes 2, SIZE is
     * saved and 30-row mode is armed while page 3 still loads at the old size. The next call jumps
     * back to page 2 with SIZE 30. With SIZE 10: pages 1 to 3 give rows 1 to 30, then page 2 of 30
     * gives rows 31 to 60 and page 3 gives rows 61 to 90.
     */
    override fun onLoadMore() {
        DelayedRunner.getInstance().postDelayed(500, object : DelayedRunner.Callback2 {
            override fun postDelayed() {
                PAGE++
                if (is30) {
                    if (is302) {
                        PAGE = 2
                        is302 = false
                    }
                    SIZE = 30
                } else {
                    if (PAGE > 2) {
                        startSize = SIZE
                        is30 = true
                        is302 = true
                    }
                }
                initData()
            }
        })
    }

    /**
     * Resets the views, paging state and list at once; the requests for page 1 and the notices
     * wait 500 ms.
     */
    override fun onRefresh() {
        mRootView.progressActivity.setVisibility(View.VISIBLE)
        mRootView.allEmpty.setVisibility(View.GONE)
        if (mRootView.swipeRefresh.isRefreshing) {
            mRootView.swipeRefresh.setRefreshing(false)
        }
        // SIZE goes back to the size it had before 30-row paging began.
        if (is30) SIZE = startSize
        is30 = false
        is302 = false
        list.clear()
        adapter.notifyDataSetChanged()
        mRootView.progressActivity.showLoading()
        DelayedRunner.getInstance().postDelayed(500, object : DelayedRunner.Callback2 {
            override fun postDelayed() {
                mRootView.xRecyclerView.setLoadingMoreEnabled(true)
                PAGE = 1
                initData()
                announcementPresenter.loadNotices()
            }
        })
    }

    /**
     * Hides allEmpty and shows the content; onList calls this before it decides on the empty or
     * no-more state.
     */
    override fun onSuccess() {
        mRootView.allEmpty.setVisibility(View.GONE)
        mRootView.progressActivity.setVisibility(View.VISIBLE)
        mRootView.progressActivity.showContent()
    }

    override fun showLoading() {
        mRootView.progressActivity.showLoading()
    }

    /**
     * Ends both the refresh and load-more indicators of the recycler, whichever one was running.
     */
    override fun hideLoading() {
        mRootView.xRecyclerView.refreshComplete()
        mRootView.xRecyclerView.loadMoreComplete()
    }

    override fun showMessage(message: String?) {
        ToastUtils.show(message)
    }

    fun launchActivity(intent: Intent?) {

    }

    override fun killMyself() {

    }

    /**
     * When the fragment is shown again, it reloads notices, logs the same view event as onInitView
     * and checks the city; when it is hidden, notice scrolling stops.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            announcementPresenter.loadNotices()
            var countPost = CountEvent("see_cj_list")

            if (UserManager.getInstance().isLogin() && UserManager.getInstance().user != null
                    && UserManager.getInstance().user.mobile != null) {
                countPost.addKeyValue("userId", UserManager.getInstance().user.id.toString())
                countPost.addKeyValue("deviceType", "0")
                MobclickAgent.onEvent(context, "see_cj_list",
                        HashMap<String, String>().apply { put("userId", UserManager.getInstance().user.id.toString()) })
            }

            JAnalyticsInterface.onEvent(context, countPost)
            addressRefresh()
        } else {
            mRootView.noticeView.stopScrolling()
        }
    }

    /**
     * Request code 1 reads the stored city into the label before reloading, and 2 only reloads;
     * results other than RESULT_OK change nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (1 == requestCode && Activity.RESULT_OK == resultCode) {
            mRootView.tvAddress.setText(PreferenceUtils.getCity())
            onRefresh()
        }
        if (2 == requestCode && Activity.RESULT_OK == resultCode) {
            onRefresh()
        }
    }

    /**
     * When the shown list has at least as many entries as the new one and every entry matches,
     * scrolling simply resumes. The first mismatch, or a shown entry past the new size, replaces
     * the list with the new contents and returns. A longer new list, or no shown list at all,
     * always replaces it. Example: shown [A, B], new [A]: index 1 is past the new size, so [A]
     * replaces it.
     */
    override fun onNoticesList(list: MutableList<Notice>?) {
        if (list!=null){
            if (mRootView.noticeView.getmNoticeList() != null && mRootView.noticeView.getmNoticeList().size >= list.size) {
                for ((index, s) in mRootView.noticeView.getmNoticeList().withIndex()) {
                    println("$index - $s")
                    // a shorter new list also counts as changed
                    if (index >= list.size || s != list.get(index).content) {
                        var arrayList = ArrayList<String>()
                        for ((index) in list.withIndex()) {
                            var mContent = list.get(index).content
                            arrayList.add(mContent)
                        }
                        mRootView.noticeView.setNoticeList(arrayList)
                        mRootView.noticeView.setNoticeDuration(5000)
                        println("$index - $s - 更新")
                        return
                    }
                }
                mRootView.noticeView.startScrolling()
            } else {
                var arrayList = ArrayList<String>()
                for ((index) in list.withIndex()) {
                    var mContent = list.get(index).content
                    arrayList.add(mContent)
                }
                mRootView.noticeView.setNoticeList(arrayList)
                mRootView.noticeView.setNoticeDuration(5000)
            }
        }
    }


    override fun onResume() {
        super.onResume()
        addressRefresh()
    }

    /**
     * A label that differs from PreferenceUtils.getCity() triggers a full reload, which also
     * fetches notices; otherwise only the notices are fetched. The label is then set to the stored
     * city, so the next check sees the two as equal.
     */
    private fun addressRefresh() {
        if (mRootView.tvAddress.text.toString() != PreferenceUtils.getCity()) {
            onRefresh()
        } else {
                announcementPresenter.loadNotices()
        }
        mRootView.tvAddress.text = PreferenceUtils.getCity()
    }

    /**
     * Notice scrolling stops while paused; onHiddenChanged also stops it when the fragment is
     * hidden.
     */
    override fun onPause() {
        super.onPause()
        mRootView.noticeView.stopScrolling()
    }
}
