/*
 * Runs the app's five-tab home screen and serves as the view for several presenters, storing most
 * of their results in AppPreferences. onInitView starts the startup loads, builds the tab
 * fragments, registers a local receiver for push broadcasts and schedules delayed prompts on
 * promptRunner, which onDestroy clears. Push intents come in through that receiver or through
 * onNewIntent, and handleNotification picks a dialog from each payload's notify code and title.
 * Version data runs from onVersion through checkVersionUpdate, showUpdateDialog and the install
 * and storage permission checks to startUpdate, which starts DownLoadService.
 */
package com.norvora.yunjiagong;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import androidx.annotation.Nullable;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.dalmenex.base.BaseApplication2;
import com.dalmenex.citypicker.db.CityDb;
import com.dalmenex.citypicker.model.City;
import com.dalmenex.mvp.bean.BasicAppConfig;
import com.dalmenex.mvp.bean.CityListBean;
import com.dalmenex.mvp.bean.InfoShareRule;
import com.dalmenex.mvp.bean.ModuleConfig;
import com.dalmenex.mvp.bean.Share;
import com.dalmenex.mvp.presenter.AppConfigPresenter;
import com.dalmenex.mvp.presenter.CityListPresenter;
import com.dalmenex.mvp.presenter.ConfigPresenter;
import com.dalmenex.mvp.presenter.InfoSharePresenter;
import com.dalmenex.mvp.presenter.VersionPresenter;
import com.dalmenex.utils.AlertDialogBuilder;
import com.dalmenex.utils.AppConstants;
import com.dalmenex.utils.AppPreferences;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.PermissionUtils;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.UserSessionManager;
import com.dalmenex.utils.update.manager.AppVersion;
import com.norvora.yunjiagong.base.BaseActivity;
import com.norvora.yunjiagong.bean.NotifyExtras;
import com.norvora.yunjiagong.jpush.JPushHelper;
import com.norvora.yunjiagong.jpush.JPushSequence;
import com.norvora.yunjiagong.mvp.ui.fragment.HomeFiveFragment;
import com.norvora.yunjiagong.mvp.ui.fragment.HomeInFragment;
import com.norvora.yunjiagong.mvp.ui.fragment.HomeMallFragment;
import com.norvora.yunjiagong.mvp.ui.fragment.HomeOneFragment;
import com.norvora.yunjiagong.mvp.ui.fragment.HomeOutFragment;
import com.norvora.yunjiagong.utils.AppBadgeUtil;
import com.norvora.yunjiagong.utils.dialog.BirthdayBlessingDialog;
import com.norvora.yunjiagong.utils.dialog.Hint2Dialog;
import com.norvora.yunjiagong.utils.dialog.RedDialog;
import com.norvora.yunjiagong.utils.service.DownLoadService;

import app.contract.AppConfigMvp;
import app.contract.CityListContract;
import app.contract.ShareRuleContract;
import app.contract.SimpleStringMvp;
import app.contract.VersionContract;

import callback.PermissionCallback;

import com.blankj.utilcode.util.AppUtils;

import region.util.RegionNameUtils;

