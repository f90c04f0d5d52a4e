package listener;

/**
 * Told by a list fragment how many items its first page brought.
 */
public interface WithListDataListener {
    void onWithList(int count);
}
