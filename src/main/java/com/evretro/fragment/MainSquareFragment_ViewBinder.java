/*
 * Lets ButterKnife bind a MainSquareFragment: the untyped bind casts its target and passes it to
 * bindWith, whose binding object is also returned as the Unbinder.
 */
package com.evretro.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainSquareFragment_ViewBinder implements ViewBinder {

    public Unbinder bindWith(final Finder finder, final MainSquareFragment target, Object source) {
        return new MainSquareFragmentBinding<MainSquareFragment>(target, finder, source);
    }

    @Override
    public Unbinder bind(final Finder finder, final Object target, Object source) {
        return bindWith(finder, (MainSquareFragment) target, source);
    }
}
