/*
 * Contract for the spans LinkMovementHelper handles: attach and detach bracket each press, and
 * onClick follows only a tap that ends on the same span.
 */
package com.almenix.lib.widget;

import android.view.View;
import android.widget.TextView;

/**
 * A link span that LinkMovementHelper clicks. A clickable span is also shown selected while it is
 * pressed.
 */
public interface LinkSpan {
    boolean isClickable();

    void attach(TextView textView);

    void detach(TextView textView);

    void onClick(View widget);
}
