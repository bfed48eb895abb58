/*
 * Plain data holder with a nullable Long id and three Strings; the constructor and setters store
 * values as given, and the getters return them unchanged.
 */
package com.evretro.db.entity.content;

/**
 * A banner: image, the id of the detail it opens and the banner type.
 */
public class ActivitiesBanner {

    private Long id;
    private String image;
    /**
     * A String, unlike the Long id, so its format is whatever the caller stores.
     */
    private String detailId;
    /**
     * Free-form String; nothing here limits it to a fixed set of values.
     */
    private String bannerType;

    public ActivitiesBanner() {
    }

    public ActivitiesBanner(Long id, String image, String detailId, String bannerType) {
        this.id = id;
        this.image = image;
        this.detailId = detailId;
        this.bannerType = bannerType;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDetailId() {
        return detailId;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }

    public String getBannerType() {
        return bannerType;
    }

    public void setBannerType(String bannerType) {
        this.bannerType = bannerType;
    }

}
