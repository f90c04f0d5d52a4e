/*
 * Lists customer-service contacts loaded by ServiceConfigPresenter, each row showing the channel,
 * a working-hours summary and the account identity. onInitView sets up the recycler with pull
 * refresh and load-more, then calls onRefresh to load. Results reach onServiceConfigList, which
 * after a refreshTime delay appends them, dropping, for pages after the first, entries whose id is
 * already listed. Tapping an identity calls back into onListener through FragmentCallback, which
 * copies that identity to the clipboard.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.dalmenex.mvp.bean.ServiceConfig;
import com.dalmenex.mvp.presenter.ServiceConfigPresenter;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.recycler.BaseRecyclerAdapter;
import com.dalmenex.utils.recycler.DividerItemDecoration;
import com.dalmenex.utils.recycler.RecyclerViewHolder;
import com.dalmenex.utils.recycler.XRecyclerHelper;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;

import callback.FragmentCallback;
import app.contract.ServiceConfigContract;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CustomerServicesActivity extends BaseActivity implements ServiceConfigContract.ServiceConfigView, XRecyclerView.LoadingListener, FragmentCallback {
    /**
     * Shared with ServiceConfigAdapter; cleared by onRefresh and appended to by
     * onServiceConfigList.
     */
    private final List<ServiceConfig> serviceConfigList = new ArrayList<>();
    private ServiceConfigAdapter adapter;
    private XRecyclerView xRecyclerView;

    private ServiceConfigPresenter serviceConfigPresenter;

    /**
     * loadServiceConfig takes no page or size, so PAGE and SIZE only affect the checks in
     * onServiceConfigList.
     */
    private void initData() {
        serviceConfigPresenter.loadServiceConfig();
    }

    private void initViews() {
        xRecyclerView = findViewById(R.id.xRecyclerView);
    }

    @Override
    public void hideLoading() {
        hideLoadingView();
    }

    @Override
    public void killMyself() {
        //用于页面销毁处理
        finish();
    }

    @Override
    public void onError(String msg) {
        showMessage(msg);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.layout_view_recycler;
    }

    @Override
    protected void onInitView() {
        serviceConfigPresenter = new ServiceConfigPresenter(this, this);
        initView();
        initViews();
        setStatusBarPaddingWithPrimaryColor();

        setTvTitle("联系客服");

        XRecyclerHelper.getInstance().setupLinearLayout(this, xRecyclerView);
        xRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1, CommonUtils.dp2px(this, 6), R.color.background_color));
        adapter = new ServiceConfigAdapter(this, R.layout.item_general_list, serviceConfigList);
        // Must be set before the adapter binds clicks, since each row's click calls itemListener
        // directly.
        adapter.setItemListener(this);
        xRecyclerView.setAdapter(adapter);
        xRecyclerView.setPullRefreshEnabled(true);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setLoadingListener(this);

        // The first load is triggered directly here rather than from onResume.
        onRefresh();
    }

    //点击客服账号，复制到剪贴板
    @Override
    public void onListener(int position, Integer type) {
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // position is the one captured when the row was bound; the type argument is ignored.
        ClipData mClipData = ClipData.newPlainText("label", serviceConfigList.get(position).getIdentity());
        cmb.setPrimaryClip(mClipData);
        showMessage("已复制到剪贴板");
    }

    @Override
    public void onLoadMore() {
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            PAGE++;
            initData();
        });
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onRefresh() {
        PAGE = 1;
        // With SIZE 10, a response of fewer than 10 entries closes load-more.
        SIZE = 10;
        serviceConfigList.clear();
        adapter.notifyDataSetChanged();
        xRecyclerView.setLoadingMoreEnabled(true);
        initData();
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onServiceConfigList(List<ServiceConfig> list) {
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            xRecyclerView.refreshComplete();
            // The short-page check uses the response size before duplicates are removed.
            if (list.size() < SIZE) {
                xRecyclerView.loadMoreComplete();
                xRecyclerView.setNoMore(true);
            }
            // Later pages may repeat rows already shown: with shown ids 1, 2, 3 and incoming 3, 4,
            // id 3 is removed and only 4 is appended. Each incoming id is compared with every
            // shown id, so ids must be non-null.
            if (PAGE > 1) {
                List<ServiceConfig> oldList = new ArrayList<>();
                for (ServiceConfig serviceConfig : list) {
                    for (ServiceConfig config : serviceConfigList) {
                        if (serviceConfig.getId().equals(config.getId())) {
                            oldList.add(serviceConfig);
                        }
                    }
                }
                // Removes the duplicates from the list the presenter delivered, not from a copy.
                list.removeAll(oldList);
            }
            serviceConfigList.addAll(list);
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void showLoading() {
        showLoadingView();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showToast(message);
    }

    private static class ServiceConfigAdapter extends BaseRecyclerAdapter<ServiceConfig> {
        FragmentCallback itemListener;

        public ServiceConfigAdapter(Context context, int layoutId, List<ServiceConfig> listData) {
            super(context, layoutId, listData);
        }

        /**
         * Builds e.g. "9:00~18:00 周一~周五" from start 9, end 18 and weekDays "[0,1,1,1,1,1,0]".
         * weekDays is a JSON integer array with one entry per weekday, Sunday first, matching the
         * week array; a positive entry marks a working day. Consecutive working days are merged
         * into one run, so "[1,0,0,0,0,0,1]" gives "周日, 周六".
         */
        private String parseNote(ServiceConfig serviceConfig) {
            Type type = new TypeToken<ArrayList<Integer>>() {
            }.getType();
            ArrayList<Integer> list = new com.google.gson.Gson().fromJson(serviceConfig.getWeekDays(), type);
            StringBuilder note = new StringBuilder(serviceConfig.getStartWorkTime() + ":00~" + serviceConfig.getEndWorkTime() + ":00 ");
            String[] week = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

            ArrayList<TimeDuration> timeDurations = new ArrayList<>();
            String start = "";
            String end = "";

            for (int i = 0; i < list.size(); i++) {
                // A working day either opens a run (start) or extends it (end); a run of one day
                // keeps end empty.
                if (list.get(i) > 0) {
                    if (TextUtils.isEmpty(start)) {
                        start = week[i];
                    } else {
                        end = week[i];
                    }
                    // Saturday is the last index, so an open run is closed here instead of waiting
                    // for a non-working day.
                    if (i == 6 && !TextUtils.isEmpty(start)) {
                        TimeDuration timeDuration = new TimeDuration();
                        timeDuration.setStart(start);
                        timeDuration.setEnd(end);
                        timeDurations.add(timeDuration);
                    }
                } else {
                    // A non-working day closes any open run and resets start and end for the next
                    // one.
                    if (!TextUtils.isEmpty(start)) {
                        TimeDuration timeDuration = new TimeDuration();
                        timeDuration.setStart(start);
                        timeDuration.setEnd(end);
                        timeDurations.add(timeDuration);
                        start = "";
                        end = "";
                    }
                }
            }
            for (TimeDuration t : timeDurations) {
                // An empty end marks a single-day run, printed without a range.
                if (!TextUtils.isEmpty(t.end)) {
                    note.append(t.getStart()).append("~").append(t.getEnd()).append(", ");
                } else {
                    note.append(t.getStart()).append(", ");
                }

            }
            String note2 = note.toString();
            // With no working days the note ends in the space after the hours, which trim removes;
            // otherwise the trailing ", " is cut off.
            if (timeDurations.isEmpty()) {
                return note2.trim();
            }
            return note2.substring(0, note2.length() - 2);
        }

        public void setItemListener(FragmentCallback itemListener) {
            this.itemListener = itemListener;
        }

        @Override
        public void convert(RecyclerViewHolder holder, ServiceConfig item, final int position) {
            if (item != null) {
                // Type 0 is QQ and 1 is WeChat; any other value leaves tvItemTitle as it was.
                if (item.getType().equals(0)) {
                    holder.setText(R.id.tvItemTitle, "客服QQ");
                } else if (item.getType().equals(1)) {
                    holder.setText(R.id.tvItemTitle, "客服微信");
                }
                holder.setText(R.id.tvItemNote, parseNote(item));
                holder.setText(R.id.tvItemInfo, item.getIdentity());

                holder.setOnClickListener(R.id.tvItemInfo, v -> itemListener.onListener(position, null));
            }
        }
    }

    /**
     * One run of consecutive working days, holding the names of its first and last day; end stays
     * empty for a single day.
     */
    private static class TimeDuration {
        private String start;
        private String end;

        public String getEnd() {
            return end;
        }

        public String getStart() {
            return start;
        }

        public void setEnd(String end) {
            this.end = end;
        }

        public void setStart(String start) {
            this.start = start;
        }
    }
}
