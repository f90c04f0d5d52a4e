/*
 * Returns a contact record with its ReleaseWorkResponse and a UserDetailsInfo attached. Both start
 * null and are stored by reference, not copied.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class ContactReleaseWorkResponse extends ContactReleaseWork implements Serializable {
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
