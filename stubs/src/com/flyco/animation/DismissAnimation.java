// Stand-in for FlycoDialog's animations (com.flyco.animation), which the registry does not serve.
package com.flyco.animation;

/** The dismiss animation under the name its callers use (see DismissAnim). */
public class DismissAnimation extends DismissAnim {
}
