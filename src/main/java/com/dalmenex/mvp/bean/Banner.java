/*
 * Holds one banner entry: an id, a resource URL, a creator name and id, a banner type code, a link
 * and a sort value, all with plain accessors. toString lists every field so a banner can be logged
 * on one line.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class Banner implements Serializable {
    private int id;

    private String resourceUrl;

    private String creator;

    private int creatorId;
    private int bannerType;

    private String link;

    /**
     * An int sort value that defaults to 0; this class does no ordering itself.
     */
    private int sort;

    public int getBannerType() {
        return bannerType;
    }

    public String getCreator() {
        return creator;
    }

    public int getCreatorId() {
        return creatorId;
    }

    public int getId() {
        return id;
    }

    public String getLink() {
        return link;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public int getSort() {
        return sort;
    }

    public void setBannerType(int bannerType) {
        this.bannerType = bannerType;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public void setCreatorId(int creatorId) {
        this.creatorId = creatorId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes and ints are not. For example, id 3 with
        // resourceUrl a.png and no creator gives Banner{id=3, resourceUrl='a.png', creator='null',
        // ...}, so a null string shows as 'null' in quotes.
        return "Banner{" +
                "id=" + id +
                ", resourceUrl='" + resourceUrl + '\'' +
                ", creator='" + creator + '\'' +
                ", creatorId=" + creatorId +
                ", bannerType=" + bannerType +
                ", link='" + link + '\'' +
                ", sort=" + sort +
                '}';
    }
}
