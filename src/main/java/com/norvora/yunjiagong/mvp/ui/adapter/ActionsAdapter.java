/*
 * Binds each ActiveInfo in a recycler list to a single image. The image is loaded with Glide and
 * stretched to fill the ImageView, using the same error drawable as placeholder and fallback.
 */
package com.norvora.yunjiagong.mvp.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dalmenex.mvp.bean.ActiveInfo;
import com.dalmenex.utils.ScaleTypeTransformation;
import com.dalmenex.utils.recycler.BaseRecyclerAdapter;
import com.dalmenex.utils.recycler.RecyclerViewHolder;
import com.norvora.yunjiagong.R;

import it.liuting.imagetrans.ScaleType;

import java.util.List;

public class ActionsAdapter extends BaseRecyclerAdapter<ActiveInfo> {

    public ActionsAdapter(Context context, int layoutId, List<ActiveInfo> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(RecyclerViewHolder holder, final ActiveInfo bean, int position) {
        // Leaves the row untouched when the holder or item is missing.
        if (null == holder || null == bean) return;
        // FIT_XY stretches the image to the view's bounds, ignoring its aspect ratio.
        Glide.with(mContext).load(bean.getImg()).error(R.drawable.default_error)
                .placeholder(R.drawable.default_error)
                .transform(new ScaleTypeTransformation(mContext, ScaleType.FIT_XY))
                .into((ImageView) holder.getView(R.id.ivIcon));
    }
}
