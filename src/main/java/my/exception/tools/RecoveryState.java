/*
 * One flag per process; volatile, so a clear on one thread is seen by readers on others.
 */
package my.exception.tools;

/**
 * 恢复状态标记（进程内）
 */
public final class RecoveryState {

    private static volatile boolean flagged;

    private RecoveryState() {
    }

    public static boolean isFlagged() {
        return flagged;
    }

    public static void clearFlag() {
        flagged = false;
    }
}
