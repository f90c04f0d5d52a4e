// Stand-in for the runtime-permission annotations (package permission) of an unserved library; read by reflection.
package permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks the method (or field) for requestCode that runs when the user chose never to be asked again. */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.FIELD})
public @interface OnNeverAskAgain {
    int requestCode();
}
