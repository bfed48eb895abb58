/*
 * Smallest contract, for a view that only toggles its loading state.
 */
package com.evretro.view;

public interface LoadingView extends BaseView {

    void setLoading(boolean loading);

}
