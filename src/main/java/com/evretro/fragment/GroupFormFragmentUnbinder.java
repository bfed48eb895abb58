/*
 * Wires a GroupFormFragment to its layout. Each required view is looked up in the source, cast to
 * its field's type and stored on the fragment, and clickable views get listeners that call the
 * fragment's picker methods. The name and description inputs each get their own TextWatcher, so
 * every edit calls onInputChange. Views that carry listeners are also kept here, so unbind can
 * detach them after the fragment's fields are nulled. unbind may run only once; a second call
 * throws.
 */
package com.evretro.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.evretro.R;
import com.evretro.widget.TagsTextView;

/**
 * Binds the group form's inputs and pickers: clicks open the type, tag, location and photo pickers,
 * and edits of the name or description update the submit button.
 */
public class GroupFormFragmentUnbinder<T extends GroupFormFragment> implements Unbinder {
  /**
   * Null after unbind; unbind uses that null to detect a repeat call.
   */
  protected T target;

  /**
   * Each view with a listener is kept together with the listener that must come off it. The type,
   * tags-button and location views have no fragment field, so these are their only references.
   */
  private View nameView;
  private TextWatcher nameWatcher;
  private View descView;
  private TextWatcher descWatcher;
  private View typeView;
  private View tagsTextView;
  private View tagsButtonView;
  private View locationView;
  private View photoView;

  public GroupFormFragmentUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the layout; the text names this binding
    // in that error.
    view = finder.findRequiredView(source, R.id.group_form_name_input, "field 'nameInput' and method 'onInputChange'");
    target.nameInput = finder.castView(view, R.id.group_form_name_input, "field 'nameInput'", EditText.class);
    nameView = view;
    // A separate watcher for each input, so each one can later be removed from its own view.
    nameWatcher = newInputWatcher(target);
    ((TextView) view).addTextChangedListener(nameWatcher);
    view = finder.findRequiredView(source, R.id.group_form_desc_input, "field 'descInput' and method 'onInputChange'");
    target.descInput = finder.castView(view, R.id.group_form_desc_input, "field 'descInput'", EditText.class);
    descView = view;
    descWatcher = newInputWatcher(target);
    ((TextView) view).addTextChangedListener(descWatcher);
    // These three are plain fields with no listeners, so nothing of theirs is kept for unbind.
    target.verifyCheck = finder.findRequiredViewAsType(source, R.id.group_form_verify_check, "field 'verifyCheck'", CheckBox.class);
    target.locationText = finder.findRequiredViewAsType(source, R.id.group_form_location_selected_text, "field 'locationText'", TextView.class);
    target.typeSel = finder.findRequiredViewAsType(source, R.id.group_form_type_selected_text, "field 'typeSel'", TextView.class);
    view = finder.findRequiredView(source, R.id.group_form_tags_selected_text, "field 'tagsSel' and method 'selTags'");
    target.tagsSel = finder.castView(view, R.id.group_form_tags_selected_text, "field 'tagsSel'", TagsTextView.class);
    tagsTextView = view;
    // DebouncingOnClickListener drops rapid follow-up clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selTags();
      }
    });
    view = finder.findRequiredView(source, R.id.group_form_btn_sel_photo, "field 'btnSelPhoto' and method 'selPhoto'");
    target.btnSelPhoto = finder.castView(view, R.id.group_form_btn_sel_photo, "field 'btnSelPhoto'", ImageView.class);
    photoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selPhoto();
      }
    });
    // The type, tags-button and location views are bound only for their clicks and are not stored
    // on the fragment.
    view = finder.findRequiredView(source, R.id.group_form_btn_sel_type, "method 'selType'");
    typeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selType();
      }
    });
    // This button and the tags text above both call selTags.
    view = finder.findRequiredView(source, R.id.group_form_tags_selected_btn, "method 'selTags'");
    tagsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selTags();
      }
    });
    view = finder.findRequiredView(source, R.id.group_form_location_selected_btn, "method 'selLocation'");
    locationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selLocation();
      }
    });
  }

  /**
   * Forwards only onTextChanged, so onInputChange runs once per edit without reading the text.
   */
  private static TextWatcher newInputWatcher(final GroupFormFragment target) {
    return new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onInputChange();
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws if the bindings were already cleared, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fragment fields are cleared first; the kept references below still reach the views.
    target.nameInput = null;
    target.descInput = null;
    target.verifyCheck = null;
    target.locationText = null;
    target.typeSel = null;
    target.tagsSel = null;
    target.btnSelPhoto = null;

    ((TextView) nameView).removeTextChangedListener(nameWatcher);
    // Each watcher and click listener comes off its view, so the views stop calling into the
    // fragment once unbound.
    nameWatcher = null;
    nameView = null;
    ((TextView) descView).removeTextChangedListener(descWatcher);
    descWatcher = null;
    descView = null;
    tagsTextView.setOnClickListener(null);
    tagsTextView = null;
    photoView.setOnClickListener(null);
    photoView = null;
    typeView.setOnClickListener(null);
    typeView = null;
    tagsButtonView.setOnClickListener(null);
    tagsButtonView = null;
    locationView.setOnClickListener(null);
    locationView = null;

    // Clearing target last makes any later unbind throw.
    this.target = null;
  }
}
