// Stand-in for Umeng share (com.umeng.socialize), which the registry does not serve: no platform is installed, nothing is shared.
package com.umeng.socialize.media;

import java.util.HashMap;
import java.util.Map;

/** A web page to share: url, title, description, thumbnail and extra values. */
public class UMWeb {
    private final String url;
    private String title;
    private String description;
    private UMImage thumb;
    private final Map<String, Object> extra = new HashMap<>();

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    public void setmExtra(String key, Object value) {
        extra.put(key, value);
    }

    public String toUrl() {
        return url;
    }
}
