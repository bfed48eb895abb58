package com.avast.android.dialogs.listeners;

import android.os.Bundle;

/**
 * Callback for the neutral button; requestCode identifies which dialog fired it.
 */
public interface NeutralButtonListener {

	/**
	 * Called when neutral button is pressed
	 */
	public void onNeutralClick(int requestCode, Bundle params);

}
