// Stand-in for ImageTrans (it.liuting.imagetrans), which the registry does not serve.
package it.liuting.imagetrans;

import android.content.Context;

/** ImageTrans under the name its callers use: i.l(context) starts the same builder. */
public class i extends ImageTrans {
    private i(Context context) {
        super(context);
    }
}
