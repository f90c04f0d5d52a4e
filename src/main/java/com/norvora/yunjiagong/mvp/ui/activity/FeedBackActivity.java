/*
 * Collects a feedback submission: the user picks one of four question categories from a
 * single-choice list, types a remark, and attaches media through an embedded MediaCaseFragment.
 * The send button then hands the category, the remark and a JSON array of uploaded media URLs to
 * AdvicePresenter. The chosen category lives in questionType and is updated by the list's click
 * listener. The media set lives in imgList and is replaced whenever the fragment reports a change.
 * Upload progress from the fragment drives the loading view, and presenter errors appear as
 * toasts.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.dalmenex.mvp.bean.ComplaintConfigVo;
import com.dalmenex.mvp.bean.ImagePath;
import com.dalmenex.mvp.presenter.AdvicePresenter;
import com.dalmenex.utils.ColorDividerDecoration;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.recycler.BaseRecyclerAdapter;
import com.dalmenex.utils.recycler.XRecyclerHelper;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;
import com.norvora.yunjiagong.mvp.ui.adapter.ComplaintConfigAdapter;
import com.norvora.yunjiagong.mvp.ui.fragment.MediaCaseFragment;

import app.contract.AdviceSubmitMvp;
import listener.MediaListListener;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class FeedBackActivity extends BaseActivity implements AdviceSubmitMvp.AdviceSubmitView, MediaListListener, View.OnClickListener {

    /**
     * Holds the fragment's latest media items; onChanged replaces its whole contents, so post
     * always reads the most recent set.
     */
    private final List<ImagePath> imgList = new ArrayList<>();
    private AdvicePresenter feedBackPresenter;

    private RecyclerView recyclerView;
    private final List<ComplaintConfigVo> list = new ArrayList<>();
    private ComplaintConfigAdapter complaintConfigAdapter;

    private EditText etRemark;
    private TextView tvZiNum;
    private TextView tvSure;
    /**
     * Must equal the first entry of cons, because that entry is pre-checked in onInitView; the
     * item click listener overwrites it with the tapped entry's text.
     */
    private String questionType = "功能问题：功能异常或存在问题";

    private MediaCaseFragment fragment;

    @Override
    protected void onInitView() {
        feedBackPresenter = new AdvicePresenter(this, this);
        initView();
        initViews();
        setStatusBarPaddingWithPrimaryColor();
        setTvTitle("意见反馈");

        String[] cons = new String[]{"功能问题：功能异常或存在问题", "产品问题：用的不爽，我有建议", "安全问题：密码、隐私、欺诈等", "其他问题"};
        // Clearing first keeps the list at exactly four entries if this method ever runs again.
        list.clear();
        for (String con : cons) {
            ComplaintConfigVo config = new ComplaintConfigVo();
            config.setContent(con);
            list.add(config);
        }
        // Pre-selecting the first category makes the visible check match the initial questionType
        // before any tap.
        list.get(0).setCheck(true);

        complaintConfigAdapter = new ComplaintConfigAdapter(this, R.layout.item_toushu, list);
        XRecyclerHelper.getInstance().setupVerticalLinear(this, recyclerView);
        recyclerView.setAdapter(complaintConfigAdapter);
        recyclerView.addItemDecoration(new ColorDividerDecoration(this, 0, 1, getResources().getColor(R.color.background_color)));
        complaintConfigAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<ComplaintConfigVo>() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onItemClick(ViewGroup viewGroup, View view, ComplaintConfigVo configVo, int i) {
                // Single-choice behaviour: every entry is unchecked, then only the tapped one is
                // checked and its text becomes questionType; the full refresh redraws every row so
                // the old check mark disappears.
                for (ComplaintConfigVo complaintConfigVo : list) {
                    complaintConfigVo.setCheck(false);
                }
                configVo.setCheck(true);
                questionType = configVo.getContent();
                complaintConfigAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(ViewGroup viewGroup, View view, ComplaintConfigVo configVo, int i) {
                return false;
            }
        });

        etRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This only shows a warning once the length reaches 200 and leaves the text as it
                // is; the counter below always shows the current length.
                if (etRemark.getText().toString().length() >= 200) {
                    ToastUtils.show("最多能输入200个字");
                }
                tvZiNum.setText(String.valueOf(etRemark.getText().toString().length()));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        initMediaCaseFragment();

        tvSure.setOnClickListener(this);
    }

    private void initMediaCaseFragment() {
        // The fragment is placed in the llMediaCase container and reports back through this
        // activity's onUploading and onChanged.
        fragment = MediaCaseFragment.newInstance(5, 0, null, null);
        fragment.setMediaListListener(this);
        getSupportFragmentManager().beginTransaction().add(R.id.llMediaCase, fragment).commit();
    }

    private void initViews() {
        recyclerView = findViewById(R.id.recyclerView);
        etRemark = findViewById(R.id.etRemark);
        tvZiNum = findViewById(R.id.tvZiNum);
        tvSure = findViewById(R.id.tvSure);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_feed_back;
    }

    @Override
    public void onUploading(Integer p) {
        // Only the 0 and 100 endpoints change the loading view; intermediate progress values are
        // ignored.
        if (p == 0) {
            showLoading();
        } else if (p == 100) {
            hideLoading();
        }
    }

    @Override
    public void onChanged(List<ImagePath> mediaList) {
        imgList.clear();
        imgList.addAll(mediaList);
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
        ToastUtils.show(message);
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(String msg) {
        showMessage(msg);
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void onClick(View v) {
        // A remark is required only for the last category; the other categories may be submitted
        // with an empty remark.
        if (questionType.equals("其他问题") && !CommonUtils.hasContent(etRemark)) {
            showMessage("请补充详细问题与意见");
            return;
        }
        post();
    }

    private void post() {
        // Entries whose local path equals the IMG or VIDEO marker are dropped, and the rest
        // contribute their web path. For example, three items with one marked IMG give a
        // two-element list that Gson serialises as a JSON string array. An empty media list is
        // sent as [].
        List<String> images = imgList.stream().filter(imagePath -> !"IMG".equals(imagePath.getLocalPath()) &&
                        !"VIDEO".equals(imagePath.getLocalPath()))
                .map(imagePath -> imagePath.getWebPath()).collect(Collectors.toList());
        feedBackPresenter.submitAdvice(questionType, etRemark.getText().toString(),
                new Gson().toJson(images));
    }
}
