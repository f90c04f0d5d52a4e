/*
 * Shows a birthday greeting dialog with a name line and a rounded image, and its close icon
 * dismisses it. onCreateView inflates the layout, styles the image view and wires the close icon.
 * gotoBirthday then copies the image path and name from a NotifyExtras into those views. Because
 * the views are assigned in onCreateView, gotoBirthday, setImgPath and setName only work once the
 * dialog's view exists.
 */
package com.norvora.yunjiagong.utils.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

import com.flyco.animation.DismissAnim;

public class BirthdayBlessingDialog extends BaseDialog<BirthdayBlessingDialog> {

    TextView tvName;
    ZQImageViewRoundOval ivBg;
    ImageView ivClose;

    public BirthdayBlessingDialog(Context context) {
        super(context);
    }

    public void gotoBirthday(NotifyExtras extras){
        setImgPath(extras.getImg());
        setName(extras.getName());
    }

    @Override
    public View onCreateView() {
        widthScale(0.85f);
        showAnim(new com.flyco.animation.ShowAnim());
        dismissAnim(new DismissAnim());

        View view = View.inflate(mContext, R.layout.layout_brithday_bless, null);
        tvName = view.findViewById(R.id.tvName);
        ivClose = view.findViewById(R.id.ivClose);
        ivBg = view.findViewById(R.id.ivBg);
        ivBg.setType(0);
        ivBg.setRoundRadius(30);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return view;
    }

    @Override
    public void setUiBeforShow() {

    }

    @Override
    public void onViewCreated(View inflate) {
        super.onViewCreated(inflate);
    }

    public void setImgPath(String imgPath){
        // Glide loads the image asynchronously, so the sizing and the drawable assignment happen
        // later in onResourceReady. The cast below needs ivBg's parent in the layout to be a
        // RelativeLayout.
        Glide.with(mContext).load(imgPath).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                int drawableWidth = resource.getIntrinsicWidth();
                int drawableHeight = resource.getIntrinsicHeight();

                // scale the image to 80% of the screen width, keeping its aspect ratio
                RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams)ivBg.getLayoutParams();
                float screenWidth = ScreenUtils.getScreenWidth()*0.8f;
                // One factor scales both sides, which keeps the aspect ratio. With a 1080 px
                // screen the target is 864 px, so a 432x600 image gets a factor of 2.0 and becomes
                // 864x1200. The int casts drop any fraction.
                float finalScaleW = screenWidth / drawableWidth;
                int finalWidth = (int) (drawableWidth * finalScaleW);
                int finalHeight = (int) (drawableHeight * finalScaleW);
                linearParams.width = finalWidth;

                linearParams.height = finalHeight;
                ivBg.setLayoutParams(linearParams);

                ivBg.setImageDrawable(resource);
            }
        });
    }
    /**
     * tvName comes from onCreateView, so this has the same precondition as setImgPath.
     */
    public void setName(String name){
        tvName.setText(name);
    }
}
