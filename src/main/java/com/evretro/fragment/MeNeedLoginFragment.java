/*
 * Puts MeFragment behind NeedLoginFragment's login gate.
 */
package com.evretro.fragment;

public class MeNeedLoginFragment extends NeedLoginFragment<MeFragment> {

  @Override
  protected Class<MeFragment> fragmentClass() {
    return MeFragment.class;
  }
}
