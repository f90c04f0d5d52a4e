/*
 * Started service that reads the pending version from preferences, downloads its install package
 * on a worker thread into the app's external downloads folder, then hands the file to the system
 * installer. The service stops itself for this start once the download ends, whether it succeeded
 * or failed, and a failure is only logged.
 */
package com.norvora.yunjiagong.utils.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.dalmenex.http.ApiConfig;
import com.dalmenex.utils.AppPreferences;
import com.dalmenex.utils.update.manager.AppVersion;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the new version's install package in the background and opens the installer on it.
 * The version is the one stored under "version_update" before the service is started; the
 * package is fetched from the backend under commonapi/version/apk (AppVersion carries no address).
 */
public class DownLoadService extends Service {
    private static final String TAG = "DownLoadService";

    @Override
    public IBinder onBind(Intent intent) {
        // Null means the service cannot be bound; it works only through startService.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppVersion version = new Gson().fromJson(AppPreferences.getString2("version_update"), AppVersion.class);
        // If nothing is stored, or the stored JSON yields no version, this start ends before any
        // network work.
        if (version == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        String url = ApiConfig.getBaseUrl() + "commonapi/version/apk?versionCode=" + version.getVersionCode();
        new Thread(() -> {
            // An earlier file with the same version name is overwritten.
            File apk = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "yunjiagong_" + version.getVersionName() + ".apk");
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    throw new IllegalStateException("HTTP " + response.code());
                }
                // Both streams close when this block ends, so the package is complete on disk
                // before install reads it.
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(apk)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                    }
                }
                install(apk);
            } catch (Exception e) {
                Log.e(TAG, "下载失败：" + e.getMessage());
            } finally {
                // stopSelf with the start id stops the service only if no later start has arrived
                // meanwhile.
                stopSelf(startId);
            }
        }).start();
        return START_NOT_STICKY;
    }

    private void install(File apk) {
        // The authority must match the FileProvider declared for the app, or getUriForFile throws
        // and the catch above logs it.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // A service has no task of its own, so NEW_TASK is required; the read grant lets the
        // installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }
}
