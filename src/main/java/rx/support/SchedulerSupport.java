/*
 * Declares a runtime-retained annotation naming the scheduler that an annotated constructor,
 * method or type uses, given as a string.
 */
package rx.support;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the scheduler used by an annotated constructor, method or type.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target( { ElementType.CONSTRUCTOR, ElementType.METHOD, ElementType.TYPE } )
public
@interface SchedulerSupport {
    public static final String NONE = "none";
    public static final String CUSTOM = "custom";
    // The scheduler constants share an io.reactivex: prefix, unlike NONE and CUSTOM.
    public static final String COMPUTATION = "io.reactivex:computation";
    public static final String IO = "io.reactivex:io";
    public static final String NEW_THREAD = "io.reactivex:new-thread";
    public static final String TRAMPOLINE = "io.reactivex:trampoline";
    public static final String SINGLE = "io.reactivex:single";

    // With no default, each use must give a name, and any string is accepted, not only these
    // constants.
    String value();
}
