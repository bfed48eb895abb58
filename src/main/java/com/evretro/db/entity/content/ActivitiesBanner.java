package com.evretro.db.entity.content;

/**
 * A banner: image, the id of the detail it opens and the banner type.
 */
public class ActivitiesBanner {

    private Long bannerId;
    private String imageUrl;
    private String linkUrl;
    private String title;

    public ActivitiesBanner() {
    }

    public ActivitiesBanner(Long bannerId, String imageUrl, String linkUrl, String title) {
        this.bannerId = bannerId;
        this.imageUrl = imageUrl;
        this.linkUrl = linkUrl;
        this.title = title;
    }

    public Long getBannerId() {
        return bannerId;
    }

    public void setBannerId(Long bannerId) {
        this.bannerId = bannerId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
