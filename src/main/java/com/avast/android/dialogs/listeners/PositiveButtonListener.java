package com.avast.android.dialogs.listeners;

import android.os.Bundle;

/**
 * Callback for the positive button; requestCode identifies which dialog fired it.
 */
public interface PositiveButtonListener {

	/**
	 * Called when positive button is pressed
	 */
	public void onPositiveClick(int requestCode, Bundle params);

}
