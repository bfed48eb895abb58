/*
 * Fluent base for the dialog builders. T is the concrete builder, so each setter returns it
 * through self(). create() adds the shared cancel, params and request-code entries to the
 * subclass's prepareArguments() bundle, instantiates mClass by name and applies the cancelable
 * flag. show() and showAllowingStateLoss() then add the dialog to the fragment manager under mTag.
 */
package com.avast.android.dialogs.core;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * Collects a dialog's arguments and shows it: prepareArguments() gives the subclass's own
 * values, the request code, cancel flags and params bundle are added here.
 */
public abstract class BaseDialogBuilder<T extends BaseDialogBuilder<T>> {
    /**
     * Bundle keys that BaseDialogFragment reads back.
     */
    public final static String ARG_REQUEST_CODE = "request_code";
    public final static String ARG_CANCELABLE_ON_TOUCH_OUTSIDE = "cancelable_oto";
    public final static String ARG_PARAMS = "params";
    public final static String DEFAULT_TAG = "simple_dialog";
    public final static int DEFAULT_REQUEST_CODE = -42;

    protected final Context mContext;
    protected final FragmentManager mFragmentManager;
    protected final Class<? extends BaseDialogFragment> mClass;

    private String mTag = DEFAULT_TAG;
    private int mRequestCode = DEFAULT_REQUEST_CODE;
    private Fragment mTargetFragment;
    private boolean mCancelable = true;
    private boolean mCancelableOnTouchOutside = true;
    private Bundle mParams;

    public BaseDialogBuilder(Context context, FragmentManager fragmentManager, Class<? extends BaseDialogFragment> clazz) {
        mFragmentManager = fragmentManager;
        // Only the application context is kept, so the builder holds no activity; it serves
        // fragment instantiation and the subclasses' string lookups.
        mContext = context.getApplicationContext();
        mClass = clazz;
    }

    protected abstract T self();

    protected abstract Bundle prepareArguments();

    public T setCancelable(boolean cancelable) {
        mCancelable = cancelable;
        return self();
    }

    /**
     * Touch-outside cancelling implies cancelable, so true also sets mCancelable, while false
     * leaves mCancelable as it was.
     */
    public T setCancelableOnTouchOutside(boolean cancelable) {
        mCancelableOnTouchOutside = cancelable;
        if (cancelable) {
            mCancelable = true;
        }
        return self();
    }

    /**
     * With a target fragment, the request code travels through setTargetFragment rather than
     * through the arguments.
     */
    public T setTargetFragment(Fragment fragment, int requestCode) {
        mTargetFragment = fragment;
        mRequestCode = requestCode;
        return self();
    }

    public T setRequestCode(int requestCode) {
        mRequestCode = requestCode;
        return self();
    }

    public T setTag(String tag) {
        mTag = tag;
        return self();
    }

    /**
     * A bundle handed back to the listeners with the result.
     */
    public T setParams(Bundle params) {
        mParams = params;
        return self();
    }

    public BaseDialogFragment create() {
        final Bundle args = prepareArguments();
        // Fragment.instantiate builds mClass through its public no-argument constructor, so every
        // dialog subclass needs one.
        final BaseDialogFragment fragment = (BaseDialogFragment) Fragment.instantiate(mContext, mClass.getName(), args);
        args.putBoolean(ARG_CANCELABLE_ON_TOUCH_OUTSIDE, mCancelableOnTouchOutside);
        args.putBundle(ARG_PARAMS, mParams);
        // The request code goes either to the target fragment or into the bundle, never both;
        // BaseDialogFragment reads it back from the same place.
        if (mTargetFragment != null) {
            fragment.setTargetFragment(mTargetFragment, mRequestCode);
        } else {
            args.putInt(ARG_REQUEST_CODE, mRequestCode);
        }
        // The cancelable flag is set on the fragment itself rather than stored in the bundle.
        fragment.setCancelable(mCancelable);
        return fragment;
    }

    public DialogFragment show() {
        BaseDialogFragment fragment = create();
        fragment.show(mFragmentManager, mTag);
        return fragment;
    }

    /**
     * Commits even after the host has saved its state, where show() would throw; the dialog may
     * then be missing after a restore.
     */
    public DialogFragment showAllowingStateLoss() {
        BaseDialogFragment fragment = create();
        mFragmentManager.beginTransaction().add(fragment, mTag).commitAllowingStateLoss();
        return fragment;
    }
}
