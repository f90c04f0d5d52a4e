/*
 * Serializable notice bean with an id, a type id, content text and a start-up marker; toString
 * prints all four.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class Notice implements Serializable {

  private int id;//通知ID
  private int typeId;//通知类型ID
  private String content;
  /**
   * Kept as a String rather than a boolean, so callers compare text and must allow null; toString
   * quotes it, e.g. isstart='null' when unset.
   */
  private String isstart;//是否开机通知

  public String getContent() {
    return this.content;
  }

  public int getId() {
    return this.id;
  }

  public String getIsstart() {
    return this.isstart;
  }

  public int getTypeId() {
    return typeId;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public void setId(int id) {
    this.id = id;
  }

  public void setIsstart(String isstart) {
    this.isstart = isstart;
  }

  public void setTypeId(int typeId) {
    this.typeId = typeId;
  }

  @Override
  public String toString() {
    return "Notice{" +
            "id=" + id +
            ", typeId=" + typeId +
            ", content='" + content + '\'' +
            ", isstart='" + isstart + '\'' +
            '}';
  }
}
