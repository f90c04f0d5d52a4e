/*
 * Shows a popup with share and complaint entries next to an anchor view and dims the host activity
 * while the popup is open. Callers build it with an activity and call init with the anchor to
 * inflate, dim and show the popup. After that they can use getTvShare and getTvComplaint to attach
 * handlers. dismiss and both getters depend on init having run, because the window and text views
 * are created there.
 */
package com.norvora.yunjiagong.utils;

import android.app.Activity;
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

public class ShareDetailsPop {

    /**
     * A new PopupWindow is created on each init call and replaces any earlier one.
     */
    private PopupWindow window;
    private TextView tvShare;
    private TextView tvComplaint;

    private Activity activity;

    public ShareDetailsPop(Activity activity) {
        this.activity = activity;
    }

    public void dismiss() {
        window.dismiss();
    }

    public TextView getTvComplaint() {
        return tvComplaint;
    }

    public TextView getTvShare() {
        return tvShare;
    }

    public void init(View anchorView) {
        final View contentView = LayoutInflater.from(activity).inflate(R.layout.layout_pop_details, null, false);
        tvShare = contentView.findViewById(R.id.tvShare);
        tvComplaint = contentView.findViewById(R.id.tvComplaint);
        window = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background is set together with outside touchability so that a touch outside the popup
        // can dismiss it.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setOutsideTouchable(true);
        window.setTouchable(true);
        // Dims the activity to 60% alpha before showing; the dismiss listener restores full alpha
        // and clears the dim flag on every dismissal path.
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        //当弹出Popupwindow时，背景变半透明
        params.alpha = 0.6f;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(params);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //关闭Popupwindow时，背景恢复正常
                WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                params.alpha = 1.0f;
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                activity.getWindow().setAttributes(params);
            }
        });
        int[] windowPos = calculatePopWindowPos(anchorView, contentView);
        // Moves the popup 20 pixels left of its right-aligned position so it does not sit flush
        // against the screen edge.
        windowPos[0] -= 20;
        Log.d("ShareDetailsPop", " windowPos[0]:" + windowPos[0]);
        Log.d("ShareDetailsPop", "windowPos[1]:" + windowPos[1]);
        // START|TOP gravity makes the offsets act as absolute screen coordinates from the top-left
        // corner.
        window.showAtLocation(anchorView, Gravity.START | Gravity.TOP, windowPos[0], windowPos[1]);
    }

    /**
     * 计算出来的位置，y方向就在anchorView的上面和下面对齐显示，x方向就是与屏幕右边对齐显示
     * 如果anchorView以下的空间足够，就显然示在其下面，否则就显示在其上面
     *
     * @param anchorView  呼出window的view
     * @param contentView window的内容布局
     * @return window显示的左上角的xOff, yOff坐标
     */
    private static int[] calculatePopWindowPos(final View anchorView, final View contentView) {
        final int windowPos[] = new int[2];
        final int anchorLoc[] = new int[2];
        // 获取锚点View在屏幕上的左上角坐标位置
        anchorView.getLocationOnScreen(anchorLoc);
        // The anchor's height sets where "below the anchor" begins, because anchorLoc holds only
        // its top edge.
        final int anchorHeight = anchorView.getHeight();
        // 获取屏幕的高宽
        final int screenHeight = ScreenUtils.getScreenHeight();
        Log.d("ShareDetailsPop", "screenHeight:" + screenHeight);
        final int screenWidth = ScreenUtils.getScreenWidth();
        Log.d("ShareDetailsPop", "screenWidth:" + screenWidth);
        // 计算contentView的高宽
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        final int windowHeight = contentView.getMeasuredHeight();
        final int windowWidth = contentView.getMeasuredWidth();
        Log.d("ShareDetailsPop", "windowHeight:" + windowHeight);
        Log.d("ShareDetailsPop", "windowWidth:" + windowWidth);
        Log.d("ShareDetailsPop", " anchorLoc[1] :" + anchorLoc[1]);
        Log.d("ShareDetailsPop", " anchorHeight :" + anchorHeight);
        // 判断需要向上弹出还是向下弹出显示
        final boolean isNeedShowUp = (screenHeight - anchorLoc[1] - anchorHeight < windowHeight);
        if (isNeedShowUp) {
            windowPos[0] = screenWidth - windowWidth;
            windowPos[1] = anchorLoc[1] - windowHeight;
        } else {
            windowPos[0] = screenWidth - windowWidth;
            windowPos[1] = anchorLoc[1] + anchorHeight;
        }
        return windowPos;
    }

}
