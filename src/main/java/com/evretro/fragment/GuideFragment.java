/*
 * Hosts a SimpleWebFragment built for a fixed page inside the guide tab, under BaseFragment's
 * toolbar, and opens SearchAllActivity from the search menu entry.
 */
package com.evretro.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.evretro.R;
import com.evretro.SearchAllActivity;
import com.evretro.presenter.ActivityItemPresenter;

public class GuideFragment extends BaseFragment<ActivityItemPresenter> {

  /**
   * Set when the web child could not be added because the fragment was not resumed; onResume
   * retries then.
   */
  boolean pendingRefresh;
  @Override
  protected int menuResId() {
    return R.menu.ab_main_guide;
  }

  @Override
  public ActivityItemPresenter createPresenter() {
    return new ActivityItemPresenter(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_main_guide, container, false);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.action_main_search_all) {
      startActivity(new Intent(getActivity(), SearchAllActivity.class));
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    hideMembers();
  }

  /**
   * Adds the web child only while the fragment is resumed. The tag lookup prevents a second copy
   * when this runs again, or after the child manager has restored the first one.
   */
  private void hideMembers() {
    if (!isResumed()) {
      pendingRefresh = true;
      return;
    }
    FragmentManager guideFm = getChildFragmentManager();
    if (guideFm.findFragmentByTag("mainGuideContent") == null) {
      SimpleWebFragment guideFragment = SimpleWebFragmentBuilder.newInstance("https://m.learning.example/course/book/list");
      guideFm.beginTransaction().add(
          R.id.main_guide_content,
          guideFragment,
          "mainGuideContent")
          .commit();
    }
    pendingRefresh = false;
  }

  @Override
  public void onResume() {
    super.onResume();
    if (pendingRefresh) {
      hideMembers();
    }
  }
}