import listener.OnMoreListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends BaseActivity implements SimpleStringMvp.SimpleStringView, AppConfigMvp.AppConfigView,
        CityListContract.View2, OnMoreListener, VersionContract.View2, View.OnClickListener, ShareRuleContract.ShareRuleView {

    /**
     * Seeded by initTabCounts with the keys "one", "out" and "in" at zero. putTabCount replaces a
     * value or adds a new key.
     */
    public Map<String, Integer> tabCounts = new HashMap<>();
    /**
     * tabButtons and fragments share one index, so selectTab(i) shows fragments[i] and checks
     * tabButtons[i].
     */
    private RadioButton[] tabButtons;
    private Fragment[] fragments;
    /**
     * selectedTabIndex is set by onClick. currentTab is the index of the visible fragment and
     * starts at the int default 0, which matches homeOneFragment being shown first.
     */
    private int selectedTabIndex;
    private int currentTab;

    /**
     * The receiver matches these two actions. extrasKey names the Intent extra that holds the push
     * payload JSON.
     */
    public static final String messageReceivedAction = "MESSAGE_RECEIVED_ACTION";
    public static final String messageOpenedAction = "MESSAGE_OPENED_ACTION";
    public static final String messageExtraKey = "message";
    public static final String extrasKey = "extras";
    /**
     * Kept as fields so onDestroy can unregister the same receiver from the same manager.
     */
    private LocalBroadcastManager localBroadcastManager;
    private BroadcastReceiver messageReceiver;

    /**
     * Holds the last parsed push payload. Each handled message replaces it.
     */
    private NotifyExtras notifyExtras;
    private Hint2Dialog hintDialog;
    private JPushHelper jpushHelper;
    private RedDialog redDialog;
    private BirthdayBlessingDialog birthdayDialog;
    /**
     * Static, so it can be read without an instance. It is true between onResume and onPause.
     */
    public static boolean isForeground = false;
    /**
     * Static and created once by playRingtone, so every instance reuses one Ringtone.
     */
    private static Ringtone ringtone;

    private AppConfigPresenter homePresenter;
    private InfoSharePresenter configPresenter;
    private VersionPresenter versionPresenter;
    /**
     * appVersion is set by onVersion. showUpdateDialog and startUpdate read it, so both depend on
     * onVersion having run first.
     */
    private AlertDialog.Builder dialogBuilder;
    private AppVersion appVersion;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_main;
    }

    @Override
    protected void onInitView() {
        // Each presenter is given this activity for both constructor arguments. Only
        // versionPresenter is used after onInitView.
        ConfigPresenter adPresenter = new ConfigPresenter(this, this);
        CityListPresenter cityPresenter = new CityListPresenter(this, this);
        versionPresenter = new VersionPresenter(this, this);
        configPresenter = new InfoSharePresenter(this, this);
        homePresenter = new AppConfigPresenter(this, this);

        initTabCounts();
        notifyExtras = new NotifyExtras();
        jpushHelper = new JPushHelper(this);
        birthdayDialog = new BirthdayBlessingDialog(this);
        redDialog = new RedDialog(this);

        // These calls start the startup network loads. The callbacks further down persist their
        // results, and none of them wait for the fragments below.
        homePresenter.loadAppConfig();
        configPresenter.loadShareRules();
        adPresenter.loadConfig(true);
        cityPresenter.checkAppVersion();

        HomeOneFragment homeOneFragment = new HomeOneFragment();
        HomeFiveFragment homeFiveFragment = new HomeFiveFragment();
        HomeMallFragment homeMallFragment = new HomeMallFragment();
        HomeOutFragment homeOutFragment = new HomeOutFragment();
        HomeInFragment homeInFragment = new HomeInFragment();

        // Five buttons in layout order. Only index 0 is marked selected, to match the fragment
        // shown first.
        tabButtons = new RadioButton[5];
        tabButtons[0] = (RadioButton) findViewById(R.id.rb_tab_one);
        tabButtons[1] = (RadioButton) findViewById(R.id.rb_tab_two);
        tabButtons[2] = (RadioButton) findViewById(R.id.rb_tab_three);
        tabButtons[3] = (RadioButton) findViewById(R.id.rb_tab_four);
        tabButtons[4] = (RadioButton) findViewById(R.id.rb_tab_five);
        tabButtons[0].setSelected(true);
        tabButtons[0].setOnClickListener(this);
        tabButtons[1].setOnClickListener(this);
        tabButtons[2].setOnClickListener(this);
        tabButtons[3].setOnClickListener(this);
        tabButtons[4].setOnClickListener(this);

        // This order sets the tab index. Index 1 is HomeOutFragment, 2 is HomeInFragment, 3 is
        // HomeMallFragment and 4 is HomeFiveFragment, so rb_tab_two opens HomeOutFragment.
        fragments = new Fragment[]{
                homeOneFragment,
                homeOutFragment,
                homeInFragment,
                homeMallFragment,
                homeFiveFragment
        };
        // Only the first two fragments are added here. homeOneFragment is hidden and then shown in
        // the same transaction, so it ends up visible, and homeOutFragment stays hidden. selectTab
        // adds the other three when each is first chosen.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, homeOneFragment).hide(homeOneFragment)
                .add(R.id.fragment_container, homeOutFragment).hide(homeOutFragment).show(homeOneFragment).commit();
        // Lets HomeOneFragment switch tabs through onMore.
        homeOneFragment.setOnMoreListener(this);
        registerMessageReceiver();
        // The daily version check is scheduled only when the "guide_1" flag is true.
        if (AppPreferences.getBoolean2("guide_1")) {
            scheduleNotifyBarPrompt();
        }
        // Unlike the version check, the notification-permission prompt is scheduled on every
        // start, 30 s after the views are built. onDestroy drops both if they have not run.
        promptRunner.postCallbackDelayed(30000L, () -> checkNotifyBarPrompt());
    }


    /**
     * Parses entries of the form "name:Xarea:Xprovince". A name alone gives a City with no area or
     * province, two parts give a province only, and three give both. A null or empty list leaves
     * its stored JSON untouched. The method is static, so the delayed callback that runs it holds
     * only the bean and not the activity.
     */
    private static void cacheCityList(CityListBean bean) {
        if (bean.getData().getData().getAllCity() != null && !bean.getData().getData().getAllCity().isEmpty()) {
            List<City> cityList = new ArrayList<>();
            for (String s : bean.getData().getData().getAllCity()) {
                String[] strings = s.split(":");
                String name = strings[0];
                String pinyin = RegionNameUtils.toPinyin(name);
                City city = new City(name, pinyin);
                if (strings.length == 3) {
                    // substring(1) drops the first character after each colon, so "A:xB:yC" gives
                    // area "B" and province "C".
                    String splitArea = strings[1].substring(1);
                    String splitProvince = strings[2].substring(1);
                    city.setArea(splitArea);
                    city.setProvince(splitProvince);
                } else if (strings.length == 2) {
                    String splitProvince = strings[1].substring(1);
                    city.setProvince(splitProvince);
                }
                cityList.add(city);
            }
            // Only the full list is sorted with CityDb.CityComparator before it is saved. The hot
            // list keeps the order it arrived in.
            Collections.sort(cityList, new CityDb.CityComparator());
            AppPreferences.putString2("city_array", new Gson().toJson(cityList));
        }
        if (bean.getData().getData().getHotCity() != null && !bean.getData().getData().getHotCity().isEmpty()) {
            List<City> cityList2 = new ArrayList<>();
            for (String s : bean.getData().getData().getHotCity()) {
                String[] strings = s.split(":");
                String name = strings[0];
                String pinyin = RegionNameUtils.toPinyin(name);
                City city = new City(name, pinyin);
                if (strings.length == 3) {
                    String splitArea = strings[1].substring(1);
                    String splitProvince = strings[2].substring(1);
                    city.setArea(splitArea);
                    city.setProvince(splitProvince);
                } else if (strings.length == 2) {
                    String splitProvince = strings[1].substring(1);
                    city.setProvince(splitProvince);
                }
                cityList2.add(city);
            }
            AppPreferences.putString2("city_hot_array", new Gson().toJson(cityList2));
        }
    }

    private void onAcknowledge(View v) {
        String msg = "";
        showMessage(msg);
    }

    /**
     * Opens the system screen for allowing installs from this package. Using installRequestCode
     * sends the return to onActivityResult, which checks the permission again.
     */
    private void openUnknownSourcesSettings(View v) {
        Uri packageURI = Uri.parse("package:" + getPackageName());
        Intent intents = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        startActivityForResult(intents, installRequestCode);
    }

    /**
     * Links startActivityForResult in openUnknownSourcesSettings to the check in onActivityResult.
     */
    private final int installRequestCode = 1001;

    /**
     * Records the time before leaving the app, so checkNotifyBarPrompt waits a week whether or not
     * the user turns notifications on. API 26+ opens the app's notification settings, and older
     * versions open the app details page.
     */
    private void openNotifySettings(Context context, View v) {
        AppPreferences.putString2("LAST_NOTIFY_BAR_TIME", String.valueOf(new Date().getTime()));
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        startActivity(intent);
    }

    /**
     * Declining also stamps the time, which holds the prompt back for a week.
     */
    private static void ignoreNotifyBarPrompt(View v) {
        AppPreferences.putString2("LAST_NOTIFY_BAR_TIME", String.valueOf(new Date().getTime()));
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // An unmatched id leaves selectedTabIndex as it was, so selectTab reselects the last
        // chosen tab.
        switch (v.getId()) {
            case R.id.rb_tab_one:
                selectedTabIndex = 0;
                break;
            case R.id.rb_tab_two:
                selectedTabIndex = 1;
                break;
            case R.id.rb_tab_three:
                selectedTabIndex = 2;
                break;
            case R.id.rb_tab_four:
                selectedTabIndex = 3;
                break;
            case R.id.rb_tab_five:
                selectedTabIndex = 4;
                break;
        }
        selectTab(selectedTabIndex);
    }

    /**
     * Starts at 0, so the first press is always far outside the window and shows the toast.
     */
    private Long lastBackPressTime = 0L;

    @Override
    public void onBackPressed() {
        long mNowTime = System.currentTimeMillis();
        // Presses at t and t+1500 ms exit. A second press at t+2500 ms shows the toast again and
        // restarts the window from that press.
        if ((mNowTime - lastBackPressTime) < 2000) {
            finish();
        } else {
            ToastUtils.show("再按一次将退出云加工");
            lastBackPressTime = mNowTime;
        }
    }

    @Override
    protected void onNewIntent(Intent paramIntent) {
        super.onNewIntent(paramIntent);
        // The login-expired flag set by handleMessageReceived takes priority, and any notification
        // in this intent is not handled. The flag is removed after the dialog, so later intents
        // reach handleNotifyIntent.
        if (AppPreferences.getBoolean2(AppConstants.LOGIN_EXPIRED_KEY)) {
            showRemoteLoginDialog();
            AppPreferences.removeKey(AppConstants.LOGIN_EXPIRED_KEY);
        } else {
            handleNotifyIntent(paramIntent);
        }
    }

    private void handleNotifyIntent(Intent paramIntent) {
        // The payload JSON comes from the extrasKey extra, and the title from the JPush
        // notification title extra.
        String jsonExtra = paramIntent.getStringExtra(extrasKey);
        String notificationTitle = paramIntent.getStringExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
        handleNotification(jsonExtra, notificationTitle);
    }

    private void registerMessageReceiver() {
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(messageReceivedAction);
        filter.addAction(messageOpenedAction);
        messageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Intents with a null or empty action are ignored. Arrival goes to
                // handleMessageReceived and opening goes to handleNotifyIntent.
                if (CommonUtils.isNotEmpty(intent.getAction())) {
                    switch (intent.getAction()) {
                        case messageReceivedAction:
                            handleMessageReceived(intent);
                            break;
                        case messageOpenedAction:
                            handleNotifyIntent(intent);
                            break;
                    }
                }
            }
        };
        // Registered with LocalBroadcastManager, so only broadcasts sent inside this app reach it.
        localBroadcastManager.registerReceiver(messageReceiver, filter);
    }

    private void checkVersionOnTimer() {
        // LAST_VERSION_TIME is written by onVersion, not here, so a check that brings no response
        // is tried again on the next start.
        String lastVersionTime = AppPreferences.getString2("LAST_VERSION_TIME");
        // check at most once a day
        if (TextUtils.isEmpty(lastVersionTime) || Long.parseLong(lastVersionTime) < (new Date().getTime() - 86400000L)) {
            versionPresenter.checkVersion();
        }
    }

    private void scheduleNotifyBarPrompt() {
        // Runs checkVersionOnTimer 10 s later on promptRunner, so onDestroy cancels it if the
        // activity is destroyed first.
        promptRunner.postCallbackDelayed(10000L, () -> checkVersionOnTimer());
    }

    /**
     * onDestroy clears only this runner's handler. Callbacks posted to DelayedRunner.getInstance()
     * or to a new DelayedRunner() are not removed there.
     */
    private final DelayedRunner promptRunner = new DelayedRunner();

    private void unregisterMessageReceiver() {
        localBroadcastManager.unregisterReceiver(messageReceiver);
    }

    private void showRemoteLoginDialog() {
        // One Hint2Dialog is created on first use and reused. It is shown before its title and
        // content are set.
        if (this.hintDialog == null) {
            this.hintDialog = new Hint2Dialog(this);
        }
        hintDialog.show();
        hintDialog.setTitle(getString(R.string.xitongtishi));
        this.hintDialog.setContent("您的账号已于异地登录，如不是您亲自操作，请及时修改密码");
        this.hintDialog.toTestDismiss();
        this.hintDialog.setOnDismissListener(dialogInterface -> {
        });

        // Each JPush call takes the next value of the shared JPushSequence counter as its sequence
        // number. Tags and alias are removed before the local session is cleared.
        JPushInterface.deleteTags(this, JPushSequence.sequence++, null);
        JPushInterface.deleteAlias(this, JPushSequence.sequence++);

        UserSessionManager.getInstance().clearAll();
        // The dialog closes itself after 3 s through the shared DelayedRunner, which onDestroy
        // does not clear.
        DelayedRunner.getInstance().postCallbackDelayed(3000L, new DelayedRunner.Callback2() {
            @Override
            public void postDelayed() {
                MainActivity.this.hintDialog.dismiss();
            }
        });
    }

    private void checkVersionUpdate(AppVersion versionInfo) {
        int versionCode = AppUtils.getAppVersionCode();
        // The server's versionCode is parsed as an int and must be strictly greater than the
        // installed code. Equal or lower codes show nothing.
        if (Integer.parseInt(versionInfo.getVersionCode()) > versionCode) {
            showUpdateDialog();
        }
    }

    private void showUpdateDialog() {
        StringBuilder sb = new StringBuilder();
        sb.append("检测到APP新版本");
        sb.append("\n");
        sb.append("当前版本:");
        sb.append("V " + AppUtils.getAppVersionName());
        sb.append("\n");
        sb.append("新的版本:");
        // Reads the appVersion field rather than the checked argument. onVersion assigns the field
        // before it schedules the check.
        sb.append(appVersion.getVersionName());
        sb.append("\n");
        sb.append("更新内容：");
        sb.append(appVersion.getContent());
        sb.append("\n");
        sb.append("建议您更新！");
        String msg = sb.toString();
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialog);
        builder.setTitle("更新提示");
        builder.setMessage(msg);
        builder.setPositiveButton("更新", (dialog, which) -> confirmUpdate(dialog, which));
        builder.setNegativeButton("暂不更新", (dialog, which) -> dismissDialog(dialog, which));
        // Type 1 makes the dialog non-cancelable, so back and outside taps do nothing. The "暂不更新"
        // button still dismisses it.
        if (appVersion.getType() == 1) {
            Dialog dialog = builder.setCancelable(false).create();
            dialog.show();
        } else {
            Dialog dialog = builder.create();
            dialog.show();
        }
    }

    private void confirmUpdate(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The permission flow runs 100 ms after the dialog is dismissed, and only if external
        // storage reports MEDIA_MOUNTED.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            new DelayedRunner().postCallbackDelayed(100L, () -> requestPermissionInstall());
        } else {
            ToastUtils.show("SD存储卡不存在，请插入SD存储卡");
        }
    }

    public void requestPermissionInstall() {
        // API 26+ needs canRequestPackageInstalls. Without it, the dialog button sends the user to
        // settings and onActivityResult continues from there. Older versions go straight to the
        // storage permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean canToInstall = getPackageManager().canRequestPackageInstalls();
            if (canToInstall) {
                storagePermission();
            } else {
                new AlertDialogBuilder(MainActivity.this).create()
                        .setMessage("升级APP新版本，需要打开APP安装权限")
                        .setPositiveButton(getString(R.string.i_am_noted), (v) -> openUnknownSourcesSettings(v))
                        .setCancelable(false)
                        .show();
            }
        } else {
            storagePermission();
        }
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void storagePermission() {
        // Granting storage starts the update. Refusing ends the flow with no message.
        PermissionUtils.requestStoragePermission(this, new PermissionCallback() {
            @Override
            public void onAgree() {
                startUpdate();
            }

            @Override
            public void onRefuse() {
            }
        });
    }

    /**
     * Cancelable, so closing the dialog with back or an outside tap stamps no time. The prompt can
     * then show again on the next start.
     */
    private void showNotifyBarDialog(Context context) {
        new AlertDialogBuilder(MainActivity.this).create()
                .setMessage("打开通知栏，可以及时收到最新外发加工信息通知哦。现在去打开吗？")
                .setPositiveButton(getString(R.string.confirm), (v) -> openNotifySettings(context, v))
                .setNegativeButton(getString(R.string.cancel), (v) -> ignoreNotifyBarPrompt(v))
                .setCancelable(true)
                .show();
    }

    private void startUpdate() {
        // appVersion is saved under "version_update" before the service starts. The service intent
        // itself carries no extras.
        AppPreferences.putString2("version_update", new Gson().toJson(appVersion));
        ToastUtils.show("正在后台下载安装包，完成后会立即安装");
        startService(new Intent(this, DownLoadService.class));
    }

    /**
     * Handles a push as it arrives, not when it is opened. For 401, if this activity is on top the
     * dialog is shown in place. Otherwise the login-expired flag is set and MainActivity is
     * relaunched from whatever activity is on top; onNewIntent shows the dialog. 201 only plays the
     * ringtone.
     */
    private void handleMessageReceived(Intent intent) {
        String extras = intent.getStringExtra(extrasKey);
        if (CommonUtils.isNotEmpty(extras)) {
            notifyExtras = gson.fromJson(extras, NotifyExtras.class);
            if ("401".equals(notifyExtras.getNotifyCode())) {
                if (BaseApplication2.getTopActivity() == MainActivity.this) {
                    showRemoteLoginDialog();
                } else {
                    AppPreferences.putBoolean2(AppConstants.LOGIN_EXPIRED_KEY, true);
                    // The intent is built with the top activity as its context but started from
                    // this activity. NEW_TASK with RESET_TASK_IF_NEEDED brings the task forward.
                    Intent reIntent = new Intent(BaseApplication2.getTopActivity(), MainActivity.class);
                    reIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    reIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(reIntent);
                }
            } else if ("201".equals(notifyExtras.getNotifyCode())) {
                // The top activity is passed only to find the package name and application
                // context. Only the Ringtone is kept.
                playRingtone(BaseApplication2.getTopActivity());
            }
        }
    }

    // Dispatches a push notification to the matching dialog by its notify code and title
    private void handleNotification(String extras, String notifyTitle) {
        if (CommonUtils.isNotEmpty(extras)) {
            notifyExtras = gson.fromJson(extras, NotifyExtras.class);
            notifyExtras.setNotificationTitle(notifyTitle);
            // A null or empty code becomes "", because a switch on a null String throws
            // NullPointerException.
            if (!CommonUtils.isNotEmpty(notifyExtras.getNotifyCode())) {
                notifyExtras.setNotifyCode("");
            }
            switch (notifyExtras.getNotifyCode()) {
                case "":
                    jpushHelper.show();
                    // For the empty code, the dialog is chosen by the title text. Titles not
                    // listed here, and a missing title, fall through to the unknown-message dialog.
                    switch (notifyExtras.getTitle() == null ? "" : notifyExtras.getTitle()) {
                        case "信息置顶即将过期":
                        case "信息置顶已过期":
                        case "信息置顶未支付":
                            // relationId "0" shows the activity dialog and "1" shows the task
                            // dialog. Any other value shows nothing beyond jpushHelper.show().
                            if ("0".equals(notifyExtras.getRelationId())) {
                                jpushHelper.showActivityDialog("去查看", notifyExtras);
                            }
                            if ("1".equals(notifyExtras.getRelationId())) {
                                jpushHelper.showTaskDialog("去查看", notifyExtras);
                            }
                            break;
                        case "云加工赠送置顶券":
                        case "云加工赠送卡包":
                            jpushHelper.showGiftDialog("去查看", notifyExtras);
                            break;
                        case "活信息审核通过":
                        case "活信息审核失败":
                            jpushHelper.showActivityDialog("去查看", notifyExtras);
                            break;
                        case "承接信息审核通过":
                        case "承接信息审核失败":
                            jpushHelper.showTaskDialog("去查看", notifyExtras);
                            break;
                        default:
                            jpushHelper.showUnknownDialog(notifyExtras);
                    }
                    break;
                // An opened 401 only logs, because the remote-login dialog is handled when the
                // push arrives.
                case "401":
                    Log.d(TAG, "异地登录消息到了");
                    break;
                case "501":
                    redDialog.show();
                    redDialog.gotoRedPack(notifyExtras);
                    break;
                case "601":
                    Log.d(TAG, "收到生日通知！");
                    birthdayDialog.show();
                    birthdayDialog.gotoBirthday(notifyExtras);
                    break;
                case "701":
                    jpushHelper.show();
                    jpushHelper.showPaymentDialog("去查看", notifyExtras);
                    break;
                case "702":
                    jpushHelper.show();
                    // The relationId prefix picks the dialog, so "01xyz" opens the task dialog. A
                    // null relationId or any other prefix shows no dialog.
                    if (CommonUtils.isNotEmpty(notifyExtras.getRelationId()) && notifyExtras.getRelationId().startsWith("00")) {
                        jpushHelper.showActivityDialog("去查看", notifyExtras);
                    }
                    if (CommonUtils.isNotEmpty(notifyExtras.getRelationId()) && notifyExtras.getRelationId().startsWith("01")) {
                        jpushHelper.showTaskDialog("去查看", notifyExtras);
                    }
                    break;
                case "800":
                    jpushHelper.show();
                    jpushHelper.showReminderDialog("去查看", notifyExtras);
                    break;
                case "900":
                    jpushHelper.show();
                    jpushHelper.showOrderReminderDialog("去查看", notifyExtras);
                    break;
                case "201":
                    jpushHelper.show();
                    jpushHelper.showMessageDialog("去查看", notifyExtras);
                    break;
                case "202":
                    jpushHelper.show();
                    jpushHelper.showSubscribeDialog("去订阅", notifyExtras);
                    break;
                default:
                    jpushHelper.show();
                    // Only four-character codes are checked. "1903" opens the promo dialog and
                    // "1604" the notice dialog, while "190" or "19034" open neither.
                    if (notifyExtras.getNotifyCode().length() == 4 && notifyExtras.getNotifyCode().startsWith("19"))
                        jpushHelper.showPromoDialog("去查看", notifyExtras);
                    else if (notifyExtras.getNotifyCode().length() == 4 && notifyExtras.getNotifyCode().startsWith("16"))
                        jpushHelper.showNoticeDialog("去查看", notifyExtras);
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isForeground = true;
        // The app badge count is cleared on every resume.
        AppBadgeUtil.clearNum();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isForeground = false;
    }

    private boolean isNotifyEnabled(Context context) {
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        return notificationManagerCompat.areNotificationsEnabled();
    }

    private void checkNotifyBarPrompt() {
        // The stamp is written only by the prompt's buttons. While notifications stay enabled no
        // stamp is written, so this check runs again on every start.
        String lastNotifyTime = AppPreferences.getString2("LAST_NOTIFY_BAR_TIME");
        // ask again at most once a week
        if (TextUtils.isEmpty(lastNotifyTime) || Long.parseLong(lastNotifyTime) < (new Date().getTime() - 604800000L)) {
            boolean isNotifyEnabled = isNotifyEnabled(this);
            if (!isNotifyEnabled) {
                showNotifyBarDialog(this);
            }
        }
    }

    public void saveModuleConfig(ModuleConfig moduleConfig) {
        // Each status is stored as a string by concatenating it with "", so an int 1 is stored as
        // "1".
        AppPreferences.putString2(AppConstants.GIFT_STORE_STATUS_KEY, "" + moduleConfig.getGiftStoreStatus());
        AppPreferences.putString2(AppConstants.INFO_SHARE_AWARD_STATUS_KEY, "" + moduleConfig.getInfoShareGoldBeanAwardStatus());
        AppPreferences.putString2(AppConstants.SIGN_MODULE_STATUS_KEY, "" + moduleConfig.getSignModuleStatus());
    }

    /**
     * The Ringtone is built from a raw resource with the application context, so the cached static
     * does not hold an activity. Calls made while it is playing do nothing, so repeated 201 pushes
     * do not restart it.
     */
    synchronized public void playRingtone(Context context) {
        if (ringtone == null) {
            Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.message_downtoup);
            ringtone = RingtoneManager.getRingtone(context.getApplicationContext(), uri);
        }
        if (!ringtone.isPlaying()) {
            ringtone.play();
        }
    }

    private void initTabCounts() {
        tabCounts.put("one", 0);
        tabCounts.put("out", 0);
        tabCounts.put("in", 0);
    }

    public void putTabCount(String key, Integer val) {
        tabCounts.put(key, val);
    }

    /**
     * Choosing the current tab skips the transaction but still resets the radio checks. Going from
     * 0 to 3 the first time hides HomeOneFragment, then adds and shows HomeMallFragment. index
     * must be from 0 to 4, or the array access throws.
     */
    public void selectTab(int index) {
        if (currentTab != index) {
            FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
            trx.hide(fragments[currentTab]);
            if (!fragments[index].isAdded()) {
                trx.add(R.id.fragment_container, fragments[index]);
            }
            trx.show(fragments[index]).commit();
        }
        for (RadioButton radioButton : tabButtons) {
            radioButton.setChecked(false);
        }
        tabButtons[index].setChecked(true);
        currentTab = index;
    }

    @Override
    public void onMore(int index) {
        selectTab(index);
    }

    @Override
    public void killMyself() {
    }

    @Override
    public void onShare(Share share) {
    }

    @Override
    public void hideLoading() {
        hideLoadingView();
    }

    @Override
    public void showLoading() {
        showLoadingView();
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void onError(String msg) {
        showMessage(msg);
    }

    @Override
    public void onCityList(CityListBean bean) {
        // Parsing waits refreshTime on the shared DelayedRunner. A null bean stores nothing.
        if (bean != null) {
            DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> cacheCityList(bean));
        }
    }

    @Override
    public void onBasicAppConfig(BasicAppConfig basicAppConfig) {
        // Each section that is non-null is saved as JSON under its own key. A null section keeps
        // the stored value from earlier. Sort types use the literal key "sortSign".
        if (basicAppConfig != null) {
            if (basicAppConfig.getDefaultResources() != null) {
                AppPreferences.putString2(AppConstants.DEFAULT_RESOURCES_KEY, gson.toJson(basicAppConfig.getDefaultResources()));
            }
            if (basicAppConfig.getUnits() != null) {
                AppPreferences.putString2(AppConstants.UNITS_KEY, gson.toJson(basicAppConfig.getUnits()));
            }
            if (basicAppConfig.getReleaseTypeConfigs() != null) {
                AppPreferences.putString2(AppConstants.RELEASE_TYPE_CONFIGS_KEY, gson.toJson(basicAppConfig.getReleaseTypeConfigs()));
            }
            if (basicAppConfig.getActionConsumeList() != null) {
                AppPreferences.putString2(AppConstants.ACTION_CONSUME_LIST_KEY, gson.toJson(basicAppConfig.getActionConsumeList()));
            }
            if (basicAppConfig.getModuleConfig() != null) {
                saveModuleConfig(basicAppConfig.getModuleConfig());
            }
            if (basicAppConfig.getIndustries() != null) {
                AppPreferences.putString2(AppConstants.INDUSTRIES_KEY, gson.toJson(basicAppConfig.getIndustries()));
            }
            if (basicAppConfig.getSortTypes() != null) {
                AppPreferences.putString2("sortSign", gson.toJson(basicAppConfig.getSortTypes()));
            }
        }
    }

    @Override
    public void onVersion(AppVersion vers) {
        if (vers != null) {
            appVersion = vers;
            // The check is stamped on any non-null response, before the comparison, so the daily
            // limit applies even when no update is offered. The comparison runs after refreshTime
            // on a new DelayedRunner, which onDestroy does not clear.
            AppPreferences.putString2("LAST_VERSION_TIME", String.valueOf(new Date().getTime()));
            new DelayedRunner().postCallbackDelayed(refreshTime, () -> checkVersionUpdate(vers));
        }
    }

    @Override
    public void onInfoShareRuleList(List<InfoShareRule> infoShareRuleList) {
        // A null or empty list is stored as null rather than as an empty JSON array.
        if (infoShareRuleList != null && !infoShareRuleList.isEmpty()) {
            AppPreferences.putString2("info_share_rule_list", gson.toJson(infoShareRuleList));
        } else {
            AppPreferences.putString2("info_share_rule_list", null);
        }
    }

    @Override
    public void onSuccess() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every pending promptRunner callback, including the version check and the
        // notification prompt, before the receiver is unregistered.
        promptRunner.getHandler().removeCallbacksAndMessages(null);
        if (dialogBuilder != null) {
            dialogBuilder.create().dismiss();
            dialogBuilder = null;
        }
        unregisterMessageReceiver();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is ignored, and only the install permission is checked again. If it is
        // granted, startUpdate runs directly without the storage-permission step. Below API 26
        // nothing happens, which matches the settings screen being opened only on 26+.
        if (requestCode == installRequestCode) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                boolean canToInstall = getPackageManager().canRequestPackageInstalls();
                if (canToInstall) {
                    startUpdate();
                } else {
                    new AlertDialogBuilder(MainActivity.this).create()
                            .setMessage("您未打开APP安装权限，无法自动升级到APP最新版本；不过您也可以去安卓应用商店下载最新版本！")
                            .setPositiveButton(getString(R.string.i_am_noted), (v) -> onAcknowledge(v))
                            .setCancelable(false)
                            .show();
                }
            }
        }
    }
}
