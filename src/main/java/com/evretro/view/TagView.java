package com.evretro.view;

import java.util.Set;

/**
 * Shows text, a set of tags and a single value.
 */
public interface TagView extends BaseView {

    void showText(CharSequence text);

    void showTags(Set<String> tags);

    void showValue(String value);

    void setLoading(boolean v);

}
