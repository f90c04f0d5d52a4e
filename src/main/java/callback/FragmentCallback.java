package callback;

/**
 * Tells the screen that a row's control was tapped: the row position and a code naming the
 * control (each adapter numbers its own controls).
 */
public interface FragmentCallback {
    void onListener(int position, Integer code);
}
