package my.exception.core;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.util.ArrayList;

import my.exception.tools.RecoveryState;
import my.exception.tools.RecoveryUtil;

public class RecoveryService extends Service {
    /**
     * Extra key under which the start intent carries the int silent-mode value; visible within the
     * package.
     */
    static final String SILENT_MODE_VALUE_KEY = "recovery_silent_mode_value";

    public static void start(Context context, Intent serviceIntent) {
        context.startService(serviceIntent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 服务销毁时终止应用进程
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Every recovery path ends in stopSelf, so destruction is where the process is finally
        // ended, after any relaunch has been requested.
        killApp();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 标记存在时清除标记，停止服务并终止进程
        if (RecoveryState.isFlagged()) {
            // The flag is cleared before killApp, because the process ends there and nothing after
            // this block runs.
            RecoveryState.clearFlag();
            stopSelf();
            killApp();
        }

        // A missing extra is passed as -1, and any result that matches none of the four handled
        // modes reaches the final else.
        Recovery.SilentMode silentMode = getSilentMode(intent);
        if (silentMode == Recovery.SilentMode.RESTART) {
            restartApp();
        } else if (silentMode == Recovery.SilentMode.RECOVER_ACTIVITY_STACK) {
            recoverActivityStack(intent);
        } else if (silentMode == Recovery.SilentMode.RECOVER_TOP_ACTIVITY) {
            recoverTopActivity(intent);
        } else if (silentMode == Recovery.SilentMode.RESTART_AND_CLEAR) {
            restartAndClear();
        } else {
            // No relaunch happens here; stopping leads to onDestroy, which kills the process.
            stopSelf();
        }
        // 进程被杀死后不自动重新启动服务
        return Service.START_NOT_STICKY;
    }

    private Recovery.SilentMode getSilentMode(Intent intent) {
        return Recovery.SilentMode.fromValue(intent.getIntExtra(SILENT_MODE_VALUE_KEY, -1));
    }

    private void restartAndClear() {
        // Data is cleared before the relaunch, so the launcher activity starts without it.
        RecoveryUtil.clearData();
        restartApp();
    }

    /**
     * 终止应用程序
     */
    private void killApp() {
        android.os.Process.killProcess(android.os.Process.myPid());
        // System.exit follows as a second way to end the JVM.
        System.exit(10);
    }

    /**
     * 重新启动应用程序回到第一个
     */
    private void restartApp() {
        Intent intent = getApplication()
                .getPackageManager()
                .getLaunchIntentForPackage(getPackageName());
        // getLaunchIntentForPackage returns null when the package has no launcher activity; then
        // nothing starts and the service only stops.
        if (intent != null) {
            //确保在重新启动时，我们从第一个活动开始
            intent.addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK |//启动新活动
                            Intent.FLAG_ACTIVITY_CLEAR_TASK//清除所有其他活动
            );
            startActivity(intent);
        }
        stopSelf();
    }

    /**
     * @param intent 携带待恢复活动栈 Intent 列表的意图
     */
    private void recoverActivityStack(Intent intent) {
        ArrayList<Intent> recoveryIntents = getRecoveryIntents(intent);
        // An absent extra and an empty list both fall back to a plain restart.
        if (recoveryIntents == null || recoveryIntents.isEmpty()) {//没有可恢复的 Intent，重启应用
            restartApp();
            return;
        }

        //检查以确保可以找到活动类
        ArrayList<Intent> recoverable = new ArrayList<>();
        for (Intent recoveryIntent : recoveryIntents) {
            // Null entries and intents that resolve to no activity are dropped; for example, of
            // three intents whose middle class no longer exists, two are started.
            if (recoveryIntent != null && RecoveryUtil.isIntentAvailable(this, recoveryIntent)) {
                // Sets the class loader used to unparcel this intent's extras, so the app's own
                // Parcelable types can be read.
                recoveryIntent.setExtrasClassLoader(getClassLoader());
                recoverable.add(recoveryIntent);
            }
        }

        // If filtering removed every intent, this falls back to a restart.
        if (!recoverable.isEmpty()) {
            //第一个活动（基）以新任务启动并清除旧任务
            recoverable
                    .get(0)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            //为最后一个活动添加恢复标志
            recoverable
                    .get(recoverable.size() - 1)
                    .putExtra("recovery_mode_active", true);
            // startActivities builds the back stack in list order with the last intent on top,
            // which is the one given recovery_mode_active.
            startActivities(recoverable.toArray(new Intent[recoverable.size()]));
            stopSelf();
        } else {
            restartApp();
        }
    }

    /**
     * 恢复顶部活动，并添加恢复标志
     *
     * @param intent 从中重新启动上一个活动的Intent
     */
    private void recoverTopActivity(Intent intent) {
        Intent recoveryIntent = getRecoveryIntent(intent);
        // A missing extra or an activity that cannot be resolved falls back to a full restart.
        if (recoveryIntent == null || !RecoveryUtil.isIntentAvailable(this, recoveryIntent)) {
            restartApp();
            return;
        }
        recoveryIntent.setExtrasClassLoader(getClassLoader());
        recoveryIntent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
        );
        // Same recovery_mode_active extra that recoverActivityStack puts on its top intent.
        recoveryIntent.putExtra("recovery_mode_active", true);
        startActivity(recoveryIntent);
        stopSelf();
    }

    private Intent getRecoveryIntent(Intent intent) {
        // An absent extra yields null, which the caller treats as a reason to restart.
        if (!intent.hasExtra("recovery_intent")) {
            return null;
        }
        return intent.getParcelableExtra("recovery_intent");
    }

    private ArrayList<Intent> getRecoveryIntents(Intent intent) {
        if (!intent.hasExtra("recovery_intents")) {
            return null;
        }
        return intent.getParcelableArrayListExtra("recovery_intents");
    }
}
