/*
 * Collects a written description and media for the dispute passed in the intent extra "bean",
 * wraps them in a DisputeLog inside a DisputeRequest, and submits it through DisputePresenter. A
 * MediaCaseFragment placed in llMediaCase reports its item list through onChanged, which replaces
 * imgList, and its upload progress through onUploading, which toggles the loading view. Posting
 * needs at least 30 trimmed characters and one real media item. When the presenter reports the
 * dispute as added, the screen returns RESULT_OK and closes.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.dalmenex.mvp.bean.Dispute;
import com.dalmenex.mvp.bean.DisputeLog;
import com.dalmenex.mvp.bean.DisputeRequest;
import com.dalmenex.mvp.bean.ImagePath;
import com.dalmenex.mvp.presenter.DisputePresenter;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.UserSessionManager;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;
import com.norvora.yunjiagong.mvp.ui.fragment.MediaCaseFragment;

import app.contract.DisputeCreateMvp;

import listener.MediaListListener;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * 新争议
 */
public class CreateDisputeActivity extends BaseActivity implements View.OnClickListener, MediaListListener, DisputeCreateMvp.DisputeCreateView
{
    private EditText etRemark;
    private TextView tvPost, tvZiNum;
    
    private final List<ImagePath> imgList = new ArrayList<>();
    private MediaCaseFragment fragment;
    private Dispute dispute;
    private DisputePresenter createDisputePresenter;
    private DisputeLog disputeLog;
    private DisputeRequest disputeRequest;
    
    @Override
    protected int getLayoutResource()
    {
        return R.layout.activity_create_dispute;
    }
    
    @Override
    protected void onInitView()
    {
        createDisputePresenter = new DisputePresenter(this, this);
        initView();
        initViews();
        setStatusBarPaddingWithPrimaryColor();
        setTvTitle("新争议");
        
        dispute = (Dispute)getIntent().getSerializableExtra("bean");
        // Returns before disputeLog, disputeRequest and the media fragment are created, so the
        // screen stays open with only the message shown.
        if (dispute == null)
        {
            showMessage("参数传递错误！");
            return;
        }
        
        disputeLog = new DisputeLog();
        disputeLog.setDisputeId(dispute.getId()); // 争议ID
        
        disputeRequest = new DisputeRequest();
        // A dispute with no initiator is treated as started by the current user. Otherwise the
        // existing initiator is kept.
        if (dispute.getInitiatorId() == null)
        {
            disputeRequest.setInitiatorId(UserSessionManager.getInstance().getUser().getId().longValue());
        }
        else
        {
            disputeRequest.setInitiatorId(dispute.getInitiatorId());
        }
        disputeRequest.setTransactionId(dispute.getTransactionId());
        // The id is set only for a dispute that already has one. userId is always the current
        // user, whoever the initiator is.
        if (dispute.getId() != null)
            disputeRequest.setId(dispute.getId());
        disputeRequest.setUserId(UserSessionManager.getInstance().getUser().getId().longValue());
        
        initMediaCaseFragment();
    }
    
    private void initMediaCaseFragment()
    {
        // 初始化媒体文件片段
        fragment = MediaCaseFragment.newInstance(5, 0, null, null);
        // 设置媒体列表监听器
        fragment.setMediaListListener(this);
        // 使用FragmentManager管理Fragment事务
        FragmentManager fragmentManager = getSupportFragmentManager();
        // 获取FragmentTransaction对象，用于向布局中添加Fragment
        FragmentTransaction mediaCaseFragmentTransaction = fragmentManager.beginTransaction();
        // 将Fragment添加到llMediaCase布局中
        mediaCaseFragmentTransaction.add(R.id.llMediaCase, fragment);
        // 提交Fragment事务
        mediaCaseFragmentTransaction.commit();
    }
    
    private void initViews()
    {
        tvPost = findViewById(R.id.tvPost);
        etRemark = findViewById(R.id.etRemark);
        tvZiNum = findViewById(R.id.tvZiNum);
        
        tvPost.setOnClickListener(this);
        etRemark.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // This check only shows a toast once the text reaches 200 characters; the listener
                // does not cut the text. The counter then shows the raw length, e.g. "200".
                if (etRemark.getText().toString().length() >= 200)
                {
                    ToastUtils.showToast("最多能输入200个字");
                }
                tvZiNum.setText(String.valueOf(etRemark.getText().toString().length()));
            }
            
            @Override
            public void afterTextChanged(Editable s)
            {
            }
        });
    }
    
    @Override
    public void showLoading()
    {
        showLoadingView();
    }
    
    @Override
    public void hideLoading()
    {
        hideLoadingView();
    }
    
    @Override
    public void onAddDisputeDone(Dispute dispute)
    {
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }
    
    @Override
    public void showMessage(String message)
    {
        ToastUtils.showToast(message);
    }
    
    @Override
    public void onError(String msg)
    {
        showMessage(msg);
    }
    
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.tvPost:
                // 是否填写内容
                if (etRemark.getText().toString().trim().length() < 30)
                {
                    showMessage("请补充详细问题与意见！");
                    return;
                }
                // 提取网络图片
                List<String> imgStringList = imgList.stream()
                        // 过滤IMG与VIDEO占位项
                        .filter(path -> !"IMG".equals(path.getLocalPath()) && !"VIDEO".equals(path.getLocalPath()))
                        // 转换WebPath
                        .map(ImagePath::getWebPath)
                        // 收集结果到集合中
                        .collect(Collectors.toList());
                // 判断是否有图片
                if (imgStringList.isEmpty())
                {
                    showMessage("请至少上传一张图片！");
                    return;
                }
                // 设置争议日志描述
                disputeLog.setDescription(etRemark.getText().toString().trim());
                // 设置争议日志图片
                disputeLog.setPhotos(new Gson().toJson(imgStringList));
                // 设置争议日志操作人ID
                disputeLog.setOperatorId(UserSessionManager.getInstance().getUser().getId().longValue());
                // 设置争议日志
                disputeRequest.setDisputeLog(disputeLog);
                // 新增争议
                createDisputePresenter.addDispute(disputeRequest);
                
                break;
        }
    }
    
    @Override
    public void onChanged(List<ImagePath> list)
    {
        // 覆盖图片对象
        imgList.clear();
        // The list is replaced in place because imgList is final. The last list reported by the
        // fragment is what tvPost reads.
        imgList.addAll(list);
    }
    
    @Override
    public void onUploading(Integer index)
    {
        // Only 0 shows the loading view and only 100 hides it. Any other progress value changes
        // nothing.
        if (index == 0)
            showLoading();
        else if (index == 100)
            hideLoading();
    }
    
    @Override
    public void killMyself()
    {
    }
    
    @Override
    public void onSuccess()
    {
    }
}
