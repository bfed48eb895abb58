package com.avast.android.dialogs.listeners;

import android.os.Bundle;

/**
 * Callback for the negative button; requestCode identifies which dialog fired it.
 */
public interface NegativeButtonListener {

	/**
	 * Called when negative button is pressed
	 */
	public void onNegativeClick(int requestCode, Bundle params);

}
