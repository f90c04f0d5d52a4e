package callback;

/**
 * The same callback as PermissionCallback, under the name some screens use.
 */
public interface PermissionListener extends PermissionCallback {
}
