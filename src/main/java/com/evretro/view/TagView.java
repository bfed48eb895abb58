package com.evretro.view;

import java.util.Set;

/**
 * Shows text, the bound platforms and the bind success for a platform.
 */
public interface TagView extends BaseView {

    void showText(CharSequence text);

    void showBoundPlatforms(Set<String> platforms);

    void showBindSuccess(String platformName);

    void setLoading(boolean v);

}
