/*
 * Adds to the contract fields a payment voucher per party awaiting review, each party's
 * UserDetailsInfo and a simplified release-work record. The extra fields are plain references with
 * getters and setters; Serializable is already inherited from WorkInfoContract, so the repeated
 * clause changes nothing.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

/*
  WorkInfoContract 的响应返回结果
*/

public class WorkInfoContractResponse extends WorkInfoContract implements Serializable {
    //甲方待审核处理真实凭证
    private PayVoucher firstPartVoucher;

    /**
     * Java serialization writes these nested objects too, so PayVoucher, UserDetailsInfo and
     * ReleaseWorkSimpleResponse must be Serializable whenever the fields are non-null, or
     * writeObject throws NotSerializableException.
     */
    public PayVoucher getFirstPartVoucher() {
        return firstPartVoucher;
    }

    public void setFirstPartVoucher(PayVoucher firstPartVoucher) {
        this.firstPartVoucher = firstPartVoucher;
    }

    //乙方待审核处理真实凭证
    private PayVoucher secondPartVoucher;

    public PayVoucher getSecondPartVoucher() {
        return secondPartVoucher;
    }

    public void setSecondPartVoucher(PayVoucher secondPartVoucher) {
        this.secondPartVoucher = secondPartVoucher;
    }

    // 甲乙双方的用户信息
    private UserDetailsInfo firstPartUser;
    private UserDetailsInfo secondPartUser;
    // 发布工作详情
    private ReleaseWorkSimpleResponse releaseWorkResponse;

    public UserDetailsInfo getFirstPartUser() {
        return firstPartUser;
    }

    public ReleaseWorkSimpleResponse getReleaseWorkResponse() {
        return releaseWorkResponse;
    }

    public UserDetailsInfo getSecondPartUser() {
        return secondPartUser;
    }

    public void setFirstPartUser(UserDetailsInfo firstPartUser) {
        this.firstPartUser = firstPartUser;
    }

    public void setReleaseWorkResponse(ReleaseWorkSimpleResponse releaseWorkResponse) {
        this.releaseWorkResponse = releaseWorkResponse;
    }

    public void setSecondPartUser(UserDetailsInfo secondPartUser) {
        this.secondPartUser = secondPartUser;
    }
}
