/*
 * Shows a company's profile: description, region, address, an avatar, a count of photo albums and
 * images, and a swipeable card pager of business images that open in a full-screen viewer.
 * onInitView only binds the views and the album click. initData must be called after it with a
 * CompanyInfo, because it writes into those views. Each of six image categories is split into its
 * own list when present, counted as one album, and added to the image total. The pager reports
 * each selected page into position, which the viewer uses as its start index.
 */
package com.norvora.yunjiagong.mvp.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.dalmenex.mvp.bean.CompanyInfo;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.ImageLoader2;
import com.dalmenex.utils.ScaleTypeTransformation;
import com.dalmenex.utils.ZQImageViewRoundOval;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseFragment;
import com.norvora.yunjiagong.mvp.ui.activity.CompanyInfoPhotoShowActivity;
import com.norvora.yunjiagong.mvp.ui.adapter.CardPagerAdapter;
import com.norvora.yunjiagong.utils.imageload.MyImageLoad;
import com.norvora.yunjiagong.utils.imageload.MyImageTransAdapter;
import com.norvora.yunjiagong.utils.imageload.MyProgressBarGet;

import it.liuting.imagetrans.ScaleType;
import it.liuting.imagetrans.e_2;
import it.liuting.imagetrans.ImageTrans;

import java.util.ArrayList;
import java.util.List;

