/*
 * A dynamic proxy stands in for a presenter's view interface and stores each call in calls as its
 * method name followed by its arguments. await runs Robolectric's main looper every 20 ms until a
 * call of that name appears, or fails after 10 s.
 */
package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A view for presenters under test: records each call and waits for one on the main looper. */
public final class Recorder {
    /**
     * Iteration in await and appends from presenter callbacks can overlap without a
     * ConcurrentModificationException.
     */
    public final List<Object[]> calls = new CopyOnWriteArrayList<>();

    @SuppressWarnings("unchecked")
    public <T> T view(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // equals, hashCode and toString run on the Recorder itself and are not recorded.
            if (method.getDeclaringClass() == Object.class) return method.invoke(this, args);
            Object[] call = new Object[(args == null ? 0 : args.length) + 1];
            call[0] = method.getName();
            if (args != null) System.arraycopy(args, 0, call, 1, args.length);
            calls.add(call);
            Class<?> r = method.getReturnType();
            // A null cannot be unboxed, so boolean, int and long results get false, 0 and 0L.
            return r == boolean.class ? (Object) false : r == int.class ? (Object) 0 : r == long.class ? (Object) 0L : null;
        });
    }

    /** Runs the main looper until the named method has been called (10 s at most); returns its arguments. */
    public Object[] await(String method) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // The first match wins, so a method called twice returns its earlier arguments.
            for (Object[] c : calls) if (c[0].equals(method)) return java.util.Arrays.copyOfRange(c, 1, c.length);
            Thread.sleep(20);
        }
        throw new AssertionError("not called: " + method + "; calls: " + names());
    }

    private String names() {
        StringBuilder b = new StringBuilder();
        for (Object[] c : calls) b.append(c[0]).append(' ').append(c.length > 1 ? c[1] : "").append("; ");
        return b.toString();
    }
}
