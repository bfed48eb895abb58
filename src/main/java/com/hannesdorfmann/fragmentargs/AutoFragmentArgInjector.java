/*
 * Passes an injection request to the generated injector for the target fragment's class. Each
 * branch casts the target and calls a static method that fills the fragment's argument fields.
 * Both group fragments share one injector class.
 */
package com.hannesdorfmann.fragmentargs;

import com.evretro.fragment.ActivitiesListFragment;
import com.evretro.fragment.ActivitiesListFragmentInjector;
import com.evretro.fragment.GroupArgsInjector;
import com.evretro.fragment.GroupEditFragment;
import com.evretro.fragment.GroupHomeFragment;
import com.evretro.fragment.PoiSelectFragment;
import com.evretro.fragment.PoiSelectFragmentInjector;
import com.evretro.fragment.SimpleWebFragment;
import com.evretro.fragment.SimpleWebFragmentBuilder;
import com.evretro.fragment.UserProfileInfoArgsInjector;
import com.evretro.fragment.UserProfileInfoFragment;

/**
 * The class FragmentArgs.inject looks up by name (FragmentArgs' annotation processor writes it):
 * hands each fragment with @Arg fields to the injector that fills them from its arguments.
 */
public final class AutoFragmentArgInjector implements FragmentArgsInjector {

    @Override
    public void inject(Object target) {
        // The first matching instanceof wins, so a fragment class that extends another listed one
        // must be tested before it; a target that matches no branch is left unchanged.
        if (target instanceof ActivitiesListFragment) {
            ActivitiesListFragmentInjector.injectArguments((ActivitiesListFragment) target);
        } else if (target instanceof UserProfileInfoFragment) {
            UserProfileInfoArgsInjector.inject((UserProfileInfoFragment) target);
        } else if (target instanceof SimpleWebFragment) {
            SimpleWebFragmentBuilder.bindArguments((SimpleWebFragment) target);
        } else if (target instanceof PoiSelectFragment) {
            PoiSelectFragmentInjector.inject((PoiSelectFragment) target);
        } else if (target instanceof GroupHomeFragment) {
            GroupArgsInjector.inject((GroupHomeFragment) target);
        } else if (target instanceof GroupEditFragment) {
            GroupArgsInjector.inject((GroupEditFragment) target);
        }
    }
}
