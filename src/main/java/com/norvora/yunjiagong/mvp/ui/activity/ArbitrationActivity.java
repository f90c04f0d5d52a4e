/*
 * Lets the user file an arbitration on a contract, view an existing one, withdraw their own, or
 * appeal someone else's. onInitView reads the contract ("bean"), an optional existing arbitration
 * ("list") and the page mode ("index") from the intent, then fills the form. It then attaches the
 * media fragment, whose onChanged keeps imgList current. A tap on tvSure acts according to the
 * button's current text, so the code that sets that text decides the action. onSuccess, or an
 * accepted child appeal page, closes this page with RESULT_OK.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dalmenex.mvp.bean.ImagePath;
import com.dalmenex.mvp.bean.WorkArbitration;
import com.dalmenex.mvp.bean.WorkInfoContractResponse;
import com.dalmenex.mvp.presenter.ContractArbitrationPresenter;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.UserSessionManager;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;
import com.norvora.yunjiagong.enume.MediaTypeEnum;
import com.norvora.yunjiagong.mvp.ui.fragment.MediaCaseFragment;
import com.umeng.socialize.UMShareAPI;

import app.contract.WorkArbitrationMvp;
import listener.MediaListListener;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * 仲裁申请和申述页面
 */
public class ArbitrationActivity extends BaseActivity
        implements MediaListListener, View.OnClickListener,
        WorkArbitrationMvp.WorkArbitrationView {

    /**
     * 媒体管理碎片
     */
    private MediaCaseFragment fragment;
    /**
     * 合同信息
     */
    private WorkInfoContractResponse offerBean;
    /**
     * 页面类型，3 为仲裁申述
     */
    private int type;
    /**
     * 证明材料
     */
    private final List<ImagePath> imgList = new ArrayList<>();
    /**
     * UI
     */
    private EditText etRemark;
    private TextView tvSure;
    private TextView tvReason;
    /**
     * 仲裁请求实体类
     */
    private WorkArbitration bean;
    /**
     * Built first in onInitView; every submit, appeal and withdraw goes through it.
     */
    private ContractArbitrationPresenter arbitrationPresenter;


    /**
     * 初始化媒体资料管理碎片
     */
    private void initMediaCaseFragment() {
        fragment = MediaCaseFragment.newInstance(5, 0, null, null);
        // Registering this activity routes the fragment's onChanged and onUploading callbacks into
        // imgList and the loading view.
        fragment.setMediaListListener(this);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.llMediaCase, fragment)
                .commit();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        etRemark = findViewById(R.id.etRemark);
        tvSure = findViewById(R.id.tvSure);
        tvReason = findViewById(R.id.tvReason);
        tvSure.setOnClickListener(this);
    }

    /**
     * 提交仲裁申请或仲裁申述
     */
    private void post() {
        // Only entries whose local path is neither exactly "IMG" nor "VIDEO" count, and their web
        // paths become a JSON array. Example: an IMG entry plus a photo with web path a.jpg sends
        // ["a.jpg"]. onClick applies the same test first, so a click never gets here with nothing
        // to send.
        List<String> list = imgList
                .stream()
                .filter(item -> !"IMG".equals(item.getLocalPath()) && !"VIDEO".equals(item.getLocalPath()))
                .map(ImagePath::getWebPath)
                .collect(Collectors.toList());
        // type comes from the "index" extra: 3 sends an appeal, and any other value sends a new
        // arbitration, both with the same three arguments.
        if (type != 3) {
            arbitrationPresenter.submitArbitration(offerBean.getId()
                    , etRemark.getText().toString()
                    , new Gson().toJson(list)
            );
        } else {
            arbitrationPresenter.appealArbitration(offerBean.getId()
                    , etRemark.getText().toString()
                    , new Gson().toJson(list)
            );
        }
    }

    /**
     * 渲染界面
     */
    private void render() {
        if (bean != null) {
            setTvTitle("仲裁原因");
            etRemark.setEnabled(false);
            if (CommonUtils.isNotEmpty(bean.getReason())) {
                etRemark.setText(bean.getReason());
            }
            // The creator of the arbitration gets withdraw; anyone else gets appeal, which onClick
            // turns into a new appeal page.
            if (bean.getUserId() == UserSessionManager.getInstance().getUser().getId().intValue()) {
                tvSure.setText("撤销");
            } else {
                tvSure.setText("申述");
            }
            imgList.clear();
            if (CommonUtils.hasContent(bean.getImgs())) {
                List<String> list = CommonUtils.toStringList(bean.getImgs());
                if (list != null) {
                    for (String path : list) {
                        ImagePath imagePath = new ImagePath();
                        // An empty local path passes the filter in post and onClick, so loaded
                        // images count as supplied material.
                        imagePath.setLocalPath("");
                        imagePath.setWebPath(path);
                        imagePath.setType(MediaTypeEnum.图片.getCode());
                        imgList.add(imagePath);
                    }
                }
            }
            // The lambda reads the fragment field only when it runs, after initMediaCaseFragment
            // at the end of onInitView has assigned it.
            DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> fragment.setImgList(imgList));
        }
    }

    @Override
    public void onArbitration(WorkArbitration item) {

    }

    @Override
    public void showLoading() {
        showLoadingView();
    }

    @Override
    public void hideLoading() {
        hideLoadingView();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showToast(message);
    }

    @Override
    public void onError(String obj) {
        showMessage(obj);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_arbitration;
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    protected void onInitView() {
        arbitrationPresenter = new ContractArbitrationPresenter(this, this);
        initView();
        initViews();
        setStatusBarPaddingWithPrimaryColor();
        offerBean = (WorkInfoContractResponse) getIntent().getSerializableExtra("bean");
        bean = (WorkArbitration) getIntent().getSerializableExtra("list");
        setTvTitle("申请仲裁");
        // Runs before type is read, so in appeal mode the title and button text set by render are
        // overwritten just below.
        render();
        type = getIntent().getIntExtra("index", 0);
        if (3 == type) {
            setTvTitle("仲裁申述");
            tvReason.setText("申述原因：");
            tvSure.setText("申述");
        }
        initMediaCaseFragment();
    }

    @Override
    public void onSuccess() {
        killMyself();
    }

    @Override
    public void onClick(View v) {
        // Each branch matches a string set in render or onInitView; changing a label in one place
        // without the other stops that action.
        if ("确认".equals(tvSure.getText().toString())) {
            if (CommonUtils.hasText(etRemark)) {
                // Rejects an empty list as well as one holding only IMG or VIDEO entries.
                if (imgList.stream().noneMatch(item -> !"IMG".equals(item.getLocalPath()) && !"VIDEO".equals(item.getLocalPath()))) {
                    showMessage("请补充相关资料");
                    return;
                }
                post();
            } else {
                showMessage("请填写仲裁原因");
            }
        } else if ("撤销".equals(tvSure.getText().toString())) {
            arbitrationPresenter.withdrawArbitration(offerBean.getId());
        } else if ("申述".equals(tvSure.getText().toString())) {
            if (3 != type) {
                // Not yet in appeal mode, so this opens a fresh page with request code 1, which
                // onActivityResult watches.
                intent2ActivityReturn(ArbitrationActivity.class, offerBean,
                        3, 1);
            } else {
                if (!CommonUtils.hasText(etRemark)) {
                    showMessage("请填写申述原因");
                    return;
                }
                if (imgList.stream().noneMatch(item -> !"IMG".equals(item.getLocalPath()) && !"VIDEO".equals(item.getLocalPath()))) {
                    showMessage("请补充相关资料");
                    return;
                }
                post();
            }
        }
    }


    @Override
    public void onUploading(Integer progress) {
        // Only 0 and 100 change the loading view; other progress values are ignored.
        if (progress == 0) {
            showLoading();
        } else if (progress == 100) {
            hideLoading();
        }
    }

    @Override
    public void onChanged(List<ImagePath> imagePaths) {
        // Replaces rather than merges, so the list mirrors the fragment's current set.
        imgList.clear();
        imgList.addAll(imagePaths);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // When the page opened with request code 1 finishes with RESULT_OK through its killMyself,
        // this page closes too and passes RESULT_OK up.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                killMyself();
            }
        }
    }

    @Override
    public void killMyself() {
        setResult(RESULT_OK);
        finish();
    }
}
