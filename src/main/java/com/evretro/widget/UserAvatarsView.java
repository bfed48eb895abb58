/*
 * A TextView subclass that holds a shown flag and a list of ImageRecord entries. Beyond its two
 * inflation constructors, it adds no behavior of its own.
 */
package com.evretro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evretro.db.entity.ImageRecord;

import java.util.ArrayList;
import java.util.List;

public class UserAvatarsView extends TextView {
    private boolean avatarsShown = false;
    private List<ImageRecord> avatarUsers = new ArrayList<>();

    public UserAvatarsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserAvatarsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