public class CompanyInfoFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    /**
     * The page last selected in the pager. It is 0 until the first page change and serves as the
     * viewer's start index.
     */
    int position;
    private TextView tvContent;
    private ImageView ivFzr;
    private TextView tvCityName;
    private TextView tvAddress;
    private TextView tvPhone;
    private ViewPager viewPager;
    private LinearLayout allPhoto;
    /**
     * Set by initData. Until then, a tap on the album row does nothing.
     */
    private CompanyInfo bean;

    //产品图片
    private List<String> productImgs = new ArrayList<>();

    //车间
    private List<String> workShopImgs = new ArrayList<>();

    //办公室
    private List<String> officeImgs = new ArrayList<>();

    //简易房间图片
    private List<String> simpleRoomImgs = new ArrayList<>();

    //荣誉证书
    private List<String> qualificationImgs = new ArrayList<>();

    //营业执照
    private List<String> businessImgs = new ArrayList<>();

    private void initViews(View mRootView) {
        tvContent = mRootView.findViewById(R.id.tvContent);
        tvAddress = mRootView.findViewById(R.id.tvAddress);
        tvCityName = mRootView.findViewById(R.id.tvCityName);
        tvPhone = mRootView.findViewById(R.id.tvPhone);
        allPhoto = mRootView.findViewById(R.id.allPhoto);
        ivFzr = mRootView.findViewById(R.id.ivFzr);
        viewPager = mRootView.findViewById(R.id.viewPager);

        // Opens CompanyInfoPhotoShowActivity with the whole bean, ignoring taps that come too
        // quickly after the last one.
        allPhoto.setOnClickListener(v -> {
            if (CommonUtils.isFastClick()) {
                return;
            }
            if (bean != null) {
                intent2Activity(CompanyInfoPhotoShowActivity.class, bean);
            }
        });
    }

    public void initData(CompanyInfo bean) {
        this.bean = bean;
        // Each text view is set only when its value is non-empty. Otherwise the layout's own text
        // stays.
        if (CommonUtils.isNotEmpty(bean.getCompanyDesc())) {
            tvContent.setText(bean.getCompanyDesc());
        }
        if (CommonUtils.isNotEmpty(bean.getRegionName())) {
            tvCityName.setText(bean.getRegionName());
        }
        if (CommonUtils.isNotEmpty(bean.getCompanyAddress())) {
            tvAddress.setText(bean.getCompanyAddress());
        }

        // Without a company avatar, the default round image is shown first. If a user is logged
        // in, a saved image string is then loaded over it.
        if (CommonUtils.isNotEmpty(bean.getUserAvatar())) {
            ImageLoader2.getInstance().loadUrlAvatar(getContext(), bean.getUserAvatar(), ivFzr);
        } else {
            ImageLoader2.getInstance().loadResourceCircleSimple(getContext(), R.mipmap.ic_moren_touxiang, ivFzr);
            if (CommonUtils.isLoggedIn()) {
                ImageLoader2.getInstance().loadUrlAvatar(getContext(), CommonUtils.getSavedString("用户头像图"), ivFzr);
            }
        }

        // Counts the categories that hold images. With 3 product and 2 business images, the text
        // reads 2 albums and 5 images. A category with no images keeps the list it already held,
        // which is empty on the first call.
        int size = 0;
        if (CommonUtils.hasImages(bean.getProductImgs())) {
            productImgs = CommonUtils.splitImages(bean.getProductImgs());
            ++size;
        }

        if (CommonUtils.hasImages(bean.getWorkShopImgs())) {
            workShopImgs = CommonUtils.splitImages(bean.getWorkShopImgs());
            ++size;
        }

        if (CommonUtils.hasImages(bean.getOfficeImgs())) {
            officeImgs = CommonUtils.splitImages(bean.getOfficeImgs());
            ++size;
        }

        if (CommonUtils.hasImages(bean.getSimpleRoomImgs())) {
            simpleRoomImgs = CommonUtils.splitImages(bean.getSimpleRoomImgs());
            ++size;
        }

        if (CommonUtils.hasImages(bean.getQualificationImgs())) {
            qualificationImgs = CommonUtils.splitImages(bean.getQualificationImgs());
            ++size;
        }

        if (CommonUtils.hasImages(bean.getBusinessImgs())) {
            businessImgs = CommonUtils.splitImages(bean.getBusinessImgs());
            ++size;
        }

        tvPhone.setText("相册 " + size + " 个 ：图片 " + (productImgs.size() + workShopImgs.size()
                + officeImgs.size() + simpleRoomImgs.size() + qualificationImgs.size() + businessImgs.size()) + " 张");

        // The pager gets cards and an adapter only when business images exist. Otherwise it is
        // left empty.
        if (!businessImgs.isEmpty()) {
            List<View> viewArrayList = new ArrayList<>();
            for (int i = 0; i < businessImgs.size(); i++) {
                View view = LayoutInflater.from(getActivity())
                        .inflate(R.layout.item_card_image, null);
                ZQImageViewRoundOval zqImageViewRoundOval = view.findViewById(R.id. img) ;
                zqImageViewRoundOval.setRoundRadius(15);
                // Glide loads each image URL center-cropped and shows default_error both while
                // loading and when the load fails.
                Glide.with(mContext)
                        .load(businessImgs.get(i))
                        .error(R.drawable.default_error)
                        .placeholder(R.drawable.default_error)
                        .transform(new ScaleTypeTransformation(mContext, ScaleType.CENTER_CROP))
                        .into(zqImageViewRoundOval);
                zqImageViewRoundOval.setOnClickListener(v -> {
                    // The viewer opens only when the list's text form contains no "null", so a
                    // null entry prevents it from opening.
                    if (!businessImgs.toString().contains("null")) {
                        ImageTrans.with(getContext())
                                .setImageList(businessImgs)
                                .setSourceImageView(index -> {
                                    // The viewer's source view is the pager child at that index.
                                    // When no such child exists, null is returned and the viewer
                                    // has no source view.
                                    View childAt = viewPager.getChildAt(index);
                                    if (childAt != null) {
                                        return childAt.findViewById(R.id.img);
                                    }
                                    return null;
                                })
                                .setImageLoad(new MyImageLoad())
                                .setNowIndex(position)
                                .setProgressBar(new MyProgressBarGet())
                                .setAdapter(new MyImageTransAdapter())
                                .setConfig(new e_2().d())
                                .show();
                    }
                });
                viewArrayList.add(view);
            }

            CardPagerAdapter cardAdapter = new CardPagerAdapter(viewArrayList);
            viewPager.setAdapter(cardAdapter);
            viewPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.dp_10));
            // Keeps three pages on each side of the current one alive, so up to seven cards stay
            // attached as pager children for the lookup above.
            viewPager.setOffscreenPageLimit(3);
            // Registers this fragment so that onPageSelected keeps position current.
            viewPager.addOnPageChangeListener(this);
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_company_info;
    }

    @Override
    protected void onInitView() {
        initViews(mRootView);
    }

    @Override
    public void onPageSelected(int position) {
        this.position = position;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
