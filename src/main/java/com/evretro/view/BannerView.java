package com.evretro.view;

import com.evretro.entity.json.SearchFilterJson;
import com.evretro.entity.json.content.ActivitiesBannerJson;

import java.util.List;

/**
 * Shows banners, the unread chat count and search filters.
 */
public interface BannerView extends BaseView {

    void showBanners(List<ActivitiesBannerJson> banners);

    void setChatCount(int count);

    void showFilters(List<SearchFilterJson> filters);

}
