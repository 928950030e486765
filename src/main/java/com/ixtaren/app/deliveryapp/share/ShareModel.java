package com.ixtaren.app.deliveryapp.share;

/**
 * 分享内容: title, text, link and logo of what is shared.
 */
public class ShareModel {
    private String title;
    private String content;
    private String url;
    private String logoUrl;

    public ShareModel(String title, String content, String url, String logoUrl) {
        this.title = title;
        this.content = content;
        this.url = url;
        this.logoUrl = logoUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public String getLogoUrl() {
        return logoUrl;
    }
}
