// Stand-in for ImageTrans (it.liuting.imagetrans), which the registry does not serve.
package it.liuting.imagetrans;

/** Viewer settings, under the name its callers use. */
public class e_2 {
    boolean noThumb;

    /** The viewer shows no thumbnail (the source view's picture) while the full picture loads. */
    public e_2 d() {
        noThumb = true;
        return this;
    }
}
