/*
 * Shows a paged list of HuoBean rows with an industry filter and a scrolling notice bar, and
 * allows item details, posting and phone calls only for a user who passes toLogin() and has a
 * positive reputation score. onRefresh clears the list and, after a 500 ms delay, resets PAGE and
 * SIZE and calls initData; initData sends the page, size and industry field to
 * ReleaseWorkListPresenter. onList then appends the returned rows and sets the empty or no-more
 * state, and onLoadMore advances PAGE with the same delay. The industry comes from the filter menu
 * or, once, from CacheUtil. The shown address is checked against CacheUtil on resume and on unhide
 * to choose between a full reload and a notice-only reload. onInitView creates the presenters,
 * list and adapter, so it must run before any callback that uses them.
 */
package com.norvora.yunjiagong.mvp.ui.fragment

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
import app.contract.PostHuoLimitContract
import app.contract.ReleaseWorkListContract
import com.baiiu.filter.DropDownMenu
import com.dalmenex.mvp.bean.HuoBean
import com.dalmenex.mvp.bean.Industry as IndustryBean
import com.dalmenex.mvp.bean.Notice
import com.dalmenex.mvp.bean.ReleaseWorkRequest
import com.dalmenex.mvp.bean.ReleaseWorkResponse
import com.dalmenex.mvp.bean.SortType
import com.dalmenex.mvp.presenter.ContactPresenter
import com.dalmenex.mvp.presenter.IndustrySortPresenter
import com.dalmenex.mvp.presenter.NoticePresenter
import com.dalmenex.mvp.presenter.ReleaseLimitPresenter
import com.dalmenex.mvp.presenter.ReleaseWorkListPresenter
import com.dalmenex.utils.NoticeView
import com.dalmenex.utils.listener.OnFilterSelectedListener
import com.dalmenex.utils.viewtype.ProgressActivity
import com.dalmenex.utils.Constants
import com.dalmenex.utils.CustomAlertDialog
import com.dalmenex.utils.DelayedRunner
import com.dalmenex.utils.CacheUtil
import com.dalmenex.utils.ToastUtils
import com.dalmenex.utils.UserManager
import com.dalmenex.utils.listener.ItemListener
import com.dalmenex.utils.recycler.CommonAdapter
import com.dalmenex.utils.recycler.XRecyclerHelper
import com.dalmenex.utils.screening.FilterMenuAdapter
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.norvora.yunjiagong.R
import com.norvora.yunjiagong.base.BaseFragment
import com.norvora.yunjiagong.mvp.ui.activity.CityPickerActivity
import com.norvora.yunjiagong.mvp.ui.activity.DetailsHuoActivity
import com.norvora.yunjiagong.mvp.ui.activity.PostHuoActivity
import com.norvora.yunjiagong.mvp.ui.activity.SearchActivity
import com.norvora.yunjiagong.mvp.ui.adapter.HuoInfoTwoAdapter
import com.umeng.analytics.MobclickAgent

import java.util.ArrayList
import java.util.HashMap

/**
 * Each access calls findViewById on the receiver again. The !! throws a NullPointerException if
 * the receiver's view tree has no view with that id.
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
 * Implements the list, filter, notice, posting-limit and contact callbacks itself, so every
 * presenter built in onInitView reports back to this one instance.
 */
class HomeTwoFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener, OnFilterSelectedListener,
		NoticeMvp.NoticeView, PostHuoLimitContract.View2, ContactContract.View2, ReleaseWorkListContract.View2,
		IndustrySortContract.View2, XRecyclerView.LoadingListener, ItemListener {
	
	/**
	 * is30 and is302 are the two flags onLoadMore uses to switch to 30-row pages. onRefresh clears
	 * both before the first page loads again.
	 */
	private var is30: Boolean = false
	private var is302: Boolean = false
	/**
	 * Holds SIZE as it was when the fragment was constructed, so onRefresh can restore the
	 * starting page size after onLoadMore has set SIZE to 30.
	 */
	private val defaultSize = SIZE
	/**
	 * Sent with every list request. Null means no industry filter, which is also what choosing 全部
	 * in onOne sets.
	 */
	private var industry: String? = null
	
	override fun onInitView() {
		homeTwoPresenter = ReleaseWorkListPresenter(context, this)
		callPhonePresenter = ContactPresenter(context, this)
		industryPresenter = IndustrySortPresenter(context, this)
		announcementPresenter = NoticePresenter(context, this)
		postLimitPresenter = ReleaseLimitPresenter(context, this)
		// The industry list is requested before the first page; its answer builds the filter menu
		// in onIndustryList.
		industryPresenter.loadIndustryList()
		
		list = ArrayList()
		
		mRootView.tvAddress.text = CacheUtil.getAddress()
		mRootView.tvAddress.setOnClickListener { intent2ActivityOnResult(CityPickerActivity::class.java, 1, 1) }
		mRootView.ivExpand.setOnClickListener { intent2ActivityOnResult(CityPickerActivity::class.java, 1, 1) }
		XRecyclerHelper.getInstance().initRecyclerView(context, mRootView.xRecyclerView)
		adapter = HuoInfoTwoAdapter(context, R.layout.item_huo, list)
		mRootView.xRecyclerView.adapter = adapter
		// Pull-to-refresh belongs to the SwipeRefreshLayout. The XRecyclerView only does
		// load-more, which it reports to onLoadMore.
		mRootView.xRecyclerView.setPullRefreshEnabled(false)
		mRootView.xRecyclerView.setLoadingMoreEnabled(true)
		mRootView.xRecyclerView.setLoadingListener(this)
		
		mRootView.swipeRefresh.setOnRefreshListener(this)
		mRootView.swipeRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary)
		
		adapter.setOnItemClickListener(object : CommonAdapter.OnItemClickListener<HuoBean> {
			
			override fun onItemClick(group: ViewGroup?, view: View?, bean: HuoBean?, position: Int) {
				// The id passed to DetailsHuoActivity is read from the fragment's list at the
				// clicked position, not from bean.
				if (!toLogin()) {
					if (UserManager.getInstance().user.reputationScore <= 0) {
						ToastUtils.show(getString(R.string.xyd_gn_sx))
					} else {
						intent2Activity(DetailsHuoActivity::class.java, list[position].id)
					}
				}
			}
			
			override fun onItemLongClick(group: ViewGroup?, view: View?, bean: HuoBean?, position: Int): Boolean {
				return false
			}
		})
		adapter.setItemListener(this)
		mRootView.ivSearch.setOnClickListener { intent2Activity(SearchActivity::class.java, null, 0) }
		mRootView.ivEditor.setOnClickListener { post() }
		mRootView.tvPost2.setOnClickListener { post() }
		onRefresh()
		
		// The JAnalytics event is always sent. userId and deviceType are added to it, and a Umeng
		// event carrying only userId is sent, only for a logged-in user whose mobile is set.
		val event = CountEvent("see_huo_list")
		if (UserManager.getInstance().isLogin() && UserManager.getInstance().user != null && UserManager.getInstance().user.mobile != null) {
			event.addKeyValue("userId", UserManager.getInstance().user.id.toString())
			event.addKeyValue("deviceType", "0")
			MobclickAgent.onEvent(context, "see_notify_list", HashMap<String, String>().apply { put("userId", UserManager.getInstance().user.id.toString()) })
		}
		JAnalyticsInterface.onEvent(context, event)
	}
	
	/**
	 * Uses the same login and reputation checks as the item click. Whether PostHuoActivity opens
	 * is decided later, in onPostHuoLimit.
	 */
	private fun post() {
		if (!toLogin()) {
			if (UserManager.getInstance().user.reputationScore <= 0) {
				ToastUtils.show(getString(R.string.xyd_gn_sx))
			} else {
				postLimitPresenter.getReleaseLimit()
			}
		}
	}
	
	override fun onCallPhone(code: Int, data: String?) {
		// -1 is a call that went through; anything else means too few gold beans.
		if (code != -1) jdbz()
	}
	
	/**
	 * A positive value opens PostHuoActivity with request 2; on RESULT_OK, onActivityResult
	 * reloads the list. Zero or below shows the daily-limit toast.
	 */
	override fun onPostHuoLimit(postHuoLimit: Int) {
		postHuoLimit.let {
			if (postHuoLimit > 0) {
				intent2ActivityOnResult(PostHuoActivity::class.java, 2)
			} else {
				showMessage("您已经达到今日发活数量上限，升级认证可以提高数量上限哦！")
			}
		}
	}
	
	override fun getLayoutResource(): Int {
		return R.layout.fragment_home_two
	}
	
	private lateinit var adapter: HuoInfoTwoAdapter
	
	/**
	 * A pending industry in CacheUtil is applied only once. It is copied into the field, cleared in
	 * storage, and shown in the first filter tab. Later pages keep using the field value.
	 */
	fun initData() {
		if (!CacheUtil.getIndustry().isNullOrEmpty()) {
			industry = CacheUtil.getIndustry()
			CacheUtil.setIndustry(null)
			mRootView.filterDropDownView.a(0, industry)
		}
		// PAGE and SIZE are read when this runs, so onLoadMore and onRefresh set them just before
		// calling here.
		val request = ReleaseWorkRequest()
		request.page = PAGE
		request.size = SIZE
		request.industry = industry
		homeTwoPresenter.getReleaseWorkList(request)
	}
	
	private fun noData() {
		mRootView.progressActivity.setTitle("暂无活信息")
	}
	
	private lateinit var list: ArrayList<HuoBean>
	private lateinit var dropMenuAdapter: FilterMenuAdapter
	private lateinit var industryPresenter: IndustrySortPresenter
	private lateinit var homeTwoPresenter: ReleaseWorkListPresenter
	private lateinit var callPhonePresenter: ContactPresenter
	private lateinit var postLimitPresenter: ReleaseLimitPresenter
	private lateinit var announcementPresenter: NoticePresenter
	
	/**
	 * Rebuilds the filter menu each time the industry list arrives: a 全部 tab backed by the
	 * industries and a 智能排序 tab backed by an empty list.
	 */
	override fun onIndustryList(list: List<IndustryBean>?) {
		val ss = arrayOf("全部", "智能排序")
		dropMenuAdapter = FilterMenuAdapter(context, ss, this, list, ArrayList())
		mRootView.filterDropDownView.setMenuAdapter(dropMenuAdapter)
		// The cached industry is only read here, not cleared, so initData can still use it. If
		// initData has already used and cleared it, this branch is skipped.
		if (!CacheUtil.getIndustry().isNullOrEmpty()) {
			mRootView.filterDropDownView.a(0, CacheUtil.getIndustry())
		}
	}
	
	/**
	 * A row without a user shows an error message. The call dialog appears only after the login
	 * check, the reputation check and noCallMy on the poster's id all pass.
	 */
	override fun onListener(position: Int, type: Int) {
		if (!toLogin()) {
			if (list[position].user == null) return showMessage(getString(R.string.shujuyouwu))
			if (UserManager.getInstance().user.reputationScore <= 0) {
				ToastUtils.show(getString(R.string.xyd_gn_sx))
			} else {
				if (!noCallMy(list[position].user.id.toLong())) {
					//拨打电话
					CustomAlertDialog(context).builder().setTitle(getString(R.string.call_title)).setPositiveButton(getString(R.string.boda)) { v ->
						callPhonePresenter.requestPhoneByRelease(list[position].id.toLong())
						
						// The phone request goes out first, and its outcome comes back through
						// onCallPhone. The event records the release id, its no, the poster's id
						// and release type 2.
						val event = CountEvent("huo_list_call_phone")
								.addKeyValue("orderId", list[position].id.toString())
								.addKeyValue("no", list[position].no)
								.addKeyValue("targetId", list[position].user.id.toString())
								.addKeyValue("releaseType", "2")
						if (UserManager.getInstance().isLogin() && UserManager.getInstance().user != null && UserManager.getInstance().user.mobile != null) {
							event.addKeyValue("userId", UserManager.getInstance().user.id.toString())
							event.addKeyValue("deviceType", "0")
							MobclickAgent.onEvent(context, "huo_list_call_phone", HashMap<String, String>().apply { put("userId", UserManager.getInstance().user.id.toString()) })
						}
						JAnalyticsInterface.onEvent(context, event)
					}.setNegativeButton(getString(R.string.quxiao), View.OnClickListener { }).show()
				}
			}
		}
	}
	
	/**
	 * A non-null title is logged, stored in industry (全部 becomes null) and starts a full reload
	 * from page 1. A null title goes straight to filterDropDownView.d().
	 */
	override fun onOne(position: Int, title: String?) {
		if (title != null) {
			val event = CountEvent("select_huo_industry")
					.addKeyValue("industry", title)
			if (UserManager.getInstance().isLogin() && UserManager.getInstance().user != null && UserManager.getInstance().user.mobile != null) {
				event.addKeyValue("userId", UserManager.getInstance().user.id.toString())
				MobclickAgent.onEvent(context, "select_huo_industry", HashMap<String, String>().apply { put("userId", UserManager.getInstance().user.id.toString()) })
			}
			JAnalyticsInterface.onEvent(context, event)
			
			mRootView.filterDropDownView.a(position, title)
			industry = if ("全部" == title) null else title
			onRefresh()
		}
		mRootView.filterDropDownView.d()
	}
	
	/**
	 * Unlike onOne, the selection is neither stored nor sent with a request, and no reload starts.
	 */
	override fun onTwo(position: Int, title: String?, value: String?) {
		if (title != null) {
			mRootView.filterDropDownView.a(position, title)
		}
		mRootView.filterDropDownView.d()
	}
	
	override fun onList(rows: List<ReleaseWorkResponse>?) {
	    // The list call answers only the rows: content, empty and last-page states are set here.
	    onSuccess()
	    // onSuccess hides allEmpty first, and onEmpty shows it again only for PAGE 1. Example:
	    // once onLoadMore has set SIZE to 30, a page of 12 rows calls onNoMore, while a page of 30
	    // leaves load-more on.
	    if (rows == null || rows.isEmpty()) { if (PAGE == 1) onEmpty() else onNoMore() }
	    else if (rows.size < SIZE) onNoMore()
		// HuoBean.listOf may return null, in which case nothing is added. Rows are only ever
		// appended, since only onRefresh clears the list. The local list hides the field, so the
		// field is reached through the qualified this.
		val list = HuoBean.listOf(rows)
		list?.run {
			this@HomeTwoFragment.list.addAll(this)
			adapter.notifyDataSetChanged()
		}
	}
	
	override fun isContacted(contacted: Boolean) {
	}
	
	override fun onSortTypeList(list: List<SortType>?) {
	}
	
	override fun onError(message: String?) {
		showMessage(message)
	}
	
	fun onEmpty() {
		mRootView.progressActivity.visibility = View.GONE
		mRootView.allEmpty.visibility = View.VISIBLE
	}
	
	fun onError() {
		mRootView.progressActivity.visibility = View.VISIBLE
		mRootView.allEmpty.visibility = View.GONE
		// context!! throws if the fragment is no longer attached. The error page's button reruns
		// onRefresh.
		mRootView.progressActivity.showError(ContextCompat.getDrawable(context!!, R.mipmap.bg_biaoqing), Constants.ERROR_TITLE,
				Constants.ERROR_CONTENT, Constants.ERROR_BUTTON) {
			onRefresh()
		}
	}
	
	override fun onSuccess() {
		mRootView.allEmpty.visibility = View.GONE
		mRootView.progressActivity.visibility = View.VISIBLE
		mRootView.progressActivity.showContent()
	}
	
	fun onNoMore() {
		mRootView.xRecyclerView.setNoMore(true)
	}
	
	/**
	 * Trace from a refresh (PAGE 1, both flags false): the first load asks for page 2 at the
	 * starting size. The second sets both flags and asks for page 3 at the starting size. The
	 * third clears is302, resets PAGE to 2 and sets SIZE to 30, so it asks for page 2 at 30. Later
	 * loads ask for pages 3, 4 and so on at 30.
	 */
	override fun onLoadMore() {
		DelayedRunner.getInstance().runDelayed(500, object : DelayedRunner.Callback2 {
			override fun postDelayed() {
				PAGE++
				// 翻过第 2 页后改为每页 30 条，页码从 2 重新计起
				if (is30) {
					if (is302) {
						is302 = false
						PAGE = 2
					}
					SIZE = 30
				} else {
					if (PAGE > 2) {
						is302 = true
						is30 = true
					}
				}
				initData()
			}
		})
	}
	
	override fun showLoading() {
		mRootView.progressActivity.showLoading()
	}
	
	override fun hideLoading() {
		// Ends both the refresh and the load-more indicators, whichever kind of load was running.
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
	 * The list is cleared and the flags reset at once, so old rows disappear immediately. PAGE,
	 * SIZE and both requests wait 500 ms on DelayedRunner.
	 */
	override fun onRefresh() {
		mRootView.progressActivity.visibility = View.VISIBLE
		mRootView.allEmpty.visibility = View.GONE
		// The swipe spinner is stopped here, and progressActivity's loading view is shown in its
		// place.
		if (mRootView.swipeRefresh.isRefreshing) {
			mRootView.swipeRefresh.isRefreshing = false
		}
		is30 = false
		is302 = false
		list.clear()
		adapter.notifyDataSetChanged()
		mRootView.progressActivity.showLoading()
		DelayedRunner.getInstance().runDelayed(500, object : DelayedRunner.Callback2 {
			override fun postDelayed() {
				// Load-more is enabled again before page 1 is requested.
				mRootView.xRecyclerView.setLoadingMoreEnabled(true)
				PAGE = 1
				SIZE = defaultSize
				initData()
				announcementPresenter.loadNotices()
			}
		})
	}
	
	override fun onHiddenChanged(hidden: Boolean) {
		super.onHiddenChanged(hidden)
		// When shown again, a pending cached industry forces a full reload, which lets initData
		// apply it; otherwise addressRefresh decides. When hidden, notice flipping stops.
		if (!hidden) {
			if (!CacheUtil.getIndustry().isNullOrEmpty()) {
				mRootView.tvAddress.text = CacheUtil.getAddress()
				onRefresh()
			} else {
				addressRefresh()
			}
			val event = CountEvent("see_huo_list")
			if (UserManager.getInstance().isLogin() && UserManager.getInstance().user != null && UserManager.getInstance().user.mobile != null) {
				event.addKeyValue("userId", UserManager.getInstance().user.id.toString())
				event.addKeyValue("deviceType", "0")
				MobclickAgent.onEvent(context, "see_notify_list", HashMap<String, String>().apply { put("userId", UserManager.getInstance().user.id.toString()) })
			}
			JAnalyticsInterface.onEvent(context, event)
		} else {
			mRootView.noticeView.stopScrolling()
		}
	}
	
	private fun addressRefresh() {
		// The shown address must be compared before it is overwritten. Updating the text first
		// would make the two always equal, and a city change would never reload the list.
		if (mRootView.tvAddress.text.toString() != CacheUtil.getAddress()) {
			onRefresh()
		} else {
			announcementPresenter.loadNotices()
		}
		mRootView.tvAddress.text = CacheUtil.getAddress()
	}
	
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// -1 is Activity.RESULT_OK. Request 1 updates the address and reloads; request 2 only
		// reloads. Any other result is ignored.
		if (1 == requestCode && -1 == resultCode) {
			mRootView.tvAddress.text = CacheUtil.getAddress()
			onRefresh()
		}
		if (2 == requestCode && -1 == resultCode) {
			onRefresh()
		}
	}
	
	/**
	 * When the current notice list exists and the new list is no longer, the new list is compared
	 * entry by entry. A difference, or the new list being shorter, replaces the list and returns
	 * without starting flipping. An unchanged list only restarts flipping, which onPause and hiding
	 * stop.
	 */
	override fun onNoticesList(list: List<Notice>?) {
		list?.run {
			// takeIf passes only when the current list is at least as long as the new one. A null
			// or shorter current list falls through to the plain replacement below.
			mRootView.noticeView.getmNoticeList()?.takeIf { it.size >= list.size }?.run {
				// 公告有变化时才重新设置列表
				forEachIndexed { index, tips ->
					println("$index - $tips")
					// Example: current [A, B, C] against new [A, B] differs at index 2 through
					// index >= list.size, so [A, B] is set. Current [A, B] against new [A, B]
					// matches everywhere and only restarts flipping.
					if (index >= list.size || tips != list[index].content) {
						val newList = ArrayList<String>()
						for (i in list.indices) {
							newList.add(list[i].content)
						}
						mRootView.noticeView.setNoticeList(newList)
						mRootView.noticeView.setNoticeDuration(5000L)
						println("$index - $tips - 更新")
						// This return leaves onNoticesList itself, not just the lambda; that is
						// allowed because forEachIndexed is inline.
						return
					}
				}
				mRootView.noticeView.startScrolling()
				return
			}
			// With no current notice list, or a longer new one, the new one is set and flipping is
			// not started here.
			val newList = ArrayList<String>()
			for (i in list.indices) {
				newList.add(list[i].content)
			}
			mRootView.noticeView.setNoticeList(newList)
			mRootView.noticeView.setNoticeDuration(5000L)
		}
	}
	
	override fun onResume() {
		super.onResume()
		// Runs on every resume. With an unchanged address it only reloads the notices.
		addressRefresh()
	}
	override fun onPause() {
		super.onPause()
		// Flipping stays stopped until onNoticesList receives a list matching the current one and
		// restarts it.
		mRootView.noticeView.stopScrolling()
	}
}
