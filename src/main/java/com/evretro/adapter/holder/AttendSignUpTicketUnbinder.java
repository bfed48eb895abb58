/*
 * Wires a ticket row's views into an AttendSignUpTicketHolder and routes its events. The minus and
 * add icons both call changeNum with the tapped view, and every edit of the number field calls
 * onTicketNumChanged. The constructor must run before unbind, and unbind may run only once. It
 * nulls the holder's five fields and detaches each listener and the watcher attached here.
 */
package com.evretro.adapter.holder;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.evretro.R;

public class AttendSignUpTicketUnbinder<T extends AttendSignUpTicketHolder> implements Unbinder {
  protected T target;

  /**
   * These views and the watcher are kept here so unbind can detach exactly what the constructor
   * added, even after the holder's fields are cleared.
   */
  private View ticketNumView;
  private TextWatcher ticketNumTextWatcher;
  private View ticketMinusView;
  private View ticketAddView;

  public AttendSignUpTicketUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.ticketDesc = finder.findRequiredViewAsType(source, R.id.item_activities_attend_sign_up_ticket_desc, "field 'ticketDesc'", TextView.class);
    target.ticketLeft = finder.findRequiredViewAsType(source, R.id.item_activities_attend_sign_up_ticket_left, "field 'ticketLeft'", TextView.class);
    // findRequiredView throws when the id is missing, and castView throws when the view has the
    // wrong type, so the layout must hold both icons and the EditText.
    view = finder.findRequiredView(source, R.id.item_activities_attend_sign_up_ticket_minus, "field 'ticketMinus' and method 'changeNum'");
    target.ticketMinus = finder.castView(view, R.id.item_activities_attend_sign_up_ticket_minus, "field 'ticketMinus'", ImageView.class);
    ticketMinusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // One handler serves both icons. changeNum receives the tapped view so the holder can tell
        // minus (this view) from add.
        target.changeNum(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.item_activities_attend_sign_up_ticket_num, "field 'ticketNum' and method 'onTicketNumChanged'");
    target.ticketNum = finder.castView(view, R.id.item_activities_attend_sign_up_ticket_num, "field 'ticketNum'", EditText.class);
    ticketNumView = view;
    ticketNumTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        // Only afterTextChanged reacts, so onTicketNumChanged sees the finished text. It fires for
        // typing and also for setText calls, so holder code that sets this field triggers it
        // again.
        target.onTicketNumChanged();
      }
    };
    ((TextView) view).addTextChangedListener(ticketNumTextWatcher);
    view = finder.findRequiredView(source, R.id.item_activities_attend_sign_up_ticket_add, "field 'ticketAdd' and method 'changeNum'");
    target.ticketAdd = finder.castView(view, R.id.item_activities_attend_sign_up_ticket_add, "field 'ticketAdd'", ImageView.class);
    ticketAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeNum(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call throws here instead of touching
    // freed views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ticketDesc = null;
    target.ticketLeft = null;
    target.ticketMinus = null;
    target.ticketNum = null;
    target.ticketAdd = null;

    ticketMinusView.setOnClickListener(null);
    ticketMinusView = null;
    ((TextView) ticketNumView).removeTextChangedListener(ticketNumTextWatcher);
    ticketNumTextWatcher = null;
    ticketNumView = null;
    ticketAddView.setOnClickListener(null);
    ticketAddView = null;

    this.target = null;
  }
}
