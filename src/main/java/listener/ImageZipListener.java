package listener;

import java.io.File;

/**
 * Receives the compressed image file.
 */
public interface ImageZipListener {
    void onImageZipped(File file);
}
