/*
 * Collects a carrier name and a waybill number in an 85%-wide dialog, with a scan icon and a row
 * that each report taps to a caller-supplied listener. Callers register up to four DialogInterface
 * listeners and an optional default carrier name before the dialog is shown, because onViewCreated
 * reads them once to wire the buttons. Afterwards they read the fields through getTitle and
 * getCode, which show a toast and return null when a field is blank. dispatchTouchEvent and
 * isShouldHideInput share the editText field so that a tap outside the focused input hides the
 * keyboard and clears that input's focus.
 */
package com.norvora.yunjiagong.utils.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.flyco.dialog.widget.base.BaseDialog;
import com.dalmenex.utils.ToastUtils;
import com.norvora.yunjiagong.R;

import com.flyco.animation.DismissAnim;

/**
 * Describe: 物流
 */
public class MallLogisticsCollectInfoDialog extends BaseDialog<MallLogisticsCollectInfoDialog> {


    /**
     * Each listener is optional and only attached in onViewCreated. One is tied to tvCancel, two
     * to tvEnter, code to ivCode and pullDown to ll_logistic.
     */
    private DialogInterface.OnClickListener oneOnClickListener;
    private DialogInterface.OnClickListener twoOnClickListener;
    private DialogInterface.OnClickListener codeOnClickListener;
    private DialogInterface.OnClickListener pullDownOnClickListener;

    TextView tvEnter;
    TextView tvCancel;
    EditText etLogisticsTitle;
    EditText etLogisticsNumber;
    ImageView ivCode;
    LinearLayout ll_logistic;

    /**
     * Held until onViewCreated copies it into etLogisticsTitle, so a default can be given before
     * the input views exist.
     */
    private String defaultTitle;

    public MallLogisticsCollectInfoDialog(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN can hide the keyboard, and that case still goes through Dialog's own
        // dispatch. Later events in the gesture take the window path below.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 点击输入框以外区域时收起软键盘
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    KeyboardUtils.hideSoftInput(v);
                    // editText was set by isShouldHideInput just above, so this clears focus on
                    // the same EditText whose bounds were tested.
                    if (editText != null) {
                        editText.clearFocus();
                    }
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // For move and up events the window gets the event first, and the dialog's onTouchEvent
        // sees it only if no view consumed it.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns null after a toast when the waybill field is empty, so callers must check for null
     * before using the value.
     */
    public String getCode() {
        if (TextUtils.isEmpty(etLogisticsNumber.getText().toString())) {
            ToastUtils.showToast("运单号不能为空");
            showHD();
            return null;
        }
        return etLogisticsNumber.getText().toString();
    }

    public String getTitle() {
        if (TextUtils.isEmpty(etLogisticsTitle.getText().toString())) {
            ToastUtils.showToast("物流公司不能为空");
            showHD();
            return null;
        }
        return etLogisticsTitle.getText().toString();
    }


    EditText editText = null;

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its
     * on-screen rectangle. As a side effect it records that view in editText.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            editText = (EditText) v;
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The bounds are strict, so a touch exactly on an edge counts as outside. For example,
            // an input at (40, 200) that is 600×100 keeps focus for a touch at (300, 250), but a
            // touch at (300, 300) hides the keyboard.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public View onCreateView() {
        widthScale(0.85f);
        dismissAnim(new DismissAnim());
        View inflate = View.inflate(mContext, R.layout.dialog_mall_logistics, null);
        tvEnter = inflate.findViewById(R.id.tvEnter);
        tvCancel = inflate.findViewById(R.id.tvCancel);
        etLogisticsTitle = inflate.findViewById(R.id.etLogisticsTitle);
        etLogisticsNumber = inflate.findViewById(R.id.etLogisticsNumber);
        ivCode = inflate.findViewById(R.id.ivCode);
        ll_logistic = inflate.findViewById(R.id.ll_logistic);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {

    }

    @Override
    public void onViewCreated(View inflate) {
        super.onViewCreated(inflate);
        // The listeners are read only here, so setters called after the view is created have no
        // effect on the buttons.
        if (oneOnClickListener != null) {
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    oneOnClickListener.onClick(MallLogisticsCollectInfoDialog.this, DialogInterface.BUTTON_POSITIVE);
                }
            });
        }

        if (twoOnClickListener != null) {
            tvEnter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    twoOnClickListener.onClick(MallLogisticsCollectInfoDialog.this, DialogInterface.BUTTON_POSITIVE);
                }
            });
        }

        if (codeOnClickListener != null) {
            ivCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    codeOnClickListener.onClick(MallLogisticsCollectInfoDialog.this, DialogInterface.BUTTON_POSITIVE);
                }
            });
        }

        if (pullDownOnClickListener != null) {
            ll_logistic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pullDownOnClickListener.onClick(MallLogisticsCollectInfoDialog.this, DialogInterface.BUTTON_POSITIVE);
                }
            });
        }
        // Applies any title given through setDefaultTitle before the views existed.
        if (defaultTitle != null) {
            etLogisticsTitle.setText(defaultTitle);
        }
    }

    /**
     * etLogisticsTitle is assigned only in onCreateView, so call this after the dialog's view
     * exists.
     */
    public void setLogisticsTitle(String title) {
        etLogisticsTitle.setText(title);
    }

    public void setCode(String code) {
        etLogisticsNumber.setText(code);
    }

    public void setDefaultTitle(String defaultTitle) {
        this.defaultTitle = defaultTitle;
    }

    public void setOneOnClickListener(OnClickListener oneOnClickListener) {
        this.oneOnClickListener = oneOnClickListener;
    }

    public void setTwoOnClickListener(OnClickListener twoOnClickListener) {
        this.twoOnClickListener = twoOnClickListener;
    }

    public void setCodeOnClickListener(OnClickListener codeOnClickListener) {
        this.codeOnClickListener = codeOnClickListener;
    }

    public void setPullDownOnClickListener(OnClickListener pullDownOnClickListener) {
        this.pullDownOnClickListener = pullDownOnClickListener;
    }

}
