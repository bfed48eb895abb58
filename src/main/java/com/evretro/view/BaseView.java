/*
 * Base of every view here: liveness check and Glide request manager.
 */
package com.evretro.view;

public interface BaseView {

    boolean isAlive();

    com.bumptech.glide.RequestManager getRequestManager();

}
