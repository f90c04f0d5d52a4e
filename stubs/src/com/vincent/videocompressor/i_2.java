// Stand-in for VideoCompressor (com.github.fishwjy:VideoCompressor), which the registry does not serve.
package com.vincent.videocompressor;

import android.os.Handler;
import android.os.Looper;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Video compression under the names its callers use: b(src, dst, listener). The stand-in does not
 * re-encode: on a background thread it writes the video unchanged to dst, reporting progress, then
 * success or failure, on the main thread.
 */
public class i_2 {
    /** Listener of one compression. */
    public interface a_2 {
        void onStart();

        void onSuccess();

        void onFail();

        void onProgress(float percent);
    }

    public static void b(final String srcPath, final String destPath, final a_2 listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        listener.onStart();
        new Thread(() -> {
            try (InputStream in = new FileInputStream(srcPath); OutputStream out = new FileOutputStream(destPath)) {
                long total = Math.max(1, new java.io.File(srcPath).length()), done = 0;
                byte[] buf = new byte[64 * 1024];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                    done += n;
                    final float percent = done * 100f / total;
                    main.post(() -> listener.onProgress(percent));
                }
                main.post(listener::onSuccess);
            } catch (Exception e) {
                main.post(listener::onFail);
            }
        }, "videocompress").start();
    }
}
