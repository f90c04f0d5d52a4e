/*
 * Binds one gift line of a gift order: picture, gift name, quantity, gift unit and the line total
 * in 金豆. The picture comes from the first URL in the gift's images JSON, with a placeholder URL or
 * a local drawable when the images are empty.
 */
package com.norvora.yunjiagong.mvp.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalmenex.mvp.bean.GiftOrderDetailResponse;
import com.dalmenex.utils.ImageLoader2;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.recycler.BaseRecyclerAdapter;
import com.dalmenex.utils.recycler.RecyclerViewHolder;
import com.norvora.yunjiagong.R;

import java.util.List;

public class MyGiftOrderDetailListAdapter extends BaseRecyclerAdapter<GiftOrderDetailResponse> {

    public MyGiftOrderDetailListAdapter(Context context, int layoutId, List<GiftOrderDetailResponse> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(final RecyclerViewHolder holder, GiftOrderDetailResponse bean, final int position) {
        // A null bean leaves the row as it was, with nothing bound.
        if (bean == null) return;
        // images is a JSON array string, and only its first URL is used. It is loaded as a bitmap
        // through Glide and set on ivIcon once ready. An empty parsed list sets no image here.
        if (CommonUtils.isNotEmpty(bean.getGift().getImages())) {
            List<String> list = new Gson().fromJson(bean.getGift().getImages(), new TypeToken<List<String>>() {
            }.getType());
            if (list != null && list.size() > 0) {
                Glide.with(mContext)
                        .asBitmap()
                        .load(list.get(0))
                        .into(new SimpleTarget<Bitmap>() {

                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                holder.getImageView(R.id.ivIcon).setImageBitmap(resource);
                            }
                        });
            }
        } else if (CommonUtils.useFallbackImage()) {
            ImageLoader2.getInstance().loadUrlFitXY(mContext, CommonUtils.getPlaceholderUrl("活信息列表图"), (ImageView) holder.getView(R.id.ivIcon));
        } else {
            ImageLoader2.getInstance().loadResourceCenterCrop(mContext, R.drawable.default_error, (ImageView) holder.getView(R.id.ivIcon));
        }

        holder.setText(R.id.tvTitleName, bean.getGift().getName());
        // Appending an empty string turns the number into text for setText.
        holder.setText(R.id.tvQuantity, bean.getQuantity() + "");
        holder.setText(R.id.tvUnit, bean.getGift().getUnit());
        holder.setText(R.id.tvItemUnit, "金豆");
        // The line total is the unit price times the quantity, turned into text. For example, a
        // unit price of 20 and a quantity of 3 give 60.
        holder.setText(R.id.tvItemPrice, bean.getUnitPrice() * bean.getQuantity() + "");
    }

}
