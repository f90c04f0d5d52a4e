/*
 * Shows an activity for attaching payment or receipt voucher media to a contract and uploading it.
 * onCreate reads the contract bean and a type from the launching Intent, sets the title and button
 * row to match, and embeds a MediaCaseFragment. The fragment reports its media list through
 * onChanged into imgList. The confirm button turns that list into a JSON array of web paths and
 * hands it to ContractVoucherPresenter. The presenter then drives the loading dialog through
 * onUploading and closes the screen through onSuccess.
 */
package com.norvora.yunjiagong.utils.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.dalmenex.mvp.bean.ImagePath;
import com.dalmenex.mvp.bean.WorkInfoContractResponse;
import com.dalmenex.mvp.presenter.ContractVoucherPresenter;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.LoadingDialogUtils;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.mvp.ui.fragment.MediaCaseFragment;

import app.contract.SimpleActionContract;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import listener.MediaListListener;

public class VoucherDialog extends com.trello.rxlifecycle3.components.support.RxAppCompatActivity implements MediaListListener, SimpleActionContract.SimpleActionView {

    TextView tvTitle;
    TextView tvCancel;
    TextView tvSure;
    LinearLayout llBtn;

    private MediaCaseFragment fragment;

    private final List<ImagePath> imgList = new ArrayList<>();
    private WorkInfoContractResponse offerBean;
    /**
     * Holds the "index" extra, defaulting to 1, and is also passed unchanged as the voucher type
     * in the upload call.
     */
    private int type;

    private Dialog progressDialog;
    private ContractVoucherPresenter certificatePresenter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_certificate);
        certificatePresenter = new ContractVoucherPresenter(this, this);

        // Runs before the type switch below, because the switch writes to tvTitle and llBtn, which
        // stay null until findViewById assigns them.
        initViews();

        // Must be supplied by the caller, since the confirm handler reads its id.
        offerBean = (WorkInfoContractResponse) getIntent().getSerializableExtra("bean");

        // 1, 3: payment voucher; 2, 4: receipt voucher; 3 and 4 are view-only and hide the buttons
        type = getIntent().getIntExtra("index", 1);

        // Created in onCreate so that showLoading, hideLoading and onDestroy always find a
        // non-null dialog.
        progressDialog = LoadingDialogUtils.createLoadingDialog(this, "请稍等...", true, 0);
        // Any type outside 1 to 4 keeps the layout's own title and leaves the buttons visible.
        if (1 == type) {
            tvTitle.setText("支付凭证");
        } else if (2 == type) {
            tvTitle.setText("收款凭证");
        } else if (3 == type){
            tvTitle.setText("支付凭证");
            llBtn.setVisibility(View.GONE);
        } else if (4 == type){
            tvTitle.setText("收款凭证");
            llBtn.setVisibility(View.GONE);
        }

        initMediaCaseFragment();
    }

    private void initMediaCaseFragment() {
        fragment = MediaCaseFragment.newInstance(3, 0, null, null);
        fragment.setMediaListListener(this);
        // The commit is asynchronous, so onChanged only starts receiving lists after the
        // transaction runs.
        getSupportFragmentManager().beginTransaction().add(R.id.llMediaCase, fragment).commit();
    }

    private void initViews() {
        tvTitle = findViewById(R.id.tvTitle);
        tvCancel = findViewById(R.id.tvCancel);
        tvSure = findViewById(R.id.tvSure);
        llBtn = findViewById(R.id.llBtn);
        tvCancel.setOnClickListener(view -> {
            // Leaves without calling setResult, so the caller receives the default
            // RESULT_CANCELED.
            finish();
        });

        tvSure.setOnClickListener(view -> {
            // skip the placeholder entries that only add new media
            List<String> webPathList = imgList.stream().filter(path -> !"IMG".equals(path.getLocalPath()) && !"VIDEO".equals(path.getLocalPath()))
                    .map(ImagePath::getWebPath)
                    .collect(Collectors.toList());
            // For example, a list holding only an "IMG" placeholder filters to empty, so the toast
            // shows and nothing is uploaded.
            if(webPathList.isEmpty()){
                ToastUtils.showToast("未添加支付凭证");
                return;
            }

            // With two real entries whose web paths are a and b, the payload is ["a","b"]. The id
            // is narrowed with intValue().
            certificatePresenter.uploadVoucher(offerBean.getId().intValue(),type,new Gson().toJson(webPathList));
        });
    }

    @Override
    public void onChanged(List<ImagePath> pathList) {
        // Clearing first makes imgList mirror the fragment's latest full list instead of piling up
        // repeats.
        imgList.clear();
        imgList.addAll(pathList);
    }

    @Override
    public void showLoading() {
        progressDialog.show();
    }

    @Override
    public void hideLoading() {
        progressDialog.hide();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showToast(message);
    }

    @Override
    public void onError(String msg) {
        showMessage(msg);
    }

    @Override
    public void onSuccess() {
        killMyself();
    }

    @Override
    public void onUploading(Integer object) {
        // Only 0 and 100 act, as start and end. Values in between, such as 50, leave the dialog as
        // it is.
        if (object == 0) {
            showLoading();
        } else if (object == 100) {
            hideLoading();
        }
    }

    @Override
    public void killMyself() {
        // Lets the activity that started this screen tell a finished upload apart from a cancel.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so a dialog that is still showing does not outlive its
        // window.
        progressDialog.dismiss();
        super.onDestroy();
    }
}
