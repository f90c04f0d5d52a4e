/*
 * Serializable value holding a crash time, crash count and restart flag. Instances come only from
 * create() and are filled with chained setters that each return the same instance; toString prints
 * all three fields.
 */
package my.exception.core;

import java.io.Serializable;

public class CrashData implements Serializable {
    public long crashTime;
    public int crashCount;
    public boolean shouldRestart;

    private CrashData() {

    }

    public static CrashData create() {
        return new CrashData();
    }

    public CrashData setCrashCount(int crashCount) {
        this.crashCount = crashCount;
        return this;
    }

    public CrashData setShouldRestart(boolean shouldRestart) {
        this.shouldRestart = shouldRestart;
        return this;
    }

    public CrashData setCrashTime(long crashTime) {
        this.crashTime = crashTime;
        return this;
    }

    @Override
    public String toString() {
        return "CrashData{" +
                "crashCount=" + crashCount +
                ", crashTime=" + crashTime +
                ", shouldRestart=" + shouldRestart +
                '}';
    }
}
