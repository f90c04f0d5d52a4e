/*
 * Shows one company photo URL per item as a square tile sized from the screen width. convert
 * applies padding and size to the views before the image loads, so every tile is laid out square
 * whatever the image's own aspect.
 */
package com.norvora.yunjiagong.mvp.ui.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.dalmenex.utils.ImageLoader2;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.recycler.BaseRecyclerAdapter;
import com.dalmenex.utils.recycler.RecyclerViewHolder;
import com.norvora.yunjiagong.R;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.List;

/**
 * 厂商照片item适配器
 */
public class CompanyInfoPhotoItemAdapter extends BaseRecyclerAdapter<String> {
    public CompanyInfoPhotoItemAdapter(Context context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(RecyclerViewHolder holder, String bean, int position) {
        if (holder == null || bean == null) {
            return;
        }
        AutoLinearLayout linearLayout = holder.getView(R.id.all);
        // Adds 8 dp of padding on the left and top only, so tiles are spaced from their upper and
        // left neighbours.
        linearLayout.setPadding(CommonUtils.dp2px(mContext, 8.0F), CommonUtils.dp2px(mContext, 8.0F), 0, 0);
        // Each tile is made square with side 0.45 × ScreenUtils.getScreenWidth(), truncated. For a value of 1080 that
        // is 486 px.
        ImageView imageView = holder.getView(R.id.ivIcon);
        // 获取AutoLinearLayout的布局参数
        LinearLayout.LayoutParams params = (AutoLinearLayout.LayoutParams) imageView.getLayoutParams();
        // 计算正方形的边长
        int sideLength = (int) (0.45f * ScreenUtils.getScreenWidth());
        // 设置正方形的宽度和高度
        params.width = sideLength;
        // Setting width and height to the same value keeps the tile square. The parameters are
        // reapplied on every bind because holders are reused.
        params.height = sideLength;
        // 应用布局参数
        imageView.setLayoutParams(params);
        // The bound string itself is the image URL, stretched to fill the square.
        ImageLoader2.getInstance().loadUrlFitXY(mContext, bean, (ImageView) holder.getView(R.id.ivIcon));
    }
}
