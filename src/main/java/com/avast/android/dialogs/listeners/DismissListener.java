package com.avast.android.dialogs.listeners;

import android.os.Bundle;

/**
 * Callback for dialog dismissal; requestCode identifies which dialog was closed.
 */
public interface DismissListener {

	/**
	 * Called when dialog is dismissed
	 */
	public void onDismiss(int requestCode, Bundle params);

}
