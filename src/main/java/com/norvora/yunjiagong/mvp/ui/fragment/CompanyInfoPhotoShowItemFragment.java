/*
 * Shows one album of company images as a grid and opens a full-screen viewer at the tapped image.
 * newInstance stores the joined image string in the arguments. onInitView splits it and, only when
 * images exist, sets up the grid adapter and the click handler. On each click, the viewer maps
 * image indexes back to grid cells to find its source views.
 */
package com.norvora.yunjiagong.mvp.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.recycler.BaseRecyclerAdapter;
import com.dalmenex.utils.recycler.XRecyclerHelper;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseFragment;
import com.norvora.yunjiagong.mvp.ui.adapter.CompanyInfoPhotoItemAdapter;
import com.norvora.yunjiagong.utils.imageload.MyImageLoad;
import com.norvora.yunjiagong.utils.imageload.MyImageTransAdapter;
import com.norvora.yunjiagong.utils.imageload.MyProgressBarGet;

import it.liuting.imagetrans.e_2;
import it.liuting.imagetrans.ImageTrans;

import java.util.ArrayList;
import java.util.List;

public class CompanyInfoPhotoShowItemFragment extends BaseFragment {
    private XRecyclerView xRecyclerView;
    /**
     * Replaced by the split list in onInitView. The adapter and the viewer share this same list.
     */
    private List<String> images = new ArrayList<>();

    private void initViews(View mRootView) {
        xRecyclerView = mRootView.findViewById(R.id.xRecyclerView);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_company_info_photo_show_item;
    }

    /**
     * The joined string is stored as given, and splitting waits until onInitView.
     */
    public CompanyInfoPhotoShowItemFragment newInstance(String images) {
        CompanyInfoPhotoShowItemFragment fragment = new CompanyInfoPhotoShowItemFragment();
        Bundle mBundle = new Bundle();
        mBundle.putString("images", images);
        fragment.setArguments(mBundle);
        return fragment;
    }

    @Override
    protected void onInitView() {
        initViews(mRootView);
        // Without arguments or a context, no adapter is set and the grid stays empty.
        if (getArguments() != null && getContext() != null) {
            String imagesString = getArguments().getString("images");
            if (CommonUtils.hasImages(imagesString)) {
                images = CommonUtils.splitImages(imagesString);
                XRecyclerHelper.getInstance().setupGridLayout(getContext(), xRecyclerView);
                BaseRecyclerAdapter<String> customerAdapter = new CompanyInfoPhotoItemAdapter(getContext(),
                        R.layout.item_company_info_photo, images);
                xRecyclerView.setAdapter(customerAdapter);
                // Refresh and load-more are off because every image arrives at once in the single
                // argument string.
                xRecyclerView.setPullRefreshEnabled(false);
                xRecyclerView.setLoadingMoreEnabled(false);
                // Adds 8dp of padding on the right and bottom only.
                xRecyclerView.setPadding(0, 0, CommonUtils.dp2px(getContext(), 8.0F), CommonUtils.dp2px(getContext(), 8.0F));
                customerAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<String>() {
                    @Override
                    public void onItemClick(ViewGroup parent, View view, String bean, int position) {
                        // The tapped row's adapter position minus its data position gives the
                        // number of rows before the data. With one header, tapping image 2 gives
                        // adapter position 3 and offset 1, so image i is found at layout position
                        // i + 1.
                        int offset = xRecyclerView.getChildAdapterPosition(xRecyclerView.findContainingItemView(view)) - position;
                        ImageTrans.with(getContext())
                                .setImageList(images)
                                .setSourceImageView(index -> {
                                    // findViewByPosition returns null when the row at index is
                                    // not laid out, and the viewer then has no source view.
                                    View childAt = xRecyclerView.getLayoutManager().findViewByPosition(index + offset);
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

                    @Override
                    public boolean onItemLongClick(ViewGroup parent, View view, String bean, int position) {
                        return false;
                    }
                });
            }
        }
    }
}
