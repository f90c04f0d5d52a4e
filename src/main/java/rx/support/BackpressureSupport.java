/*
 * Declares a runtime-retained annotation recording which BackpressureKind a method or type
 * follows.
 */
package rx.support;

import io.reactivex.annotations.BackpressureKind;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the backpressure behaviour of a method or type.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target( { ElementType.METHOD, ElementType.TYPE })
public @interface BackpressureSupport {
    // With no default, every use must name a BackpressureKind.
    BackpressureKind value();
}
