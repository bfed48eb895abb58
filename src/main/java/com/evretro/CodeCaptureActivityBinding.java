/*
 * Binds the code capture screen. The ZXingScannerView preview, a mode RadioGroup and a container
 * go into target fields. The picture and light buttons are also stored and call selectPhoto and
 * toggleLight, and a close view with no field calls onBackPressed. The three clickable views are
 * kept privately so unbind can clear their listeners after nulling the target's fields, and a
 * repeated unbind throws.
 */
package com.evretro;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.evretro.widget.ZXingScannerView;

public class CodeCaptureActivityBinding<T extends CodeCaptureActivity> implements Unbinder {
  protected T target;

  private View pictureBtnView;

  private View lightBtnView;

  private View closeBtnView;

  public CodeCaptureActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Cast to the custom ZXingScannerView, so a layout declaring another class for this id fails
    // at bind time.
    target.mScannerView = finder.findRequiredViewAsType(source, R.id.code_capture_preview, "field 'mScannerView'", ZXingScannerView.class);
    view = finder.findRequiredView(source, R.id.code_capture_picture_btn, "field 'capturePictureBtn' and method 'selectPhoto'");
    target.capturePictureBtn = finder.castView(view, R.id.code_capture_picture_btn, "field 'capturePictureBtn'", ImageButton.class);
    pictureBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectPhoto();
      }
    });
    view = finder.findRequiredView(source, R.id.code_capture_light_btn, "field 'captureLightBtn' and method 'toggleLight'");
    target.captureLightBtn = finder.castView(view, R.id.code_capture_light_btn, "field 'captureLightBtn'", ImageButton.class);
    lightBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toggleLight();
      }
    });
    // The mode group is bound without a listener, so this binder wires no selection-change
    // handling.
    target.captureModeGroup = finder.findRequiredViewAsType(source, R.id.code_capture_mode_group, "field 'captureModeGroup'", RadioGroup.class);
    target.captureContainer = finder.findRequiredViewAsType(source, R.id.code_capture_container, "field 'captureContainer'", RelativeLayout.class);
    // The close view has no target field. Its click calls the activity's onBackPressed, so closing
    // behaves like the back key, debounced so that a double tap triggers it once.
    view = finder.findRequiredView(source, R.id.code_capture_close_btn, "method 'onBackPressed'");
    closeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackPressed();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mScannerView = null;
    target.capturePictureBtn = null;
    target.captureLightBtn = null;
    target.captureModeGroup = null;
    target.captureContainer = null;

    // Only the three views given click listeners need clearing; the scanner, mode group and
    // container were never given listeners here.
    pictureBtnView.setOnClickListener(null);
    pictureBtnView = null;
    lightBtnView.setOnClickListener(null);
    lightBtnView = null;
    closeBtnView.setOnClickListener(null);
    closeBtnView = null;

    this.target = null;
  }
}
