/*
 * Adds to an offer the full ReleaseWorkResponse of its work item and a UserDetailsInfo, where the
 * contract response uses the simpler ReleaseWorkSimpleResponse; both extra fields stay null until
 * set.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class WorkInfoOfferResponse extends WorkInfoOffer implements Serializable {
    // 工作信息
    private ReleaseWorkResponse releaseWorkResponse;
    // 用户信息
    private UserDetailsInfo userDetailsInfo;

    public ReleaseWorkResponse getReleaseWorkResponse() {
        return releaseWorkResponse;
    }

    public UserDetailsInfo getUserDetailsInfo() {
        return userDetailsInfo;
    }

    public void setReleaseWorkResponse(ReleaseWorkResponse releaseWorkResponse) {
        this.releaseWorkResponse = releaseWorkResponse;
    }

    public void setUserDetailsInfo(UserDetailsInfo userDetailsInfo) {
        this.userDetailsInfo = userDetailsInfo;
    }


}
