// Stand-in for the runtime-permission annotations (package permission) of an unserved library; read by reflection.
package permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks the method (or the String[] field of permissions) that runs once the permissions of requestCode are granted. */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.FIELD})
public @interface NeedsPermission {
    int requestCode();
}
