// Stand-in for the privacy-consent library (com.lcq.privacysupport), for which no coordinates are known.
package com.lcq.privacysupport;

import com.dalmenex.mvp.bean.ProtocolBean;

/** Supplies the texts of the consent prompt and hears the user's answer. */
public interface PrivacyCallback {
    ProtocolBean getProtocolBean();

    void onAgree();

    void onRefuse();
}
