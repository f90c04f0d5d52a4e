/*
 * Shows a small three-item popup next to an anchor view and makes the activity window
 * semi-transparent while it is open. The constructor inflates the layout once and exposes its
 * TextViews through getters so the caller can attach click handlers. init must then be called with
 * an anchor: it builds the PopupWindow, dims the window, works out the position and shows it. The
 * dismiss listener restores the window, so every way of closing the popup undoes the dimming.
 */
package com.norvora.yunjiagong.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.norvora.yunjiagong.R;

public class ShareDetailsPop2 {
    private Activity activity;

    private View view;

    private TextView tvShare;

    /**
     * Null until init runs, which is why dismiss checks it.
     */
    private PopupWindow window;

    private TextView tvChatRecord;

    private TextView tvComplaint;

    public ShareDetailsPop2(Activity activity) {
        this.activity = activity;
        view = LayoutInflater.from(activity).inflate(R.layout.layout_pop_details2, null, false);
        tvShare = view.findViewById(R.id.tvShare);
        tvComplaint = view.findViewById(R.id.tvComplaint);
        tvChatRecord = view.findViewById(R.id.tvChatRecord);
    }

    /**
     * 计算popWindow位置
     */
    private static int[] calculatePopWindowPos(final View anchorView, final View contentView) {
        // Returns {x, y} in screen pixels for the popup's top-left corner.
        final int windowPos[] = new int[2];
        final int anchorLoc[] = new int[2];
        // 获取锚点View在屏幕上的左上角坐标位置
        anchorView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchorView.getHeight();
        // 获取屏幕的高宽
        final int screenHeight = ScreenUtils.getScreenHeight();
        Log.d("ShareDetailsPop", "screenHeight:" + screenHeight);
        final int screenWidth = ScreenUtils.getScreenWidth();
        Log.d("ShareDetailsPop", "screenWidth:" + screenWidth);
        // 计算contentView的高宽
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // The UNSPECIFIED measure just above lets the unattached content report its natural size.
        final int windowHeight = contentView.getMeasuredHeight();
        final int windowWidth = contentView.getMeasuredWidth();
        Log.d("ShareDetailsPop", "windowHeight:" + windowHeight);
        Log.d("ShareDetailsPop", "windowWidth:" + windowWidth);
        Log.d("ShareDetailsPop", " anchorLoc[1] :" + anchorLoc[1]);
        Log.d("ShareDetailsPop", " anchorHeight :" + anchorHeight);
        // 判断需要向上弹出还是向下弹出显示
        final boolean isNeedShowUp = (screenHeight - anchorLoc[1] - anchorHeight < windowHeight);
        if (isNeedShowUp) {
            // x is the same in both branches: the popup's right edge meets the screen's right
            // edge.
            windowPos[0] = screenWidth - windowWidth;
            windowPos[1] = anchorLoc[1] - windowHeight;
        } else {
            windowPos[0] = screenWidth - windowWidth;
            windowPos[1] = anchorLoc[1] + anchorHeight;
        }
        return windowPos;
    }

    public void dismiss() {
        if (window != null) {
            window.dismiss();
        }
    }

    public TextView getTvChatRecord() {
        return tvChatRecord;
    }

    public TextView getTvComplaint() {
        return tvComplaint;
    }

    public TextView getTvShare() {
        return tvShare;
    }

    public void init(View anchor) {
        window = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(true);
        window.setTouchable(true);
        //设置背景半透明----
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        // Lowers the activity window's alpha to 0.6 while the popup is shown.
        layoutParams.alpha = 0.6f;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(layoutParams);
        // Resets alpha to 1 and clears FLAG_DIM_BEHIND on every dismissal, not only through
        // dismiss().
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //popWindow隐藏时恢复透明度
                WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
                layoutParams.alpha = 1f;
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                activity.getWindow().setAttributes(layoutParams);
            }
        });
        int[] windowPos = calculatePopWindowPos(anchor, view);
        // Moves the popup 20 px in from the right edge: with screen width 1080 and popup width 400
        // it starts at x = 660.
        windowPos[0] -= 20;
        Log.d("ShareDetailsPop", " windowPos[0]:" + windowPos[0]);
        Log.d("ShareDetailsPop", "windowPos[1]:" + windowPos[1]);
        // START|TOP gravity treats the offsets as screen coordinates, which matches
        // getLocationOnScreen.
        window.showAtLocation(anchor, Gravity.START | Gravity.TOP, windowPos[0], windowPos[1]);
    }
}
