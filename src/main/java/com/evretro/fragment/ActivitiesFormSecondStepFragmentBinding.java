/*
 * Binds the second step of the activity form: three checkboxes, the user limit and tags with their
 * clickable rows, and the creator's contact phone. Only the two row layouts get click handlers,
 * calling changeUserLimit and changeTags. unbind clears fields and listeners once.
 */
package com.evretro.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.evretro.R;
import com.evretro.widget.TagsTextView;

/**
 * View binding for ActivitiesFormSecondStepFragment: looks up its bound views and wires its click handlers.
 */
public class ActivitiesFormSecondStepFragmentBinding<T extends ActivitiesFormSecondStepFragment> implements Unbinder {
  protected T target;

  /**
   * The two clickable rows, kept only so unbind can detach their listeners.
   */
  private View activitiesFormTagsLayoutView;
  private View activitiesFormUserLimitLayoutView;

  public ActivitiesFormSecondStepFragmentBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The checkboxes are bound with no listener on their checked state.
    target.activitiesFormAttendAudit = finder.findRequiredViewAsType(source, R.id.activities_form_attend_audit, "field 'activitiesFormAttendAudit'", CheckBox.class);
    target.activitiesFormChargeFee = finder.findRequiredViewAsType(source, R.id.activities_form_charge_fee, "field 'activitiesFormChargeFee'", CheckBox.class);
    // The user limit value sits in its own TextView, while the surrounding row, bound next,
    // receives the click.
    target.activitiesFormUserLimit = finder.findRequiredViewAsType(source, R.id.activities_form_user_limit, "field 'activitiesFormUserLimit'", TextView.class);
    // One lookup serves both the activitiesFormUserLimitLayout field and the changeUserLimit
    // handler, after castView checks it is a LinearLayout.
    view = finder.findRequiredView(source, R.id.activities_form_user_limit_layout, "field 'activitiesFormUserLimitLayout' and method 'changeUserLimit'");
    target.activitiesFormUserLimitLayout = finder.castView(view, R.id.activities_form_user_limit_layout, "field 'activitiesFormUserLimitLayout'", LinearLayout.class);
    activitiesFormUserLimitLayoutView = view;
    // Debounced, so a quick double tap on the row runs changeUserLimit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeUserLimit();
      }
    });
    target.activitiesFormRecommendable = finder.findRequiredViewAsType(source, R.id.activities_form_recommendable, "field 'activitiesFormRecommendable'", CheckBox.class);
    // TagsTextView is a widget in this app; the lookup throws if the view at this id is not one.
    target.activitiesFormTags = finder.findRequiredViewAsType(source, R.id.activities_form_tags, "field 'activitiesFormTags'", TagsTextView.class);
    view = finder.findRequiredView(source, R.id.activities_form_tags_layout, "field 'activitiesFormTagsLayout' and method 'changeTags'");
    target.activitiesFormTagsLayout = finder.castView(view, R.id.activities_form_tags_layout, "field 'activitiesFormTagsLayout'", LinearLayout.class);
    activitiesFormTagsLayoutView = view;
    // Same debounced click pattern for changeTags.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeTags();
      }
    });
    // The phone input and its layout are bound without handlers.
    target.activitiesFormCreatorContactPhone = finder.findRequiredViewAsType(source, R.id.activities_form_creator_contact_phone, "field 'activitiesFormCreatorContactPhone'", EditText.class);
    target.activitiesFormCreatorContactPhoneLayout = finder.findRequiredViewAsType(source, R.id.activities_form_creator_contact_phone_layout, "field 'activitiesFormCreatorContactPhoneLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws if unbind already ran, since target was set to null then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.activitiesFormAttendAudit = null;
    target.activitiesFormChargeFee = null;
    target.activitiesFormUserLimit = null;
    target.activitiesFormUserLimitLayout = null;
    target.activitiesFormRecommendable = null;
    target.activitiesFormTags = null;
    target.activitiesFormTagsLayout = null;
    target.activitiesFormCreatorContactPhone = null;
    target.activitiesFormCreatorContactPhoneLayout = null;

    // Removing the listeners releases the fragment that each one captured.
    activitiesFormTagsLayoutView.setOnClickListener(null);
    activitiesFormTagsLayoutView = null;
    activitiesFormUserLimitLayoutView.setOnClickListener(null);
    activitiesFormUserLimitLayoutView = null;

    // Cleared last, marking the binding as finished.
    this.target = null;
  }
}
