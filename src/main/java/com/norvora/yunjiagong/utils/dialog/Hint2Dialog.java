/*
 * A notice dialog built on the dialog_hint layout. onCreateView sets width and animations, then
 * finds the views and hides the password view. The setters and toTestDismiss work on those views,
 * so they can be used only after the view is created.
 */
package com.norvora.yunjiagong.utils.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BaseDialog;
import com.norvora.yunjiagong.R;

import com.flyco.animation.ShowAnim;

import com.flyco.animation.DismissAnim;

/**
 * Notice dialog with a title and a text. Title and text may be set once it is shown.
 */
public class Hint2Dialog extends BaseDialog<Hint2Dialog> {
    TextView tvTitle;
    TextView tvContent;
    TextView tvCancel;
    TextView tvSure;
    LinearLayout llBtn;

    public Hint2Dialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        // The dialog takes 85% of the width, with custom show and dismiss animations.
        widthScale(0.85f);
        showAnim(new ShowAnim());
        dismissAnim(new DismissAnim());
        View inflate = View.inflate(mContext, R.layout.dialog_hint, null);
        tvTitle = inflate.findViewById(R.id.tvTitle);
        tvContent = inflate.findViewById(R.id.tvContent);
        tvCancel = inflate.findViewById(R.id.tvCancel);
        tvSure = inflate.findViewById(R.id.tvSure);
        llBtn = inflate.findViewById(R.id.llBtn);
        // The shared layout's password view is hidden, so only text shows.
        inflate.findViewById(R.id.pswView).setVisibility(View.GONE);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
    }

    public void setTitle(String title) {
        // tvTitle is assigned in onCreateView and is null before that.
        tvTitle.setText(title);
    }

    public void setContent(String content) {
        tvContent.setText(content);
    }

    /**
     * Leaves one button, which closes the dialog.
     */
    public void toTestDismiss() {
        tvCancel.setVisibility(View.GONE);
        // The remaining button reads "知道了".
        tvSure.setText("知道了");
        tvSure.setOnClickListener(v -> dismiss());
    }
}
