/*
 * Swaps one tagged child fragment between a login prompt and the real content, depending on
 * whether the presenter reports a user. The check runs after onActivityCreated and on each of four
 * family events delivered through EventBus on the main thread. It also runs on resume when an
 * earlier check was deferred because the fragment was not resumed. Subclasses supply only the
 * content class, which is created reflectively.
 */
package com.evretro.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evretro.R;
import com.evretro.event.common.FamilyCacheEvent;
import com.evretro.event.common.FamilyRefreshEvent;
import com.evretro.event.common.FamilyResetEvent;
import com.evretro.event.common.FamilySyncEvent;
import com.evretro.presenter.ActivityItemPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class NeedLoginFragment<F extends Fragment> extends PresenterFragment<ActivityItemPresenter> {

  /**
   * True when a refresh was skipped because the fragment was not resumed; cleared after a
   * completed refresh.
   */
  boolean pendingRefresh;

  @Override
  public ActivityItemPresenter createPresenter() {
    return new ActivityItemPresenter(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_main_need_login, container, false);
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    refreshContent();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registered from onCreate to onDestroy, so events arriving while the fragment is not resumed
    // still mark a pending refresh.
    EventBus.getDefault().register(this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(FamilyRefreshEvent familyRefreshEvent) {
    refreshContent();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(FamilyCacheEvent familyCacheEvent) {
    refreshContent();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(FamilySyncEvent familySyncEvent) {
    refreshContent();
  }
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(FamilyResetEvent familyResetEvent) {
    refreshContent();
  }

  /**
   * The returned class needs a public no-argument constructor, because refreshContent creates it
   * with newInstance.
   */
  protected abstract Class<F> fragmentClass();

  @Override
  public void onResume() {
    super.onResume();
    if (pendingRefresh) {
      refreshContent();
    }
  }


  private void refreshContent() {
    if (!isResumed()) {
      pendingRefresh = true;
      return;
    }
    FragmentManager guideFm = getChildFragmentManager();
    Fragment needLoginContent = guideFm.findFragmentByTag("mainNeedLoginContent");
    boolean contentReplaceNeed = false;
    FragmentTransaction replaceTransaction = null;
    boolean hasUser = presenter.hasUser();
    Class<F> contentFragmentClass = fragmentClass();
    // The existing child is kept only when it already matches the state. With a user it must be
    // exactly the content class, compared by getClass, so a subclass counts as a mismatch; without
    // a user it must be a LoginProxyFragment. For example, after logout the content child is
    // removed and a LoginProxyFragment is added under the same tag.
    if (needLoginContent != null) {
      if ((hasUser && needLoginContent.getClass() != contentFragmentClass) ||
          (!hasUser && !(needLoginContent instanceof LoginProxyFragment))) {
        contentReplaceNeed = true;
      }
    } else {
      contentReplaceNeed = true;
    }
    if (contentReplaceNeed) replaceTransaction = guideFm.beginTransaction();
    if (needLoginContent != null && contentReplaceNeed) replaceTransaction.remove(needLoginContent);
    if (contentReplaceNeed) {
      Fragment newContentFragment = null;
      if (hasUser) {
        try {
          newContentFragment = contentFragmentClass.newInstance();
        } catch (Exception e) {
          e.printStackTrace();
        }
      } else {
        newContentFragment = new LoginProxyFragment();
      }

      replaceTransaction.add(
          R.id.main_need_login_content,
          newContentFragment,
          "mainNeedLoginContent")
          .commit();
      // Runs the transaction immediately, so a refresh triggered right afterwards, such as by
      // another event, finds the new child by its tag.
      guideFm.executePendingTransactions();
    }
    pendingRefresh = false;
  }
}
