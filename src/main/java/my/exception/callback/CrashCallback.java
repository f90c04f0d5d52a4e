package my.exception.callback;

public interface CrashCallback {
    /**
     * 消息
     *
     * @param msg
     */
    void onMessage(String msg);

    /**
     * 异常
     *
     * @param e
     */
    void onCrash(Throwable e);

    /**
     * 异常堆栈
     *
     * @param trace
     */
    void onTrace(String trace);

    /**
     * Delivers the message, trace, image string and version in a single call.
     */
    void onReport(String msg, String trace, String img, int version);
}
