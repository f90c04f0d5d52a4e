/*
 * Shows an image pop-up with a close button, using show and dismiss animations. gotoRedPack takes
 * the image URL from a NotifyExtras and hands it to setImgPath. Glide then loads that image
 * asynchronously, and the callback resizes ivBg to 80% of the screen width, keeping the image's
 * aspect ratio, before showing it.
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
import com.norvora.yunjiagong.bean.NotifyExtras;

import com.flyco.animation.ShowAnim;

import com.flyco.animation.DismissAnim;

public class RedDialog extends BaseDialog<RedDialog> {

    ImageView ivClose;
    ZQImageViewRoundOval ivBg;


    public RedDialog(Context context) {
        super(context);
    }

    public void gotoRedPack(NotifyExtras extra) {
        setImgPath(extra.getImgUrl());
    }

    @Override
    public View onCreateView() {
        widthScale(0.85f);
        showAnim(new ShowAnim());
        dismissAnim(new DismissAnim());
        View inflate = View.inflate(mContext, R.layout.layout_red_envelopes, null);
        ivClose = inflate.findViewById(R.id.ivClose);
        ivBg = inflate.findViewById(R.id.ivRedEnvelopes);
        // Configures the rounded image view with type 0 and a round radius of 30 before any image
        // arrives.
        ivBg.setType(0);
        ivBg.setRoundRadius(30);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return inflate;
    }


    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);

    }

    @Override
    public void setUiBeforShow() {

    }

    /**
     * 渲染一张图片
     */
    public void setImgPath(String imgUrl) {
        Glide.with(mContext).load(imgUrl).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                //加载
                int imgWidth = resource.getIntrinsicWidth();
                int imgHeight = resource.getIntrinsicHeight();
                // The cast requires ivBg's parent in the layout to be a RelativeLayout. ivBg is
                // read when the image arrives, not when the load starts.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivBg.getLayoutParams();
                // One factor scales both sides. For example, on a 1080-pixel-wide screen a 540×720
                // image gives 864 / 540 = 1.6, which makes the view 864×1152.
                float proportion = (ScreenUtils.getScreenWidth() * 0.8f) / imgWidth;
                layoutParams.width = (int) (imgWidth * proportion);
                layoutParams.height = (int) (imgHeight * proportion);
                ivBg.setLayoutParams(layoutParams);
                ivBg.setImageDrawable(resource);
            }
        });
    }

}
