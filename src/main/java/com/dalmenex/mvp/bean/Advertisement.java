/*
 * Holds one advertisement entry: an image, a link, text content, a switch status, and create and
 * update times. All numeric fields are primitives, so an unset id or status reads as 0 and the
 * times as 0L. The setters store strings exactly as given, without the trimming AdverInfo applies.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class Advertisement implements Serializable {

    private int id;

    private String img;

    private String url;

    private String content;

    /**
     * Plain int code with no range check.
     */
    private int switchStatus;

    private long createtime;

    private long updatetime;

    public String getContent(){
        return content;
    }
    public long getCreatetime(){
        return createtime;
    }
    public int getId(){
        return id;
    }
    public String getImg(){
        return img;
    }
    public int getSwitchStatus(){
        return switchStatus;
    }
    public long getUpdatetime(){
        return updatetime;
    }
    public String getUrl(){
        return url;
    }
    public void setContent(String content){
        this.content = content;
    }
    public void setCreatetime(long createtime){
        this.createtime = createtime;
    }
    public void setId(int id){
        this.id = id;
    }
    public void setImg(String img){
        this.img = img;
    }
    public void setSwitchStatus(int switchStatus){
        this.switchStatus = switchStatus;
    }
    public void setUpdatetime(long updatetime){
        this.updatetime = updatetime;
    }
    public void setUrl(String url){
        this.url = url;
    }
}
