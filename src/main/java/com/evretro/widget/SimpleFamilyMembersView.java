/*
 * Builds one spannable line from a list of family members and sets it as the text. Names are
 * separated by two spaces, and each is followed by its age wrapped in a FamilyMemberTag span. A
 * null or empty list clears the text and hides the view; otherwise the view is shown.
 */
package com.evretro.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;

import com.evretro.entity.json.user.FamilyMembersJson;

import java.util.List;

/**
 * One line of family members: each name followed by an age tag with the gender icon. Hidden when
 * there are no members.
 */
public class SimpleFamilyMembersView extends AppCompatTextView {

    public SimpleFamilyMembersView(Context context) {
        super(context);
    }

    public SimpleFamilyMembersView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleFamilyMembersView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFamilyMembers(List<FamilyMembersJson> members) {
        if (members == null || members.isEmpty()) {
            setText(null);
            setVisibility(View.GONE);
            return;
        }
        // Four density-independent pixels are handed to each tag; at density 2.0 that is 8 px.
        int spacing = Math.round(getResources().getDisplayMetrics().density * 4);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (FamilyMembersJson member : members) {
            // Null entries are skipped; if every entry is null, the view is still shown, with
            // empty text.
            if (member == null) continue;
            if (builder.length() > 0) builder.append("  ");
            if (member.name != null) builder.append(member.name);
            // A negative age adds no tag and leaves the name alone.
            if (member.age >= 0) {
                PriceSpan.HighlightStyle style = new PriceSpan.HighlightStyle();
                style.textColor = getCurrentTextColor();
                int start = builder.length();
                builder.append(String.valueOf(member.age));
                // The span covers exactly the digits just appended; EXCLUSIVE_EXCLUSIVE keeps it
                // from spreading onto text appended later.
                builder.setSpan(new FamilyMemberTag(member, spacing, style, getContext(), false), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        setText(builder);
        setVisibility(View.VISIBLE);
    }
}
