/*
 * Binds a CompanyInfo into a company card row. Images for the logo, certificate badge, showcase
 * picture and contact avatar each have their own fallback. Counts, name, certification year,
 * reputation and profile texts are filled in, and several optional labels are hidden when their
 * value is missing. Each call works only on its own holder and bean; images go through the shared
 * ImageLoader2 instance.
 */
package com.norvora.yunjiagong.mvp.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.dalmenex.http.ApiConfig;
import com.dalmenex.mvp.bean.CompanyInfo;
import com.dalmenex.utils.ImageLoader2;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.recycler.BaseRecyclerAdapter;
import com.dalmenex.utils.recycler.RecyclerViewHolder;
import com.norvora.yunjiagong.R;

import java.util.List;

public class CompanyInfoAdapter extends BaseRecyclerAdapter<CompanyInfo> {
    public CompanyInfoAdapter(Context context, int layoutId, List<CompanyInfo> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(RecyclerViewHolder holder, CompanyInfo bean, int position) {
        if (holder == null || bean == null) {
            return;
        }
        // With a logo, the logo loads at 60×60 and the certificate row shows the corner image at
        // 18×18. Without one, that row is hidden and the logo slot shows the corner image at
        // 40×40. If that is also empty, it shows the default no-logo image from the API base URL.
        if (CommonUtils.isNotEmpty(bean.getLogo())) {
            ImageLoader2.getInstance().loadUrlResized(mContext, bean.getLogo(), (ImageView) holder.getView(R.id.ivCompanyLogo), 60, 60);
            holder.setVisible(R.id.ll_title_certificate, true);
            ImageLoader2.getInstance().loadUrlResized(mContext, bean.getCornerImgUrl(), (ImageView) holder.getView(R.id.ivCertificate), 18, 18);
        } else {
            holder.setVisible(R.id.ll_title_certificate, false);
            if (CommonUtils.isNotEmpty(bean.getCornerImgUrl())) {
                ImageLoader2.getInstance().loadUrlResized(mContext, bean.getCornerImgUrl(), (ImageView) holder.getView(R.id.ivCompanyLogo), 40, 40);
            } else {
                ImageLoader2.getInstance().loadUrlResized(mContext, ApiConfig.getBaseUrl() + "/default_resource/nologo_enterprise.png", (ImageView) holder.getView(R.id.ivCompanyLogo), 40, 40);
            }
        }
        // Each count is wrapped in parentheses, so 5 shows as "(5)". A null count leaves that text
        // unchanged.
        if (bean.getReleaseWorkCnt() != null) {
            holder.setText(R.id.tvReleaseWorkCnt, "(" + bean.getReleaseWorkCnt() + ")");
        }
        if (bean.getWorkOrderCnt() != null) {
            holder.setText(R.id.tvWorkOrderCnt, "(" + bean.getWorkOrderCnt() + ")");
        }
        if (bean.getCommodityCnt() != null) {
            holder.setText(R.id.tvCommodityCnt, "(" + bean.getCommodityCnt() + ")");
        }
        // An empty company name falls back to the fixed label 未名公司.
        if (CommonUtils.isNotEmpty(bean.getCompanyName())) {
            holder.setText(R.id.tvCompanyName, bean.getCompanyName());
        } else {
            holder.setText(R.id.tvCompanyName, "未名公司");
        }


        // getComAuthImgs must return a non-null list, since isEmpty is called on it directly. The
        // first image is used, or the same config and drawable fallback as the product lists.
        if (!bean.getComAuthImgs().isEmpty()) {
            ImageLoader2.getInstance().loadUrlFitXY(mContext, bean.getComAuthImgs().get(0), (ImageView) holder.getView(R.id.ivIcon));
        } else {
            if (CommonUtils.isConfigLoaded()) {
                ImageLoader2.getInstance().loadUrlFitXY(mContext, CommonUtils.getConfigValue("活信息列表图"), (ImageView) holder.getView(R.id.ivIcon));
            } else {
                ImageLoader2.getInstance().loadResourceCenterCrop(mContext, R.drawable.default_error, (ImageView) holder.getView(R.id.ivIcon));
            }
        }
        if (CommonUtils.isNotEmpty(bean.getUserAvatar())) {
            ImageLoader2.getInstance().loadUrlFitXY(mContext, bean.getUserAvatar(), (ImageView) holder.getView(R.id.ivUserIcon));
        } else {
            // A missing avatar uses a configured value without checking that config is loaded,
            // unlike the showcase image above.
            ImageLoader2.getInstance().loadUrlFitXY(mContext, CommonUtils.getConfigValue("用户头像图"), (ImageView) holder.getView(R.id.ivUserIcon));
        }
        if (CommonUtils.isNotEmpty(bean.getContactName())) {
            holder.setText(R.id.tvContactName, bean.getContactName());
        }
        if (CommonUtils.isNotEmpty(bean.getLevelName())) {
            holder.setVisible(R.id.tvCertification, true);
            // The year shown is age plus one, so an age of 2 gives "levelName 第3年". The label is
            // hidden when there is no level name.
            holder.setText(R.id.tvCertification, bean.getLevelName() + " 第" + (bean.getAge() + 1) + "年");
        } else {
            holder.setVisible(R.id.tvCertification, false);
        }
        // A reputation of exactly 0 hides the label. Any other value is shown after 信誉.
        if (bean.getReputation() != 0) {
            holder.setVisible(R.id.tvReputation, true);
            holder.setText(R.id.tvReputation, "信誉 " + bean.getReputation());
        } else {
            holder.setVisible(R.id.tvReputation, false);
        }
        if (CommonUtils.isNotEmpty(bean.getIndustryName())) {
            holder.setText(R.id.tvIndustryName, bean.getIndustryName());
        }
        if (CommonUtils.isNotEmpty(bean.getCompanyType())) {
            holder.setText(R.id.tvCompanyType, bean.getCompanyType());
        }
        // The worker count is shown as given and hidden when empty. The region label follows the
        // same show-or-hide rule.
        if (CommonUtils.isNotEmpty(bean.getWorkerCnt())) {
            holder.setVisible(R.id.tvWorkerCnt, true);
            holder.setText(R.id.tvWorkerCnt, bean.getWorkerCnt());
        } else {
            holder.setVisible(R.id.tvWorkerCnt, false);
        }
        if (CommonUtils.isNotEmpty(bean.getRegionName())) {
            holder.setVisible(R.id.tvCityName, true);
            holder.setText(R.id.tvCityName, bean.getRegionName());
        } else {
            holder.setVisible(R.id.tvCityName, false);
        }
    }
}
