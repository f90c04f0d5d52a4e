/*
 * Serializable bean bundling what a login returns: an employee-info object, a token, and two
 * UserBean objects, one for detailed and one for basic user info. Each field is stored and
 * returned as the same reference, without copying.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class LoginResponse implements Serializable{
  private EmInfo emInfo;//员工信息
  private UserBean perInfoDetails;//用户详细
  private String token;
  private UserBean userBaseInfo;//基本信息

  public EmInfo getEmInfo() {
    return emInfo;
  }

  public UserBean getPerInfoDetails() {
    return perInfoDetails;
  }

  public String getToken() {
    return token;
  }

  public UserBean getUserBaseInfo() {
    return userBaseInfo;
  }

  public void setEmInfo(EmInfo emInfo) {
    this.emInfo = emInfo;
  }

  public void setPerInfoDetails(UserBean perInfoDetails) {
    this.perInfoDetails = perInfoDetails;
  }

  public void setToken(String token) {
    this.token = token;
  }

  public void setUserBaseInfo(UserBean userBaseInfo) {
    this.userBaseInfo = userBaseInfo;
  }

}
