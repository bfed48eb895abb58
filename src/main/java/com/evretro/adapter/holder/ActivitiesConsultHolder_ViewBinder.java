/*
 * ButterKnife ViewBinder for the consult holder; bind returns a new ActivitiesConsultHolderBinding
 * from the finder, target and source.
 */
package com.evretro.adapter.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivitiesConsultHolder_ViewBinder implements ViewBinder<ActivitiesConsultHolder> {
    @Override
    public Unbinder bind(Finder finder, ActivitiesConsultHolder target, Object source) {
        return new ActivitiesConsultHolderBinding<>(target, finder, source);
    }
}
