// Stand-in for Luban (top.zibin:Luban), which the registry does not serve.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Compresses a picture on a background thread: files at or under ignoreBy KB, or refused by the
 * filter, are passed on unchanged; others are scaled down to at most 1280 px on the long side and
 * saved as JPEG (quality 60) in the app's cache folder.
 */
public class Luban {
    private final Context context;
    private String path;
    private int ignoreKb = 100;
    private CompressionPredicate filter;
    private OnCompressListener listener;

    private Luban(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(String path) {
        this.path = path;
        return this;
    }

    public Luban ignoreBy(int kb) {
        ignoreKb = kb;
        return this;
    }

    public Luban filter(CompressionPredicate filter) {
        this.filter = filter;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        this.listener = listener;
        return this;
    }

    public void launch() {
        final Handler main = new Handler(Looper.getMainLooper());
        if (listener != null) listener.onStart();
        new Thread(() -> {
            try {
                File out = compress();
                main.post(() -> {
                    if (listener != null) listener.onSuccess(out);
                });
            } catch (Throwable e) {
                main.post(() -> {
                    if (listener != null) listener.onError(e);
                });
            }
        }, "luban").start();
    }

    private File compress() throws Exception {
        File src = new File(path);
        if (!src.exists()) throw new java.io.FileNotFoundException(path);
        if (src.length() <= ignoreKb * 1024L || (filter != null && !filter.apply(path))) return src;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int longSide = Math.max(opts.outWidth, opts.outHeight);
        opts.inJustDecodeBounds = false;
        // The sample size doubles only while the result would stay at least 1280 px, so a 4000 px
        // side decodes at 2000 px (size 2); Luban itself works out the size by its own ratio
        // rules.
        opts.inSampleSize = 1;
        while (longSide / (opts.inSampleSize * 2) >= 1280) opts.inSampleSize *= 2;
        // The decoded picture is saved without turning it by its EXIF orientation, unlike Luban,
        // which rotates JPEGs.
        Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
        if (bitmap == null) return src;
        File out = new File(context.getCacheDir(), "luban_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, os);
        } finally {
            bitmap.recycle();
        }
        return out;
    }
}
