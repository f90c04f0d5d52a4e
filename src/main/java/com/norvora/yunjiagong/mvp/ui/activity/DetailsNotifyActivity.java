/*
 * Shows one push notification passed in the intent: its notify title in the title bar, then the
 * message title, content and formatted creation time.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.widget.TextView;

import com.dalmenex.mvp.bean.PushBean;
import com.dalmenex.utils.CommonUtils;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;

public class DetailsNotifyActivity extends BaseActivity {

    private PushBean bean;

    private TextView tvTitle2;
    private TextView time;
    private TextView tvContent;

    private void initViews() {
        tvTitle2 = findViewById(R.id.tvTitle2);
        time = findViewById(R.id.time);
        tvContent = findViewById(R.id.tvContent);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_details_notify;
    }

    @Override
    protected void onInitView() {
        initView();
        initViews();
        setStatusBarPaddingWithPrimaryColor();
        // The launching intent must carry a PushBean under "bean"; every field below is read from
        // it.
        bean = (PushBean) getIntent().getSerializableExtra("bean");
        setTvTitle(bean.getNotifyTitle());
        tvTitle2.setText(bean.getMsgTitle());
        tvContent.setText(bean.getMsgContent());
        time.setText(CommonUtils.formatTime(bean.getCreateTime()));
    }

}
