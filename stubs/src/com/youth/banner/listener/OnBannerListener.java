// Stand-in for the Banner library 1.4 (com.youth.banner), which the registry does not serve.
package com.youth.banner.listener;

/** A tap on page position. */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
