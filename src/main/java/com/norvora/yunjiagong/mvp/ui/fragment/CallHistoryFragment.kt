/*
 * Shows a paged list of contact records from NewContactsPresenter in an XRecyclerView, with a
 * SwipeRefreshLayout and a ProgressActivity for the loading, empty and error states. onInitView
 * builds the list and adapter, turns off the recycler's own pull-to-refresh in favour of the swipe
 * layout, shows loading and asks for the current PAGE. onList appends each page, onEmpty and
 * onError switch the state view, and onNoMore stops paging. onLoadMore raises PAGE after a 500 ms
 * delay, while onRefresh clears the rows and resets PAGE to 1 after the same delay.
 */
package com.norvora.yunjiagong.mvp.ui.fragment

import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.contract.NewContactsContract
import com.dalmenex.mvp.bean.UserBean
import com.dalmenex.mvp.presenter.NewContactsPresenter
import com.dalmenex.utils.Constants
import com.dalmenex.utils.DelayedRunner
import com.dalmenex.utils.ToastUtils
import com.dalmenex.utils.recycler.XRecyclerHelper
import com.dalmenex.utils.viewtype.ProgressActivity
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.norvora.yunjiagong.R
import com.norvora.yunjiagong.base.BaseFragment
import com.norvora.yunjiagong.mvp.ui.adapter.CallHistoryAdapter

private val View.xRecyclerView: XRecyclerView get() = findViewById(R.id.xRecyclerView)!!
private val View.swipeRefresh: SwipeRefreshLayout get() = findViewById(R.id.swipeRefresh)!!
private val View.progressActivity: ProgressActivity get() = findViewById(R.id.progressActivity)!!

class CallHistoryFragment : BaseFragment(), NewContactsContract.ContactsView,
    SwipeRefreshLayout.OnRefreshListener,
    XRecyclerView.LoadingListener{
    /**
     * Ends both recycler indicators, whichever is pending, but leaves the ProgressActivity state
     * alone.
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

    override fun onError(message: String?) {
        // After the toast, the error page is shown, and its button runs onRefresh.
        showMessage(message)
        onError()
    }

    override fun killMyself() {
    }

    override fun getLayoutResource(): Int=R.layout.fragment_view_recycler

    private lateinit var presenter: NewContactsPresenter
    /**
     * The adapter holds this same instance, so the code only adds to it or clears it, each time
     * followed by notifyDataSetChanged.
     */
    private lateinit var list: ArrayList<UserBean>
    private lateinit var adapter: CallHistoryAdapter

    override fun onInitView() {
        presenter= NewContactsPresenter(context, this)

        initView()
        setTvTitle("联系记录")
        list= arrayListOf()
        adapter = CallHistoryAdapter(context, R.layout.item_call_history, list)
        XRecyclerHelper.getInstance().initRecyclerView(context, mRootView.xRecyclerView)
        mRootView.xRecyclerView.setAdapter(adapter)
        mRootView.xRecyclerView.setLoadingMoreEnabled(true)
        // Pull-to-refresh belongs to swipeRefresh, so the recycler's own version is off.
        mRootView.xRecyclerView.setPullRefreshEnabled(false)
        mRootView.xRecyclerView.setLoadingListener(this)
        mRootView.swipeRefresh.setOnRefreshListener(this)
        mRootView.swipeRefresh.setColorSchemeResources(R.color.colorPrimary,R.color.colorPrimary)
        mRootView.progressActivity.showLoading()
        initData()
    }

    /**
     * Sends PAGE, SIZE and the host activity's "type" extra (default 0) as a Long. It needs an
     * attached activity.
     */
    fun  initData() = presenter.loadCallHistory(PAGE, SIZE,activity!!.intent.getIntExtra("type",0).toLong())

    private fun noData() {
        mRootView.progressActivity.setTitle("暂无联系记录")
    }
    override fun onSuccess() {
        mRootView.progressActivity.showContent()
    }

    override fun showLoading()=mRootView.progressActivity.showLoading()

    override fun onList(list: List<UserBean>?) {
        // The list call does not report success itself: the content is shown here.
        onSuccess()
        if (list != null) {
            // Pages are appended, so page 2 rows follow page 1 rows until onRefresh clears them.
            this.list.addAll(list)
            adapter.notifyDataSetChanged()
        }
    }

    override fun onEmpty() {
        mRootView.progressActivity.showEmpty(ContextCompat.getDrawable(context!!, R.mipmap.bg_biaoqing), Constants.EMPTY_TITLE, Constants.EMPTY_CONTENT)
        mRootView.progressActivity.updateEmptyView()
        // The no-records title is set last, after the empty view is shown and updated.
        noData()
    }
    fun onError() {
        mRootView.progressActivity.showError(ContextCompat.getDrawable(context!!, R.mipmap.monkey_cry), Constants.ERROR_TITLE, Constants.ERROR_CONTENT, Constants.ERROR_BUTTON,
            { onRefresh() })
    }

    override fun onNoMore() {
        mRootView.xRecyclerView.setNoMore(true)
    }

    override fun onLoadMore() {
        DelayedRunner.getInstance().runDelayed(500,object :DelayedRunner.Callback2 {
            override fun postDelayed() {
                // The callback can fire after the fragment is removed, and initData would then
                // need a missing activity.
                if (!isAdded) return
                // PAGE rises before the request, so after page 1 this asks for page 2.
                PAGE ++
                initData()
            }
        })

    }

    override fun onRefresh() {
        // The swipe spinner stops at once, and the ProgressActivity loading view takes its place.
        if (mRootView.swipeRefresh.isRefreshing) {
            mRootView.swipeRefresh.isRefreshing = false
        }
        // Rows are cleared and the adapter notified right away, so old items vanish before the
        // delayed reload.
        list.clear()
        adapter.notifyDataSetChanged()
        mRootView.progressActivity.showLoading()
        DelayedRunner.getInstance().runDelayed(500,object :DelayedRunner.Callback2 {
            override fun postDelayed() {
                if (!isAdded) return
                // Loading more is turned on again and PAGE reset, so the next onLoadMore asks for
                // page 2.
                mRootView.xRecyclerView.setLoadingMoreEnabled(true)
                PAGE = 1
                initData()
            }
        })

    }


}
