package com.evretro;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.almenix.lib.view.ButtonCompat;

/**
 * View binding for ActivitiesCustomizeActivity: looks up its bound views and wires its click handlers.
 */
public class ActivitiesCustomizeActivityBinding<T extends ActivitiesCustomizeActivity> implements Unbinder {
  protected T target;

  private View activitiesCustomizeSubmitView;

  public ActivitiesCustomizeActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.name = finder.findRequiredViewAsType(source, R.id.activities_customize_name, "field 'name'", EditText.class);
    target.mobile = finder.findRequiredViewAsType(source, R.id.activities_customize_mobile, "field 'mobile'", EditText.class);
    target.remark = finder.findRequiredViewAsType(source, R.id.activities_customize_remark, "field 'remark'", EditText.class);
    view = finder.findRequiredView(source, R.id.activities_customize_submit, "field 'submit' and method 'submitForm'");
    target.submit = finder.castView(view, R.id.activities_customize_submit, "field 'submit'", ButtonCompat.class);
    activitiesCustomizeSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitForm();
      }
    });
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.name = null;
    target.mobile = null;
    target.remark = null;
    target.submit = null;
    target.toolbar = null;

    activitiesCustomizeSubmitView.setOnClickListener(null);
    activitiesCustomizeSubmitView = null;

    this.target = null;
  }
}
