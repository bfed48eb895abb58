/*
 * Binds the family member form. The name, gender, mobile and birthday views each get a text
 * watcher that calls validateForm after every change. The gender layout, birthday layout and
 * avatar container call selGender, selBirthday and selAvatar on click. Gender and birthday are
 * plain TextViews rather than EditTexts, so their watchers fire whenever their text is set. unbind
 * nulls eight target fields, removes four watchers and three click listeners, then releases the
 * target.
 */
package com.evretro;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class UserFamilyMemberFormActivityBinding<T extends UserFamilyMemberFormActivity> implements Unbinder {
  protected T target;

  /**
   * Each watcher is kept paired with its view so unbind can pass the identical instance to
   * removeTextChangedListener.
   */
  private TextWatcher nameWatcher;

  private View nameView;

  private TextWatcher genderWatcher;

  private View genderView;

  private View genderLayoutView;

  private TextWatcher mobileWatcher;

  private View mobileView;

  private TextWatcher birthdayWatcher;

  private View birthdayView;

  private View birthdayLayoutView;

  private View avatarConView;

  public UserFamilyMemberFormActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // castView confirms the view is an EditText, so the TextView cast used for
    // addTextChangedListener below cannot fail.
    view = finder.findRequiredView(source, R.id.family_member_name, "field 'familyMemberName' and method 'validateForm'");
    target.familyMemberName = finder.castView(view, R.id.family_member_name, "field 'familyMemberName'", EditText.class);
    nameView = view;
    nameWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      // validateForm runs in afterTextChanged, once per edit after the text is updated;
      // onTextChanged and beforeTextChanged stay empty.
      @Override
      public void afterTextChanged(Editable p0) {
        target.validateForm();
      }
    };
    ((TextView) view).addTextChangedListener(nameWatcher);
    // The gender value is a TextView, not an EditText; its watcher still calls validateForm
    // whenever its text changes, for example after setText.
    view = finder.findRequiredView(source, R.id.family_member_gender, "field 'familyMemberGender' and method 'validateForm'");
    target.familyMemberGender = finder.castView(view, R.id.family_member_gender, "field 'familyMemberGender'", TextView.class);
    genderView = view;
    genderWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.validateForm();
      }
    };
    ((TextView) view).addTextChangedListener(genderWatcher);
    // The gender layout, not the gender TextView, is the click target for selGender.
    view = finder.findRequiredView(source, R.id.family_member_gender_layout, "field 'familyMemberGenderLayout' and method 'selGender'");
    target.familyMemberGenderLayout = finder.castView(view, R.id.family_member_gender_layout, "field 'familyMemberGenderLayout'", LinearLayout.class);
    genderLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selGender();
      }
    });
    view = finder.findRequiredView(source, R.id.family_member_mobile, "field 'familyMemberMobile' and method 'validateForm'");
    target.familyMemberMobile = finder.castView(view, R.id.family_member_mobile, "field 'familyMemberMobile'", EditText.class);
    mobileView = view;
    mobileWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.validateForm();
      }
    };
    ((TextView) view).addTextChangedListener(mobileWatcher);
    // The mobile layout is stored with no listener, unlike the gender and birthday layouts.
    target.familyMemberMobileLayout = finder.findRequiredViewAsType(source, R.id.family_member_mobile_layout, "field 'familyMemberMobileLayout'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.family_member_birthday, "field 'familyMemberBirthday' and method 'validateForm'");
    target.familyMemberBirthday = finder.castView(view, R.id.family_member_birthday, "field 'familyMemberBirthday'", TextView.class);
    birthdayView = view;
    birthdayWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.validateForm();
      }
    };
    ((TextView) view).addTextChangedListener(birthdayWatcher);
    // As with gender, the birthday layout takes clicks and calls selBirthday, while the birthday
    // TextView only has a watcher.
    view = finder.findRequiredView(source, R.id.family_member_birthday_layout, "field 'familyMemberBirthdayLayout' and method 'selBirthday'");
    target.familyMemberBirthdayLayout = finder.castView(view, R.id.family_member_birthday_layout, "field 'familyMemberBirthdayLayout'", LinearLayout.class);
    birthdayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selBirthday();
      }
    });
    target.familyMemberAvatar = finder.findRequiredViewAsType(source, R.id.family_member_avatar, "field 'familyMemberAvatar'", ImageView.class);
    // The avatar container binds only selAvatar; the ImageView above is a separate field, and
    // avatarConView is the only reference for removing this listener.
    view = finder.findRequiredView(source, R.id.family_member_avatar_con, "method 'selAvatar'");
    avatarConView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selAvatar();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws, because the last step clears it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields go first; the listener removal below uses this binding's own references, which stay
    // set until each is removed.
    target.familyMemberName = null;
    target.familyMemberGender = null;
    target.familyMemberGenderLayout = null;
    target.familyMemberMobile = null;
    target.familyMemberMobileLayout = null;
    target.familyMemberBirthday = null;
    target.familyMemberBirthdayLayout = null;
    target.familyMemberAvatar = null;

    ((TextView) nameView).removeTextChangedListener(nameWatcher);
    // Dropped only after the watcher is removed from nameView, since removal needs this exact
    // instance.
    nameWatcher = null;
    nameView = null;

    ((TextView) genderView).removeTextChangedListener(genderWatcher);
    genderWatcher = null;
    genderView = null;

    // Click listeners are cleared by setting null, which needs no stored listener instance.
    genderLayoutView.setOnClickListener(null);
    genderLayoutView = null;

    ((TextView) mobileView).removeTextChangedListener(mobileWatcher);
    mobileWatcher = null;
    mobileView = null;

    ((TextView) birthdayView).removeTextChangedListener(birthdayWatcher);
    birthdayWatcher = null;
    birthdayView = null;

    birthdayLayoutView.setOnClickListener(null);
    birthdayLayoutView = null;

    // The avatar container is detached last; its view exists only here, with no field on the
    // target.
    avatarConView.setOnClickListener(null);
    avatarConView = null;

    this.target = null;
  }
}
