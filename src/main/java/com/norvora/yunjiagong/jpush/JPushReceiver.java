package com.norvora.yunjiagong.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.jpush.android.api.JPushInterface;

import com.dalmenex.utils.AppConstants;
import com.dalmenex.utils.AppPreferences;
import com.norvora.yunjiagong.MainActivity;

/**
 * 极光推送广播接收器。
 * A message or notification that arrives is passed on to MainActivity as its local
 * MESSAGE_RECEIVED_ACTION broadcast, with the push's extras JSON under "extras". An opened
 * notification goes to MainActivity too: as MESSAGE_OPENED_ACTION while it is in front, otherwise
 * by bringing it up with the extras and the notification title, which onNewIntent handles.
 */
public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        String extras = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
        String title = intent.getStringExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE);
        switch (action) {
            case JPushInterface.ACTION_MESSAGE_RECEIVED:
            case JPushInterface.ACTION_NOTIFICATION_RECEIVED:
                if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(action)) {
                    // Shows the red dot on the bell of the mine tab until the notification list is opened.
                    AppPreferences.putBoolean2(AppConstants.HAS_UNREAD_NOTIFY, true);
                }
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(MainActivity.messageReceivedAction)
                        .putExtra(MainActivity.messageExtraKey, intent.getStringExtra(JPushInterface.EXTRA_MESSAGE))
                        .putExtra(MainActivity.extrasKey, extras));
                break;
            case JPushInterface.ACTION_NOTIFICATION_OPENED:
                if (MainActivity.isForeground) {
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(MainActivity.messageOpenedAction)
                            .putExtra(MainActivity.extrasKey, extras)
                            .putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, title));
                } else {
                    context.startActivity(new Intent(context, MainActivity.class)
                            .putExtra(MainActivity.extrasKey, extras)
                            .putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, title)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                }
                break;
            default:
                break;
        }
    }
}
