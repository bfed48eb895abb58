package com.evretro.view;

import com.evretro.entity.json.content.GroupsBannerJson;

import java.util.List;

/**
 * Shows group banners and the counts on the activities and works collection entries.
 */
public interface GroupBannerView extends BaseView {

    void showBanners(List<GroupsBannerJson> banners);

    void setActivitiesCount(Long count);

    void setCompCount(Long count);

}
