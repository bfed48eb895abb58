/*
 * Creates dialogs from builder specs and puts off adding them to the FragmentManager, and
 * dismissing them, until dismissPending runs. Created dialogs and requested dismissals wait in two
 * separate queues. dismissPending drains both with calls that tolerate state loss, so it can run
 * even after the host has saved its state.
 */
package com.evretro.helper;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DialogFragmentHelper {

    FragmentManager fragmentManager;

    /**
     * Holds dialogs passed to dismissDialog without quiet; only dismissPending empties it.
     */
    List<DialogFragment> pendingDismissals=new ArrayList<>();

    /**
     * Insertion order is kept, so dismissPending adds dialogs in the order they were created.
     * Putting a builder that is already a key replaces its earlier dialog, and that earlier dialog
     * is then never added.
     */
    Map<com.avast.android.dialogs.core.BaseDialogBuilder,DialogFragment> dialogsByKey=new LinkedHashMap<>();

    public DialogFragmentHelper(FragmentManager fragmentManager) {
        this.fragmentManager=fragmentManager;
    }

    /**
     * With isOld the dialog comes from spec.show() and is not recorded. Otherwise spec.create() creates it
     * and it is queued under spec for dismissPending(). A null spec gives null.
     */
    public DialogFragment resolveDialog(com.avast.android.dialogs.core.BaseDialogBuilder spec,boolean isOld){
        DialogFragment dialogFragment=null;
        if(spec!=null){
            if(isOld){
                dialogFragment=spec.show();
            }else {
                dialogFragment=spec.create();
                dialogsByKey.put(spec,dialogFragment);
            }
        }
        return dialogFragment;
    }

    /**
     * With quiet the dialog is dismissed at once through dismiss(). Otherwise it waits in
     * pendingDismissals until dismissPending runs. A null dialog does nothing.
     */
    public void dismissDialog(DialogFragment oldDialog, boolean quiet) {
        if (oldDialog != null) {
            if(quiet) {
                oldDialog.dismiss();
            }else {
                pendingDismissals.add(oldDialog);
            }
        }
    }

    // adds the queued dialogs that are not yet attached, then dismisses the queued ones
    public void dismissPending() {
        if(dialogsByKey.size()>0) {
            for (Map.Entry<com.avast.android.dialogs.core.BaseDialogBuilder, DialogFragment> entry : dialogsByKey.entrySet()) {
                DialogFragment fragment=entry.getValue();
                if (fragment != null && !fragment.isAdded()) {
                    fragmentManager.beginTransaction().add(fragment,fragment.getTag()).commitAllowingStateLoss();
                }
            }
            // Clearing here means each dialog created by resolveDialog is added at most once.
            dialogsByKey.clear();
        }

        if(pendingDismissals.size()>0) {
            for (DialogFragment f : pendingDismissals) {
                if (f != null) {
                    f.dismissAllowingStateLoss();
                }
            }
            pendingDismissals.clear();
        }
    }

}
