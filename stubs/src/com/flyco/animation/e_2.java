// Stand-in for FlycoDialog's animations (com.flyco.animation), which the registry does not serve.
package com.flyco.animation;

/** The show animation under the name its callers use (see ShowAnim). */
public class e_2 extends ShowAnim {
}
