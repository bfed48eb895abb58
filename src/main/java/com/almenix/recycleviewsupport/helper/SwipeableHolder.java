/*
 * Lets swipe helpers get both the Swipeable behaviour and a child view id from one holder.
 */
package com.almenix.recycleviewsupport.helper;

import com.almenix.recycleviewsupport.holder.Swipeable;

/**
 * A swipe-capable holder that also names the id of its front (facade) view.
 */
public interface SwipeableHolder extends Swipeable {
    int getSwipeFacadeId();
}
