/*
 * Shows a grid of image URLs with Glide, center-cropped, and with default_error as both
 * placeholder and error image. Tapping an image opens the ImageTrans viewer over the whole list at
 * the tapped index. The viewer gets its source thumbnails from the RecyclerView held in the public
 * recyclerView field, so the caller must set that field before any tap.
 */
package com.norvora.yunjiagong.mvp.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.ScaleTypeTransformation;
import com.dalmenex.utils.recycler.BaseRecyclerAdapter;
import com.dalmenex.utils.recycler.RecyclerViewHolder;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.utils.imageload.MyImageLoad;
import com.norvora.yunjiagong.utils.imageload.MyImageTransAdapter;
import com.norvora.yunjiagong.utils.imageload.MyProgressBarGet;

import app.ui.listener.ImageViewProvider;

import it.liuting.imagetrans.ScaleType;
import it.liuting.imagetrans.e_2;
import it.liuting.imagetrans.ImageTrans;

import java.util.List;

public class ImageAdapter extends BaseRecyclerAdapter<String> {

    /**
     * Set by the caller. The source-view provider reads it at tap time to find thumbnails.
     */
    public RecyclerView recyclerView;

    public ImageAdapter(Context context, int layoutId, List<String> mDatas) {
        super(context, layoutId, mDatas);
    }

    @Override
    public void convert(RecyclerViewHolder helper, String item, final int position) {
        if (helper != null && item != null) {
            if (CommonUtils.isNotEmpty(item)) {
                Glide.with(mContext)
                        .load(item)
                        .placeholder(R.drawable.default_error)
                        .error(R.drawable.default_error)
                        .transform(new ScaleTypeTransformation(mContext, ScaleType.CENTER_CROP))
                        .into(helper.getImageView(R.id.item_grida_image));
            }

            helper.setOnClickListener(R.id.item_grida_image, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The viewer gets the full mDatas list and opens at this row's position, so
                    // paging moves through every URL in order.
                    ImageTrans.with(mContext)
                            .setImageList(mDatas)
                            .setSourceImageView(new ImageViewProvider() {
                                @Override
                                public ImageView getImageView(int i) {
                                    // getChildAt counts the views currently attached to the
                                    // RecyclerView, so index i points at data item i only while
                                    // the first attached child is item 0. It returns null when
                                    // there is no child at i.
                                    View view = recyclerView.getChildAt(i);

                                    if(view != null) {
                                        return (ImageView) view.findViewById(R.id.item_grida_image);
                                    }
                                    return null;
                                }

                            })
                            .setImageLoad(new MyImageLoad())
                            .setNowIndex(position)
                            .setProgressBar(new MyProgressBarGet())
                            .setAdapter(new MyImageTransAdapter())
                            .setConfig(new e_2().d())
                            .show();

                }
            });

        }
    }
}
