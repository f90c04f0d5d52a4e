/*
 * Shows a general prompt with a title, message text, a password entry view and a row of cancel and
 * confirm buttons. onCreateView inflates the layout and caches the views through initViews.
 * onViewCreated attaches each click listener only if it was set beforehand, so the setters must
 * run before the view is built. setContent, setBtnVisibility and the view getters all depend on
 * that view already existing.
 */
package com.norvora.yunjiagong.utils.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BaseDialog;
import com.dalmenex.utils.PasswordView;
import com.norvora.yunjiagong.R;

import com.flyco.animation.ShowAnim;

import com.flyco.animation.DismissAnim;

public class HintDialog extends BaseDialog<HintDialog> {
    TextView tvTitle;
    TextView tvSure;
    TextView tvCancel;
    TextView tvContent;
    LinearLayout llBtn;
    private OnClickListener oneOnClickListener;
    private OnClickListener twoOnClickListener;
    PasswordView pswView;

    public HintDialog(Context context) {
        super(context);
    }

    /**
     * Every view field is filled here, and an id the layout lacks leaves its field null.
     */
    private void initViews(View view) {
        tvTitle = view.findViewById(R.id.tvTitle);
        tvContent = view.findViewById(R.id.tvContent);
        pswView = view.findViewById(R.id.pswView);
        tvCancel = view.findViewById(R.id.tvCancel);
        tvSure = view.findViewById(R.id.tvSure);
        llBtn = view.findViewById(R.id.llBtn);
    }

    public PasswordView getPswView() {
        return pswView;
    }

    public TextView getTvCancel() {
        return tvCancel;
    }

    public TextView getTvSure() {
        return tvSure;
    }

    @Override
    public View onCreateView() {

        widthScale(0.85f);
        showAnim(new ShowAnim());
        dismissAnim(new DismissAnim());
        View inflate = View.inflate(mContext, R.layout.dialog_hint, null);
        initViews(inflate);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {

    }

    @Override
    public void onViewCreated(View inflate) {
        super.onViewCreated(inflate);
        // Both buttons pass BUTTON_POSITIVE as the second argument, so callers tell them apart by
        // which listener fires, not by that value.
        if (oneOnClickListener != null)
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    oneOnClickListener.onClick(HintDialog.this, AlertDialog.BUTTON_POSITIVE);
                }
            });
        if (twoOnClickListener != null)
            tvSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    twoOnClickListener.onClick(HintDialog.this, AlertDialog.BUTTON_POSITIVE);
                }
            });
    }

    /**
     * Set after show(), once the views exist.
     */
    public void setContent(String content) {
        tvContent.setText(content);
    }

    /**
     * GONE, not INVISIBLE, is used so a hidden button row takes no space and the dialog gets
     * shorter.
     */
    public void setBtnVisibility(boolean visible) {
        llBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setOneOnClickListener(OnClickListener oneOnClickListener) {
        this.oneOnClickListener = oneOnClickListener;
    }


    public void setTwoOnClickListener(OnClickListener twoOnClickListener) {
        this.twoOnClickListener = twoOnClickListener;
    }
}
