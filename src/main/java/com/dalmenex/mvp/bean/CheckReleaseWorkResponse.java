/*
 * Pairs a CheckReleaseWork entry with its release work details and user details. Both extras are
 * null until set, and the accessors only store and return them.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class CheckReleaseWorkResponse extends CheckReleaseWork implements Serializable {
    private ReleaseWorkResponse releaseWorkResponse;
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
