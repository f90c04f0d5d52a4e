package listener;

/**
 * Told by a user list which phone number was tapped, and a code naming the control.
 */
public interface MobileItemListener {
    void onListener(String mobile, Integer type);
}
