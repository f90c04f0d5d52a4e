/*
 * Shows a wrap-content popup with three text views, placed at the screen's right edge just below
 * or above a given anchor view, and dims the host activity while it is open. init builds the views
 * and the window and shows them. Until init has run, the getters return null and dismiss has no
 * window to act on. Callers fill the text views through the getters. The dismiss listener restores
 * the activity window's alpha and clears the dim flag that init set.
 */
package com.norvora.yunjiagong.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.norvora.yunjiagong.R;

public class TransactionDetailsPop {

    private Activity activity;
    private PopupWindow window;
    private TextView tvOne;
    private TextView tvTwo;
    private TextView tvThree;


    public TransactionDetailsPop(Activity activity) {

        this.activity = activity;
    }

    public TextView getTvOne() {
        return tvOne;
    }

    public TextView getTvTwo() {
        return tvTwo;
    }

    public TextView getTvThree() {
        return tvThree;
    }

    /**
     * Returns the popup's top-left screen position. x puts the popup's right edge at the screen's
     * right edge. y is the anchor's bottom unless the popup would then pass the screen bottom, in
     * which case the popup sits above the anchor. For screen height 2000, anchor top 1700, anchor
     * height 100 and popup height 300, the sum 2100 exceeds 2000, so y = 1700 - 300 = 1400.
     */
    private static int[] calculatePopWindowPos(final View anchorView, final View contentView) {
        int windowPos[] = new int[2];
        final int anchorLoc[] = new int[2];
        // 获取锚点View在屏幕上的左上角坐标位置
        anchorView.getLocationOnScreen(anchorLoc);
        // 获取锚点View的高度
        final int anchorHeight = anchorView.getHeight();
        // 获取屏幕的高宽
        final int screenHeight = ScreenUtils.getScreenHeight();
        Log.d("ShareDetailsPop", "screenHeight:" + screenHeight);
        final int screenWidth = ScreenUtils.getScreenWidth();
        Log.d("ShareDetailsPop", "screenWidth:" + screenWidth);
        // The content is not laid out yet, so measuring with unspecified specs is what gives it a
        // nonzero wrap-content size.
        contentView.measure(0, 0);
        // 计算contentView的高宽
        final int windowHeight = contentView.getMeasuredHeight();
        final int windowWidth = contentView.getMeasuredWidth();
        Log.d("ShareDetailsPop", "windowHeight:" + windowHeight);
        Log.d("ShareDetailsPop", "windowWidth:" + windowWidth);
        // 判断需要向上弹出还是向下弹出显示
        Log.d("ShareDetailsPop", " anchorLoc[1] :" + anchorLoc[1]);
        Log.d("ShareDetailsPop", " anchorHeight :" + anchorHeight);
        final boolean isNeedShowUp = (anchorLoc[1] + anchorHeight + windowHeight > screenHeight);
        if (isNeedShowUp) {
            windowPos[0] = screenWidth - windowWidth;//x
            windowPos[1] = anchorLoc[1] - windowHeight;//y
        } else {
            windowPos[0] = screenWidth - windowWidth;//x
            windowPos[1] = anchorLoc[1] + anchorHeight;//y
        }

        return windowPos;
    }

    public void dismiss() {
        window.dismiss();
    }

    public void init(final View view) {

        final View inflate = LayoutInflater.from(activity).inflate(R.layout.layout_pop_transaction_details, null, false);


        tvOne = inflate.findViewById(R.id.tvOne);
        tvTwo = inflate.findViewById(R.id.tvTwo);
        tvThree = inflate.findViewById(R.id.tvThree);

        window = new PopupWindow(inflate, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        //背景设置成完全透明
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //点击外部可关闭
        window.setOutsideTouchable(true);
        //设置可触摸
        window.setTouchable(true);

        // Dimming is applied as soon as init runs, before the popup is shown. Alpha 0.6 fades the
        // whole activity window.
        final WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        attributes.alpha = 0.6f;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(attributes);

        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
                attributes.alpha = 1f;
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                activity.getWindow().setAttributes(attributes);
            }
        });

        int pos[] = calculatePopWindowPos(view, inflate);
        // Moves the popup 20 pixels left of the screen's right edge.
        pos[0] = pos[0] - 20;
        Log.d("ShareDetailsPop", " windowPos[0]:" + pos[0]);
        Log.d("ShareDetailsPop", "windowPos[1]:" + pos[1]);

        window.showAtLocation(view, Gravity.TOP | Gravity.START, pos[0], pos[1]);
    }
}
