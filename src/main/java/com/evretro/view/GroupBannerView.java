package com.evretro.view;

import com.evretro.entity.json.content.GroupsBannerJson;

import java.util.List;

/**
 * Shows group banners and sets the group id and banner id they belong to.
 */
public interface GroupBannerView extends BaseView {

    void showBanners(List<GroupsBannerJson> banners);

    void setGroupId(Long id);

    void setBannerId(Long id);

}
