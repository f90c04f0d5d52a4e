/*
 * Keeps one reusable alert dialog for an activity. Each show*Dialog method picks the page its
 * notification type leads to and passes it to showDialog. showDialog fills the dialog's text and
 * buttons and then displays it. The dialog field is shared across calls, so a later notification
 * reuses the same dialog object unless show() is called again to replace it.
 */
package com.norvora.yunjiagong.jpush;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.dalmenex.utils.AlertDialogBuilder;
import com.norvora.yunjiagong.bean.NotifyExtras;
import com.norvora.yunjiagong.mvp.ui.activity.CardCouponActivity;
import com.norvora.yunjiagong.mvp.ui.activity.MyMallTransactionListActivity;
import com.norvora.yunjiagong.mvp.ui.activity.MyPostCjActivity;
import com.norvora.yunjiagong.mvp.ui.activity.MyPostHuoActivity;
import com.norvora.yunjiagong.mvp.ui.activity.MySubscribeActivity;
import com.norvora.yunjiagong.mvp.ui.activity.MyTransactionHuoActivity;
import com.norvora.yunjiagong.mvp.ui.activity.NotifyActivity;
import com.norvora.yunjiagong.mvp.ui.activity.PromotionActivity;
import com.norvora.yunjiagong.mvp.ui.activity.WalletActivity;

/**
 * 推送通知被点开后在首页弹出的提示框。
 * show() prepares a new dialog and shows nothing yet; each show*Dialog then fills it with the
 * notification's title and content and shows it, its button opening the page the notification is
 * about (the unknown kind has only a close button).
 */
public class JPushHelper {
    private final Activity activity;
    /**
     * Null until show() runs. After that it is reused by every showDialog call until the next
     * show() replaces it.
     */
    private AlertDialogBuilder dialog;

    public JPushHelper(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        // The previous dialog is dismissed first, so replacing it leaves no stale window still
        // showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new AlertDialogBuilder(activity).builder();
    }

    /** 外发信息（活信息审核、置顶） */
    public void showActivityDialog(String button, NotifyExtras extras) {
        showDialog(button, extras, MyPostHuoActivity.class);
    }

    /** 承接信息（审核、置顶） */
    public void showTaskDialog(String button, NotifyExtras extras) {
        showDialog(button, extras, MyPostCjActivity.class);
    }

    /** 赠送置顶券、卡包 */
    public void showGiftDialog(String button, NotifyExtras extras) {
        showDialog(button, extras, CardCouponActivity.class);
    }

    /**
     * Payment notices open the wallet page.
     */
    public void showPaymentDialog(String button, NotifyExtras extras) {
        showDialog(button, extras, WalletActivity.class);
    }

    /** 交易提醒 */
    public void showReminderDialog(String button, NotifyExtras extras) {
        showDialog(button, extras, MyTransactionHuoActivity.class);
    }

    /** 尾货订单提醒 */
    public void showOrderReminderDialog(String button, NotifyExtras extras) {
        showDialog(button, extras, MyMallTransactionListActivity.class);
    }

    /**
     * Message notices and the notices below both open NotifyActivity.
     */
    public void showMessageDialog(String button, NotifyExtras extras) {
        showDialog(button, extras, NotifyActivity.class);
    }

    public void showSubscribeDialog(String button, NotifyExtras extras) {
        showDialog(button, extras, MySubscribeActivity.class);
    }

    public void showPromoDialog(String button, NotifyExtras extras) {
        showDialog(button, extras, PromotionActivity.class);
    }

    public void showNoticeDialog(String button, NotifyExtras extras) {
        showDialog(button, extras, NotifyActivity.class);
    }

    public void showUnknownDialog(NotifyExtras extras) {
        // The null button text is never read, because a null target takes the single close-button
        // branch.
        showDialog(null, extras, null);
    }

    private void showDialog(String button, NotifyExtras extras, Class<?> target) {
        // A caller that skipped show() still gets a dialog here. If show() was already called, the
        // existing builder is reused.
        if (dialog == null) {
            show();
        }
        // The dialog is not shown for an activity that is finishing, because its window is going
        // away.
        if (activity.isFinishing()) {
            return;
        }
        // The extras title wins when it is non-empty. If it is empty, the notification title is
        // used. If both are empty, the fixed text 消息通知 is used. For example, an empty title with
        // the notification title "Order" produces "Order".
        String title = !TextUtils.isEmpty(extras.getTitle()) ? extras.getTitle() : extras.getNotificationTitle();
        dialog.setTitle(TextUtils.isEmpty(title) ? "消息通知" : title)
                .setMessage(extras.getContent() == null ? "" : extras.getContent());
        if (target != null) {
            // The button opens the target page with a bare intent, passing none of the
            // notification's extras. 取消 only closes the dialog.
            dialog.setPositiveButton(button, v -> activity.startActivity(new Intent(activity, target)))
                    .setNegativeButton("取消", null);
        } else {
            // Unknown kinds get one close button and no navigation.
            dialog.setPositiveButton("知道了", null);
        }
        dialog.show();
    }
}
