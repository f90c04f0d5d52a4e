/*
 * Shows a dialog that takes one redemption code in a text field, with cancel and confirm buttons
 * whose clicks go to listeners supplied by the caller. onCreateView inflates the layout, caches
 * its views and sets the title, hint, padding and confirm label. onViewCreated then wires the two
 * buttons, so both setters must be called before the dialog builds its view.
 */
package com.norvora.yunjiagong.utils.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BaseDialog;
import com.dalmenex.utils.CommonUtils;
import com.norvora.yunjiagong.R;

import com.flyco.animation.DismissAnim;

public class BeanAwardCodeDialog extends BaseDialog<BeanAwardCodeDialog> {
    EditText etName;
    TextView tvEnter;
    TextView tvTitle;
    TextView tvCancel;
    private OnClickListener oneOnClickListener;
    private OnClickListener twoOnClickListener;

    public BeanAwardCodeDialog(Context context) {
        super(context);
    }

    /**
     * Whitespace-only input calls showHD() and returns null. Other input is returned untrimmed, so
     * "  A1 " comes back as "  A1 ". etName is set in onCreateView, so this needs the view to
     * exist first.
     */
    public String getName() {
        if (TextUtils.isEmpty(etName.getText().toString().trim())) {
            showHD();
            return null;
        }
        return etName.getText().toString();
    }


    @Override
    public View onCreateView() {
        widthScale(0.85f);
        dismissAnim(new DismissAnim());
        View inflate = View.inflate(mContext, R.layout.layout_bean_award_by_code, null);
        tvEnter = inflate.findViewById(R.id.tvEnter);
        tvTitle = inflate.findViewById(R.id.tvTitle);
        tvCancel = inflate.findViewById(R.id.tvCancel);
        etName = inflate.findViewById(R.id.etName);

        tvTitle.setText("兑换码兑换金豆");
        tvTitle.getPaint().setFakeBoldText(true);
        etName.setHint("请输入有效兑换码，每次输入一条");
        etName.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        // A 15 dp left padding, converted to pixels for the screen density, keeps the left-aligned
        // hint off the field's edge.
        etName.setPadding(CommonUtils.dp2px(mContext, 15), 0, 0, 0);
        tvEnter.setText("兑换");

        return inflate;
    }

    @Override
    public void setUiBeforShow() {

    }

    @Override
    public void onViewCreated(View inflate) {
        super.onViewCreated(inflate);
        // Cancel reports BUTTON_NEGATIVE and confirm reports BUTTON_POSITIVE, so one listener can
        // tell them apart by its second argument. If no listener is set, this code attaches no
        // handler.
        if (oneOnClickListener != null)
            tvCancel.setOnClickListener(v -> oneOnClickListener.onClick(BeanAwardCodeDialog.this, AlertDialog.BUTTON_NEGATIVE));
        if (twoOnClickListener != null)
            tvEnter.setOnClickListener(v -> twoOnClickListener.onClick(BeanAwardCodeDialog.this, AlertDialog.BUTTON_POSITIVE));
    }

    public void setOneOnClickListener(OnClickListener oneOnClickListener) {
        this.oneOnClickListener = oneOnClickListener;
    }


    public void setTwoOnClickListener(OnClickListener twoOnClickListener) {
        this.twoOnClickListener = twoOnClickListener;
    }
}
