package com.avast.android.dialogs.listeners;

/**
 * Listener for selection of an item from a list of items.
 */
public interface ItemSelectListener {

	/**
	 * Called when item is selected.
	 */
	public void onItemSelected(CharSequence item, int position, int requestCode);

}
