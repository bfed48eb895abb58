/*
 * Connects the reply holder's content field to the reply-content view found in the source. unbind
 * sets the field to null so the holder no longer refers to the view.
 */
package com.evretro.adapter.holder;

import butterknife.ButterKnife;

import com.evretro.R;

public class ActivitiesConsultReplyHolder$$ViewBinder<T extends ActivitiesConsultReplyHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.content = finder.castView(finder.findRequiredView(source, R.id.item_consult_reply_content, "field 'content'"), R.id.item_consult_reply_content, "field 'content'");
  }

  @Override public void unbind(T target) {
    target.content = null;
  }
}
