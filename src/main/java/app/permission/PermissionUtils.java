/*
 * Provides reflection and check helpers for an annotation-driven runtime-permission flow. Methods
 * and fields are found through getDeclaredMethods and getDeclaredFields. They are matched by
 * annotation type plus the requestCode stored on NeedsPermission, OnPermissionDenied or
 * OnNeverAskAgain. Grant checks read SYSTEM_ALERT_WINDOW and WRITE_SETTINGS through Settings and
 * every other permission through ContextCompat.checkSelfPermission. All helpers are static and
 * share no state.
 */
package app.permission;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import permission.NeedsPermission;
import permission.OnNeverAskAgain;
import permission.OnPermissionDenied;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class PermissionUtils {
    private PermissionUtils() {

    }

    // Always treated as supported, regardless of the running SDK level.
    public static boolean isRuntimePermissionSupported() {
        return true;
    }

    public static List<Method> getAnnotatedMethods(Class target, Class<? extends Annotation> annotation) {
        // Only methods declared on target itself are scanned, private ones included and inherited
        // ones not. The result is an empty list, never null, when nothing matches.
        List<Method> methodsWithAnnotation = new ArrayList<Method>();
        for (Method method : target.getDeclaredMethods()) {
            if (method.isAnnotationPresent(annotation)) {
                methodsWithAnnotation.add(method);
            }
        }
        return methodsWithAnnotation;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static boolean hasPermissions(Context context, String... permissions) {
        // Stops at the first permission that is not granted; an empty argument list returns true.
        for (String permission : permissions) {
            // Overlay and write-settings access are granted through system settings screens, so
            // their state is read from Settings rather than from checkSelfPermission.
            if (isRuntimePermissionSupported() && permission.equals(Manifest.permission.SYSTEM_ALERT_WINDOW)) {
                if (!Settings.canDrawOverlays(context)) {
                    return false;
                }
            } else if (isRuntimePermissionSupported() && permission.equals(Manifest.permission.WRITE_SETTINGS)) {
                if (!Settings.System.canWrite(context)) {
                    return false;
                }
            } else if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean matchesMethodRequestCode(Method method, Class annotation, int code) {
        // Only these three annotation types are recognised, and any other class yields false. The
        // method must carry the named annotation, because getAnnotation's result is used directly.
        // Example: a method with NeedsPermission requestCode 3 matches code 3 and not code 4.
        if (annotation.equals(NeedsPermission.class)) {
            return code == method.getAnnotation(NeedsPermission.class).requestCode();
        } else if (annotation.equals(OnPermissionDenied.class)) {
            return code == method.getAnnotation(OnPermissionDenied.class).requestCode();
        } else if (annotation.equals(OnNeverAskAgain.class)) {
            return code == method.getAnnotation(OnNeverAskAgain.class).requestCode();
        }
        return false;
    }

    public static boolean matchesFieldRequestCode(Field field, Class annotation, int code) {
        // Field counterpart of matchesMethodRequestCode, with the same three types and the same
        // need for the annotation to be present.
        if (annotation.equals(NeedsPermission.class)) {
            return code == field.getAnnotation(NeedsPermission.class).requestCode();
        } else if (annotation.equals(OnPermissionDenied.class)) {
            return code == field.getAnnotation(OnPermissionDenied.class).requestCode();
        } else if (annotation.equals(OnNeverAskAgain.class)) {
            return code == field.getAnnotation(OnNeverAskAgain.class).requestCode();
        }
        return false;
    }

    public static Activity getActivity(Object target) {
        // A Fragment yields its host Activity, which can itself be null when the fragment is
        // detached. Any other target type yields null, so callers must handle a null result.
        if (target instanceof Fragment) {
            return ((Fragment) target).getActivity();
        } else if (target instanceof Activity) {
            return (Activity) target;
        }
        return null;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static List<String> findDeniedPermissions(Activity activity, String... permission) {
        // Keeps argument order and any duplicates, and applies the same Settings special cases as
        // hasPermissions. An empty result means every permission is granted.
        List<String> denyPermissions = new ArrayList<>();
        for (String value : permission) {
            if (isRuntimePermissionSupported() && value.equals(Manifest.permission.SYSTEM_ALERT_WINDOW)) {
                if (!Settings.canDrawOverlays(activity)) {
                    denyPermissions.add(value);
                }
            } else if (isRuntimePermissionSupported() && value.equals(Manifest.permission.WRITE_SETTINGS)) {
                if (!Settings.System.canWrite(activity)) {
                    denyPermissions.add(value);
                }
            } else {
                if (ContextCompat.checkSelfPermission(activity, value) != PackageManager.PERMISSION_GRANTED) {
                    denyPermissions.add(value);
                }
            }
        }
        return denyPermissions;
    }

    public static <A extends Annotation> Method findAnnotatedMethodByCode(Class targetActivity, Class<A> clazz, int requestCode) {
        for (Method method : targetActivity
                .getDeclaredMethods()) {
            // isAnnotationPresent is tested first, so this call never reads a missing annotation.
            // The first match returned by getDeclaredMethods wins, and null comes back when there
            // is none.
            if (method.isAnnotationPresent(clazz)
                    && matchesMethodRequestCode(method, clazz, requestCode)) {
                return method;
            }
        }

        return null;
    }

    public static <A extends Annotation> String[] getAnnotatedStringArray(Object target, Class targetActivity, Class<A> clazz, int requestCode) {
        for (Field field : targetActivity.getDeclaredFields()) {
            if (field.isAnnotationPresent(clazz)
                    && matchesFieldRequestCode(field, clazz, requestCode)) {
                // setAccessible allows private fields to be read. The value is taken from the
                // target instance, so target must be an instance of targetActivity and the field
                // must hold a String array.
                field.setAccessible(true);
                try {
                    return (String[]) field.get(target);
                } catch (IllegalAccessException e) {
                    // An unreadable field is only logged, and the loop moves on to the next field;
                    // null is returned when no field yields a value.
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    public static <A extends Annotation> Method findRequestCodeMethod(Class targetActivity, Class<A> clazz, int requestMethodRequestCode) {
        for (Method method : targetActivity
                .getDeclaredMethods()) {
            // The request code is read from OnPermissionDenied whatever clazz is, so a match needs
            // the method to carry OnPermissionDenied as well as clazz.
            if (method.isAnnotationPresent(clazz) && requestMethodRequestCode == method.getAnnotation(OnPermissionDenied.class).requestCode()) {
                return method;
            }
        }

        return null;
    }

    public static <A extends Annotation> Method findMethodByRequestCode(Class targetActivity, Class<A> clazz, int code) {
        for (Method method : targetActivity
                .getDeclaredMethods()) {
            // Here the code is always taken from NeedsPermission, so matching methods must carry
            // that annotation whatever clazz is.
            if (method.isAnnotationPresent(clazz) && code == method.getAnnotation(NeedsPermission.class).requestCode()) {
                return method;
            }
        }

        return null;
    }
}
