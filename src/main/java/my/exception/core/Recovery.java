/*
 * Holds the silent recovery modes in a class that cannot be instantiated; each mode carries a
 * fixed int so it can travel in an Intent and be read back.
 */
package my.exception.core;

/**
 * 崩溃恢复
 */
public final class Recovery {

    private Recovery() {
    }

    /**
     * 静默恢复的方式，作为 int 放在启动 RecoveryService 的 Intent 中
     */
    public enum SilentMode {
        RESTART(1),
        RECOVER_ACTIVITY_STACK(2),
        RECOVER_TOP_ACTIVITY(3),
        RESTART_AND_CLEAR(4);

        private final int value;

        SilentMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * 未知的值返回 null
         */
        public static SilentMode fromValue(int value) {
            // Linear scan over the four modes; 0 or 5, for example, matches none and yields null.
            for (SilentMode mode : values()) {
                if (mode.value == value) {
                    return mode;
                }
            }
            return null;
        }
    }
}
