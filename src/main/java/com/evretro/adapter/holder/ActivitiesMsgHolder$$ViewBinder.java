/*
 * Assigns the message holder's content and messageTime fields from the source by id, and fails if
 * either view is absent. unbind sets both fields back to null.
 */
package com.evretro.adapter.holder;

import butterknife.ButterKnife;

import com.evretro.R;

public class ActivitiesMsgHolder$$ViewBinder<T extends ActivitiesMsgHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.content = finder.castView(finder.findRequiredView(source, R.id.item_activities_message_content, "field 'content'"), R.id.item_activities_message_content, "field 'content'");
    target.messageTime = finder.castView(finder.findRequiredView(source, R.id.item_activities_message_time, "field 'messageTime'"), R.id.item_activities_message_time, "field 'messageTime'");
  }

  @Override public void unbind(T target) {
    target.content = null;
    target.messageTime = null;
  }
}
