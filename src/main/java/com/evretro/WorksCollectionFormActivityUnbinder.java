/*
 * Binds the works-collection form's views to its activity. It fills six view fields for the
 * children container and list, the title and summary inputs, the image list and the creation-time
 * text, plus the submit button. A debounced tap on the submit button calls submitForm, and one on
 * the creation-time container calls showTimePickerView. Both clickable views are kept in private
 * fields so unbind can remove their listeners after nulling the seven target fields. unbind then
 * clears target, so a second call throws.
 */
package com.evretro;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class WorksCollectionFormActivityUnbinder<T extends WorksCollectionFormActivity> implements Unbinder {
  protected T target;

  private View submitButtonView;

  private View creationTimeConView;

  public WorksCollectionFormActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The children container is bound as a plain View, so findRequiredView is used without a type
    // check.
    target.worksCollectionFormChildrenCon = finder.findRequiredView(source, R.id.works_collection_form_children_con, "field 'worksCollectionFormChildrenCon'");
    target.worksCollectionFormChildren = finder.findRequiredViewAsType(source, R.id.works_collection_form_children, "field 'worksCollectionFormChildren'", RecyclerView.class);
    target.worksCollectionFormTitle = finder.findRequiredViewAsType(source, R.id.works_collection_form_title, "field 'worksCollectionFormTitle'", EditText.class);
    target.worksCollectionFormSummary = finder.findRequiredViewAsType(source, R.id.works_collection_form_summary, "field 'worksCollectionFormSummary'", EditText.class);
    target.worksCollectionFormImages = finder.findRequiredViewAsType(source, R.id.works_collection_form_images, "field 'worksCollectionFormImages'", RecyclerView.class);
    target.worksCollectionFormCreationTime = finder.findRequiredViewAsType(source, R.id.works_collection_form_creation_time, "field 'worksCollectionFormCreationTime'", TextView.class);
    view = finder.findRequiredView(source, R.id.works_collection_form_submit, "field 'worksCollectionSubmitBtn' and method 'submitForm'");
    // castView fails if the submit view is not a Button, so a layout mismatch surfaces when the
    // screen is bound rather than on first use.
    target.worksCollectionSubmitBtn = finder.castView(view, R.id.works_collection_form_submit, "field 'worksCollectionSubmitBtn'", Button.class);
    submitButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submitForm();
      }
    });
    // Only the container triggers the picker; the creation-time text above is a separate view with
    // its own field.
    view = finder.findRequiredView(source, R.id.works_collection_form_creation_time_con, "method 'showTimePickerView'");
    creationTimeConView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showTimePickerView();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.worksCollectionFormChildrenCon = null;
    target.worksCollectionFormChildren = null;
    target.worksCollectionFormTitle = null;
    target.worksCollectionFormSummary = null;
    target.worksCollectionFormImages = null;
    target.worksCollectionFormCreationTime = null;
    target.worksCollectionSubmitBtn = null;

    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
    creationTimeConView.setOnClickListener(null);
    creationTimeConView = null;

    this.target = null;
  }
}
