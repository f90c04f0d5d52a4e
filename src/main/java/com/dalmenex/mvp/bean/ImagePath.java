/*
 * Holds one media entry as a plain serializable bean: a type code plus three optional path
 * strings, for a video, a local image and a web image, each read and written through its own
 * getter and setter with no checks.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class ImagePath implements Serializable{
    /**
     * Boxed, so it stays null until setType is called; unboxing getType before then throws
     * NullPointerException.
     */
    private Integer type;//类型
    private String videoPath;//视频路径
    private String localPath;//本地图片地址
    private String webPath;//网络图片地址

    public String getLocalPath() {
        return localPath;
    }

    public Integer getType() {
        return type;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getWebPath() {
        return webPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setWebPath(String webPath) {
        this.webPath = webPath;
    }
}
