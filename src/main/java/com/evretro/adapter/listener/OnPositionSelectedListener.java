/*
 * Callback reporting the adapter position that was selected.
 */
package com.evretro.adapter.listener;

public interface OnPositionSelectedListener {
    void onPositionSelected(int position);
}
