/*
 * Defines a dialog that shows a rounded image at 85% of the screen width, with a close button that
 * dismisses it. setImgPath loads the image with Glide and resizes the image view to 80% of the
 * screen width, keeping the image's aspect ratio.
 */
package com.norvora.yunjiagong.utils.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.flyco.dialog.widget.base.BaseDialog;
import com.dalmenex.utils.ZQImageViewRoundOval;
import com.norvora.yunjiagong.R;

import com.flyco.animation.ShowAnimation;

import com.flyco.animation.DismissAnimation;

public class AdvertDialog extends BaseDialog<AdvertDialog> {
    ImageView ivClose;
    ZQImageViewRoundOval ivBg;

    public AdvertDialog(Context context) {
        super(context);
    }

    /**
     * Returns null until onCreateView has inflated the layout.
     */
    public ImageView getIvClose() {
        return ivClose;
    }

    @Override
    public View onCreateView() {
        widthScale(0.85f);
        showAnim(new ShowAnimation());
        dismissAnim(new DismissAnimation());
        View inflate = View.inflate(mContext, R.layout.layout_advert, null);
        ivClose =inflate.findViewById(R.id.ivClose);
        ivBg = inflate.findViewById(R.id.ivBg);
        ivBg.setType(0);
        ivBg.setRoundRadius(30);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        return inflate;
    }

    @Override
    public void setUiBeforShow() {
    }

    @Override
    public void onViewCreated(View inflate) {
        super.onViewCreated(inflate);
    }

    /**
     * ivBg is assigned in onCreateView, so the load callback relies on the view having been
     * created by the time the image arrives. The view's parent must use RelativeLayout params for
     * the cast to succeed.
     */
    public void setImgPath(String imgPath){
        Glide.with(mContext).load(imgPath).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                int originalWidth = resource.getIntrinsicWidth();
                int originalHeight = resource.getIntrinsicHeight();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivBg.getLayoutParams();
                // 按屏幕宽度的80%等比缩放
                float scaleSize = ScreenUtils.getScreenWidth() * 0.8f / originalWidth;
                layoutParams.width =(int) (originalWidth*scaleSize);
                layoutParams.height =(int) (originalHeight*scaleSize);
                ivBg.setLayoutParams(layoutParams);
                ivBg.setImageDrawable(resource);
            }
        });
    }
}
