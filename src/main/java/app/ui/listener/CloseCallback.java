/*
 * Receives three notifications: a close, a slide carrying a float percent, and a cancel.
 */
package app.ui.listener;

public interface CloseCallback {
    void onClose();

    void onSlide(float percent);

    void onCancel();
}
