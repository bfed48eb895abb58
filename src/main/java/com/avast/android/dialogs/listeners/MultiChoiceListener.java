package com.avast.android.dialogs.listeners;

/**
 * Listener for confirming multiple selected items
 */
public interface MultiChoiceListener {

	/**
	 * Called when user confirms his selection of multiple items
	 */
	public void onMultiChoiceConfirmed(CharSequence[] items,
			int[] checkedItems, int requestCode);

}
