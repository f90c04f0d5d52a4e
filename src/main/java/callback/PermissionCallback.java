package callback;

/**
 * Result of a permission request made through PermissionUtils: onAgree when every permission asked
 * for is granted, onRefuse otherwise.
 */
public interface PermissionCallback {
    void onAgree();

    void onRefuse();
}
