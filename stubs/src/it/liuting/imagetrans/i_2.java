// Stand-in for ImageTrans (it.liuting.imagetrans), which the registry does not serve.
package it.liuting.imagetrans;

import android.content.Context;

/** ImageTrans under the name its callers use: i_2.l(context) starts the same builder. */
public class i_2 extends ImageTrans {
    private i_2(Context context) {
        super(context);
    }
}
