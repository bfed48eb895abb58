/*
 * Looks up the five consult row views by id and stores them in an ActivitiesConsultHolder; unbind
 * clears them again. Each lookup fails with an error naming the field if the view is missing or
 * has the wrong type, and the binding can be cleared only once.
 */
package com.evretro.adapter.holder;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.evretro.R;

public class ActivitiesConsultHolderBinding<T extends ActivitiesConsultHolder> implements Unbinder {
  protected T target;

  public ActivitiesConsultHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.consultUserAvatar = finder.findRequiredViewAsType(source, R.id.item_consult_user_avatar, "field 'consultUserAvatar'", ImageView.class);
    target.consultUserNickname = finder.findRequiredViewAsType(source, R.id.item_consult_user_nickname, "field 'consultUserNickname'", TextView.class);
    target.consultTime = finder.findRequiredViewAsType(source, R.id.item_consult_time, "field 'consultTime'", TextView.class);
    target.consultContent = finder.findRequiredViewAsType(source, R.id.item_consult_content, "field 'consultContent'", TextView.class);
    target.consultReplyList = finder.findRequiredViewAsType(source, R.id.item_consult_reply_list, "field 'consultReplyList'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first call ends by setting target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.consultUserAvatar = null;
    target.consultUserNickname = null;
    target.consultTime = null;
    target.consultContent = null;
    target.consultReplyList = null;

    this.target = null;
  }
}
