/*
 * Holds release and withdrawal counts, a minimum withdrawal amount, an identifier string and a
 * result type, each behind a plain getter and setter with no checks.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class PostBean implements Serializable {

    /**
     * Every number here is boxed, so a value never set stays null rather than 0; unboxing it, as
     * in int n = getCanReleaseWorkCount(), throws NullPointerException.
     */
    private Integer canReleaseWorkCount;
    /**
     * Comparing two Long values with == tests identity, which is guaranteed to match equal values
     * only in the cached range -128 to 127, so compare with equals or unbox after a null check.
     */
    private Long minWithdrawalMoney;
    private String no;
    private Integer releaseWorkCount;
    private String resultType;
    private Integer withdrawalCount;

    public Integer getCanReleaseWorkCount() {
        return canReleaseWorkCount;
    }

    public void setCanReleaseWorkCount(Integer canReleaseWorkCount) {
        this.canReleaseWorkCount = canReleaseWorkCount;
    }

    public Long getMinWithdrawalMoney() {
        return minWithdrawalMoney;
    }

    public void setMinWithdrawalMoney(Long minWithdrawalMoney) {
        this.minWithdrawalMoney = minWithdrawalMoney;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public Integer getReleaseWorkCount() {
        return releaseWorkCount;
    }

    public void setReleaseWorkCount(Integer releaseWorkCount) {
        this.releaseWorkCount = releaseWorkCount;
    }

    public String getResultType() {
        return resultType;
    }

    public void setResultType(String resultType) {
        this.resultType = resultType;
    }

    public Integer getWithdrawalCount() {
        return withdrawalCount;
    }

    public void setWithdrawalCount(Integer withdrawalCount) {
        this.withdrawalCount = withdrawalCount;
    }
}
