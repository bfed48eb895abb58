/*
 * Binds the first step of the activity form: its inputs, its layouts and five pickers. Each picker
 * view serves both as a TextView field and as the button that calls its selector method. The
 * constructor throws unless every id is found. unbind clears fields and listeners once and throws
 * if called again.
 */
package com.evretro.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.evretro.R;

/**
 * View binding for ActivitiesFormFirstStepFragment: looks up its bound views and wires its click handlers.
 */
public class ActivitiesFormFirstStepFragmentBinding<T extends ActivitiesFormFirstStepFragment> implements Unbinder {
  protected T target;

  /**
   * The five clickable views, held only so unbind can detach their listeners.
   */
  private View activitiesFormAgeView;
  private View activitiesFormDeadlineView;
  private View activitiesFormStartTimeView;
  private View activitiesFormTypeView;
  private View activitiesFormGroupView;

  /**
   * Binds immediately: target fields are set as each lookup succeeds, so a failure partway leaves
   * earlier fields assigned.
   */
  public ActivitiesFormFirstStepFragmentBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Layouts are stored as LinearLayout; a view of another type at that id makes the lookup throw
    // instead of being stored.
    target.activitiesFormTypeLayout = finder.findRequiredViewAsType(source, R.id.activities_form_type_layout, "field 'activitiesFormTypeLayout'", LinearLayout.class);
    target.activitiesFormGroupLayout = finder.findRequiredViewAsType(source, R.id.activities_form_group_layout, "field 'activitiesFormGroupLayout'", LinearLayout.class);
    // The deadline view is looked up once, stored as activitiesFormDeadline through castView, and
    // given the click handler that calls selDeadLine.
    view = finder.findRequiredView(source, R.id.activities_form_deadline, "field 'activitiesFormDeadline' and method 'selDeadLine'");
    target.activitiesFormDeadline = finder.castView(view, R.id.activities_form_deadline, "field 'activitiesFormDeadline'", TextView.class);
    activitiesFormDeadlineView = view;
    // Debounced: a click arriving right after an accepted one is dropped, so selDeadLine runs once
    // on a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selDeadLine();
      }
    });
    // The name input is a plain EditText lookup with no handler.
    target.activitiesFormName = finder.findRequiredViewAsType(source, R.id.activities_form_name, "field 'activitiesFormName'", EditText.class);
    view = finder.findRequiredView(source, R.id.activities_form_group, "field 'activitiesFormGroup' and method 'selectGroups'");
    target.activitiesFormGroup = finder.castView(view, R.id.activities_form_group, "field 'activitiesFormGroup'", TextView.class);
    activitiesFormGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectGroups();
      }
    });
    // selType follows the same pattern as the deadline and group views.
    view = finder.findRequiredView(source, R.id.activities_form_type, "field 'activitiesFormType' and method 'selType'");
    target.activitiesFormType = finder.castView(view, R.id.activities_form_type, "field 'activitiesFormType'", TextView.class);
    activitiesFormTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selType();
      }
    });
    // The images list is bound only as a RecyclerView; no adapter is set here.
    target.activitiesFormImages = finder.findRequiredViewAsType(source, R.id.activities_form_images, "field 'activitiesFormImages'", RecyclerView.class);
    target.activitiesFormAddressLayout = finder.findRequiredViewAsType(source, R.id.activities_form_address_layout, "field 'activitiesFormAddressLayout'", LinearLayout.class);
    // The start-time view gets the same treatment and calls selStartTime.
    view = finder.findRequiredView(source, R.id.activities_form_start_time, "field 'activitiesFormStartTime' and method 'selStartTime'");
    target.activitiesFormStartTime = finder.castView(view, R.id.activities_form_start_time, "field 'activitiesFormStartTime'", TextView.class);
    activitiesFormStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selStartTime();
      }
    });
    // activitiesFormIntro and activitiesFormAddress are EditText lookups with no listener.
    target.activitiesFormIntro = finder.findRequiredViewAsType(source, R.id.activities_form_intro, "field 'activitiesFormIntro'", EditText.class);
    target.activitiesFormAddress = finder.findRequiredViewAsType(source, R.id.activities_form_address, "field 'activitiesFormAddress'", EditText.class);
    target.activitiesFormAgeLayout = finder.findRequiredViewAsType(source, R.id.activities_form_age_layout, "field 'activitiesFormAgeLayout'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.activities_form_age, "field 'activitiesFormAge' and method 'selAges'");
    target.activitiesFormAge = finder.castView(view, R.id.activities_form_age, "field 'activitiesFormAge'", TextView.class);
    activitiesFormAgeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other handlers, selAges receives the clicked view, passed through as p0.
        target.selAges(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A null target means unbind already ran.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears all thirteen view fields so the fragment keeps no view references after unbind.
    target.activitiesFormTypeLayout = null;
    target.activitiesFormGroupLayout = null;
    target.activitiesFormDeadline = null;
    target.activitiesFormName = null;
    target.activitiesFormGroup = null;
    target.activitiesFormType = null;
    target.activitiesFormImages = null;
    target.activitiesFormAddressLayout = null;
    target.activitiesFormStartTime = null;
    target.activitiesFormIntro = null;
    target.activitiesFormAddress = null;
    target.activitiesFormAgeLayout = null;
    target.activitiesFormAge = null;

    // Detaching each listener drops its captured reference to target; the order of these pairs
    // does not matter.
    activitiesFormAgeView.setOnClickListener(null);
    activitiesFormAgeView = null;
    activitiesFormDeadlineView.setOnClickListener(null);
    activitiesFormDeadlineView = null;
    activitiesFormStartTimeView.setOnClickListener(null);
    activitiesFormStartTimeView = null;
    activitiesFormTypeView.setOnClickListener(null);
    activitiesFormTypeView = null;
    activitiesFormGroupView.setOnClickListener(null);
    activitiesFormGroupView = null;

    // Cleared last, so any second unbind throws at the guard.
    this.target = null;
  }
}
