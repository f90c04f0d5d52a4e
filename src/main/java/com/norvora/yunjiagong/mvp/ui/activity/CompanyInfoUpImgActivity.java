/*
 * Edits the images of one company category and saves them. Two intent extras drive the screen:
 * "bean" holds a title, which picks the field written on save, and "index" holds a type, which
 * picks the field read on load. The caller must pass a matching pair. MediaCaseFragment holds the
 * editable list and reports changes through onChanged and upload progress through onUploading. The
 * presenter loads the user's current company info into the fragment. Saving goes through
 * saveCompany, and onSaveSuccess then returns a count to the caller.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.content.Intent;
import android.view.View;

import com.dalmenex.mvp.bean.CompanyInfo;
import com.dalmenex.mvp.bean.CompanyStaffLevel;
import com.dalmenex.mvp.bean.CompanyType;
import com.dalmenex.mvp.bean.ImagePath;
import com.dalmenex.mvp.bean.RequestBean;
import com.dalmenex.mvp.presenter.CompanyInfoPresenter;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.UserSessionManager;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;
import com.norvora.yunjiagong.enume.MediaTypeEnum;
import com.norvora.yunjiagong.mvp.ui.fragment.MediaCaseFragment;

import app.contract.CompanyInfoContract;

import listener.MediaListListener;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class CompanyInfoUpImgActivity extends BaseActivity implements MediaListListener, CompanyInfoContract.CompanyInfoView {

    /**
     * Copy of the fragment's current media list, replaced on every onChanged; both post and back
     * read it.
     */
    private final List<ImagePath> imgList = new ArrayList<>();

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_company_info_up_img;
    }

    private String title;
    private Integer type;
    private CompanyInfoPresenter companyInfoPresenter;
    private MediaCaseFragment fragment;

    /**
     * Reports how many entries remain after dropping those whose local path is exactly "IMG" or
     * "VIDEO". For example, three entries with one marked "IMG" give a "size" of 2.
     */
    private void back() {
        List<String> list = imgList.stream()
                .filter(p -> !"IMG".equals(p.getLocalPath()) && !"VIDEO".equals(p.getLocalPath()))
                .map(ImagePath::getWebPath).collect(Collectors.toList());
        setResult(RESULT_OK, new Intent().putExtra("size", list.size()));
        finish();
    }

    @Override
    protected void onInitView() {
        companyInfoPresenter = new CompanyInfoPresenter(this, this);
        initView();
        setStatusBarPaddingWithPrimaryColor();
        // title is compared to string resources in post; type selects the field in onData. A
        // mismatched pair would show one category and save into another.
        title = getIntent().getStringExtra("bean");
        type = getIntent().getIntExtra("index", 0);
        setTvTitle(title);
        setTvBtn("保存");
        tvBtn.setOnClickListener(v -> {
            if (CommonUtils.isFastClick()) {
                return;
            }
            // Fast repeat taps are ignored, so one tap sends one save request.
            post();
        });
        initMediaCaseFragment();
    }

    private void initData() {
        // Loads the logged-in user's company, not one chosen by an extra, so a session user must
        // exist.
        companyInfoPresenter.loadCompanyInfo(UserSessionManager.getInstance().getUser().getId());
    }

    private CompanyInfo companyInfo;

    /**
     * 初始化MediaCaseFragment
     */
    private void initMediaCaseFragment() {
        // The field is assigned before initData so the later onData callback has a fragment to
        // fill.
        fragment = MediaCaseFragment.newInstance(8, 0, null, null);
        fragment.setMediaListListener(this);
        getSupportFragmentManager().beginTransaction().add(R.id.llMediaCase, fragment).commit();
        initData();
    }

    @Override
    public void onChanged(List<ImagePath> list) {
        imgList.clear();
        imgList.addAll(list);
    }

    private void post() {
        RequestBean bean = new RequestBean();
        List<String> list = imgList.stream()
                .filter(p -> !"IMG".equals(p.getLocalPath()) && !"VIDEO".equals(p.getLocalPath()))
                .map(ImagePath::getWebPath).collect(Collectors.toList());
        // The title picks which single image field goes into the request. For example, web paths
        // ["a.jpg","b.jpg"] become the JSON array string of those two paths. A title that matches
        // none of the six resources sends a request with no image field set.
        if (title.equals(getString(R.string.chanpinjieshao))) {
            bean.setProductImgs(gson.toJson(list));
        } else if (title.equals(getString(R.string.changfangchejian))) {
            bean.setWorkShopImgs(gson.toJson(list));
        } else if (title.equals(getString(R.string.bangongshi))) {
            bean.setOfficeImgs(gson.toJson(list));
        } else if (title.equals(getString(R.string.yangpinjian))) {
            bean.setSimpleRoomImgs(gson.toJson(list));
        } else if (title.equals(getString(R.string.gongshangzizhi))) {
            bean.setQualificationImgs(gson.toJson(list));
        } else if (title.equals(getString(R.string.gongsizhaopai))) {
            bean.setBusinessImgs(gson.toJson(list));
        }
        // When the save succeeds, onSaveSuccess calls back, which sets the result and closes the
        // screen.
        companyInfoPresenter.saveCompany(bean);
    }


    @Override
    public void onUploading(Integer integer) {
        // Only progress 0 and 100 change the loading view; the values in between are ignored.
        if (integer == 0) {
            showLoading();
        } else if (integer == 100) {
            hideLoading();
        }
    }

    @Override
    public void hideLoading() {
        hideLoadingView();
    }

    @Override
    public void onData(CompanyInfo bean) {
        if (bean != null) {
            companyInfo = bean;
            DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
                List<String> paths = new ArrayList<>();
                // Types 1 to 6 map to product, workshop, office, sample room, qualification and
                // business images; a null field leaves the list empty.
                switch (type) {
                    case 1:
                        if (companyInfo.getProductImgs() != null) {
                            paths = CommonUtils.toStringList(companyInfo.getProductImgs());
                        }
                        break;
                    case 2:
                        if (companyInfo.getWorkShopImgs() != null) {
                            paths = CommonUtils.toStringList(companyInfo.getWorkShopImgs());
                        }
                        break;
                    case 3:
                        if (companyInfo.getOfficeImgs() != null) {
                            paths = CommonUtils.toStringList(companyInfo.getOfficeImgs());
                        }
                        break;
                    case 4:
                        if (companyInfo.getSimpleRoomImgs() != null) {
                            paths = CommonUtils.toStringList(companyInfo.getSimpleRoomImgs());
                        }
                        break;
                    case 5:
                        if (companyInfo.getQualificationImgs() != null) {
                            paths = CommonUtils.toStringList(companyInfo.getQualificationImgs());
                        }
                        break;
                    case 6:
                        if (companyInfo.getBusinessImgs() != null) {
                            paths = CommonUtils.toStringList(companyInfo.getBusinessImgs());
                        }
                        break;
                    // Any other type, including the default 0 when "index" is absent, returns
                    // without touching the fragment.
                    default:
                        return;
                }
                // This local list shadows the field, which only changes through onChanged. Each
                // loaded path gets an empty local path, so the IMG/VIDEO filter in post and back
                // keeps it.
                List<ImagePath> imgList = new ArrayList<>();
                for (String path : paths) {
                    ImagePath imagePath = new ImagePath();
                    imagePath.setWebPath(path);
                    imagePath.setLocalPath("");
                    imagePath.setType(MediaTypeEnum.图片.getCode());
                    imgList.add(imagePath);
                }
                fragment.setImgList(imgList);
            });
        }
    }

    @Override
    public void onSaveSuccess() {
        back();
    }

    /**
     * Closing by this callback also goes through back, so the caller still receives the "size"
     * result.
     */
    @Override
    public void killMyself() {
        back();
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(String s) {
        showMessage(s);
    }

    @Override
    public void showLoading() {
        showLoadingView();
    }

    @Override
    public void showMessage(String s) {
        ToastUtils.showToast(s);
    }

    @Override
    public void onCompanyTypeList(List<CompanyType> companyTypeList) {

    }

    @Override
    public void onCompanyStaffLevelList(List<CompanyStaffLevel> companyStaffLevelList) {

    }
}
