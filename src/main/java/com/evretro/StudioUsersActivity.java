/*
 * Hosts a UserListFragment under the tag "content" and reports its page name as
 * "page_studio_users".
 */
package com.evretro;

import android.os.Bundle;

import com.evretro.fragment.UserListFragment;

public class StudioUsersActivity extends BaseSimpleActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_studio_users);
    // The tag check keeps a recreated activity from adding a second list over the one the fragment
    // manager restored.
    if (fragmentManager.findFragmentByTag("content") == null) {
      UserListFragment content = new UserListFragment();
      fragmentManager.beginTransaction().add(R.id.content, content, "content").commit();
    }
  }

  @Override
  public String getPageName() {
    return "page_studio_users";
  }
}
