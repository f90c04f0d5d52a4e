/*
 * Lists the user's own posted 活 entries in three tabs and asks the server for a posting limit
 * before opening PostHuoActivity. Tapping the edit button passes three guards, then calls
 * ReleaseLimitPresenter.getReleaseLimit. The presenter answers through the View2 callbacks on this
 * activity: onPostHuoLimit gets the remaining count, and loading and error callbacks go to the
 * base class's loading view and a toast. After a delay, the count decides whether the posting
 * screen opens or a limit dialog is shown.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import androidx.fragment.app.Fragment;

import com.androidkun.xtablayout.XTabLayout;
import com.dalmenex.mvp.presenter.ReleaseLimitPresenter;
import com.dalmenex.utils.AlertDialogBuilder;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.ToastUtils;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;
import com.norvora.yunjiagong.mvp.ui.fragment.MyHuoItemFragment;
import com.norvora.yunjiagong.utils.NoScrollViewPager;

import app.contract.PostHuoLimitContract;

import adapter.TabPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyPostHuoActivity extends BaseActivity implements PostHuoLimitContract.View2{
    private XTabLayout xTabLayout;
    private NoScrollViewPager viewPager;
    /**
     * Created at the start of onInitView, before the edit button's listener can use it.
     */
    private ReleaseLimitPresenter postLimitPresenter;
    private void initViews() {
        xTabLayout =  findViewById(R.id.xTabLayout);
        viewPager =  findViewById(R.id.viewPager);
    }
    @Override
    public void hideLoading() {
        hideLoadingView();
    }

    @Override
    public void onError(String msg) {
        showMessage(msg);
    }

    @Override
    protected void onInitView() {
        // The activity is passed both as context and as the View2 that receives the limit result.
        postLimitPresenter = new ReleaseLimitPresenter(this,this);
        initView();
        initViews();
        setStatusBarPaddingWithPrimaryColor();
        setTvTitle("我发的活");
        ivBtn.setImageResource(R.mipmap.lookfor_edit);
        ivBtn.setOnClickListener(v -> {
            if (CommonUtils.isFastClick()) return;
            if (toLogin()) return;
            if (isXyd()) return;
            // Navigation does not happen here; it waits for onPostHuoLimit to bring back the
            // allowed count.
            postLimitPresenter.getReleaseLimit();
        });
        List<String> list = new ArrayList<>();
        list.add("进行中");
        list.add("审核中");
        list.add("已结束");
        List<Fragment> fragments =new ArrayList<>();
        fragments.add(new MyHuoItemFragment().newInstance(3));
        fragments.add(new MyHuoItemFragment().newInstance(1));
        fragments.add(new MyHuoItemFragment().newInstance(4));
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, list);
        viewPager.setAdapter(adapter);
        xTabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onPostHuoLimit(int count) {
        // The choice runs after the base class's refreshTime delay, not right away.
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime,()->{
            // 可发布的活数量＞0，则可以进入发活界面
            if (count > 0) {
                intent2Activity(PostHuoActivity.class);
            } else {
                new AlertDialogBuilder(MyPostHuoActivity.this)
                        .builder()
                        .setTitle(getString(R.string.xiaoertishi))
                        .setTitleColor(R.color.color_text_ff5100)
                        .setMsg(getString(R.string.fahuoshangxian))
                        .setPositiveButton(getString(R.string.i_am_noted), null)
                        .show();
            }
        });
    }

    @Override
    public void showLoading() {
        showLoadingView();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(message);
    }

    /**
     * Left empty, so the presenter can't close this screen through this callback.
     */
    @Override
    public void killMyself() {

    }

    @Override
    public void onSuccess() {

    }


    @Override
    protected int getLayoutResource() {
        return R.layout.layout_my_tab;
    }
}
