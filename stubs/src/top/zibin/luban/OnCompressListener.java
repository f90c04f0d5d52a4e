// Stand-in for Luban (top.zibin:Luban), which the registry does not serve.
package top.zibin.luban;

import java.io.File;

/** Progress of one compression, on the main thread. */
public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
