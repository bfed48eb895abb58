/*
 * Draws a family member's age as a PriceSpan tag, with a gender icon to the left of the text. The
 * constructor picks the icon, can recolor the background by gender, and widens the inherited left
 * padding so the text clears the icon. drawTag then paints the icon in that space and hands off to
 * PriceSpan for the rest of the tag.
 */
package com.evretro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.TintHelper;

import com.evretro.R;
import com.evretro.entity.json.user.FamilyMembersJson;
import com.evretro.entity.json.user.Gender;

public class FamilyMemberTag extends PriceSpan {

    FamilyMembersJson member;
    Drawable genderIcon;
    int iconOffset;

    public FamilyMemberTag(FamilyMembersJson member,int leftPadding,HighlightStyle color,Context context,boolean highlightBg) {
        super(String.valueOf(member.age),color,context);
        this.member=member;
        if(member.gender== Gender.M) {
            if(!highlightBg) {
                genderIcon = ContextCompat.getDrawable(context, R.drawable.ic_gender_m);
            } else {
                // The passed HighlightStyle is changed in place, so a style object shared with
                // other tags carries this color too.
                color.backgroundColor=ContextCompat.getColor(context,R.color.family_member_gender_m_bg);
                genderIcon= TintHelper.getTintDrawable(context,R.drawable.ic_gender_m,R.color.white);
            }
        } else if(member.gender== Gender.F) {
            if(!highlightBg) {
                genderIcon = ContextCompat.getDrawable(context, R.drawable.ic_gender_f);
            } else {
                color.backgroundColor=ContextCompat.getColor(context,R.color.family_member_gender_f_bg);
                genderIcon=TintHelper.getTintDrawable(context,R.drawable.ic_gender_f,R.color.white);
            }
        }
        // The icon takes the text's former left offset; the text moves past spacing and icon
        iconOffset=paddingLeft;
        // e.g. inherited padding 8, leftPadding 4 and an icon 24 wide put the icon at 8 and the
        // text at 36; a member with neither gender gets no icon, only the extra padding.
        paddingLeft+=leftPadding;
        if(genderIcon!=null) {
            paddingLeft+=genderIcon.getIntrinsicWidth();
        }
        // This is evaluated after the gender branch, so a highlight color set there can turn
        // filling on.
        fillBackground=color.type== HighlightStyle.TYPE_FILL&&backgroundDrawable==null&&color.backgroundColor!=0;
    }

    @Override
    protected void drawTag(Canvas canvas, int lineTop, int lineBottom, float left, int start, Paint textPaint, int end, Paint.Style style,String str) {
        if(genderIcon!=null) {
            int offsetExcludePadding=fillBackground?backgroundPadding:0;
            // The background padding is added to the icon's position only when the background is
            // filled.
            int x=(int)bounds.left+iconOffset+offsetExcludePadding;
            // Centers the icon in the bounds minus the vertical padding; e.g. bounds from 0 to 40,
            // padding 4 and 4 and an icon 24 high give y = 4 + (40-8-24)/2 = 8.
            int y=(int)(bounds.top+paddingTop+(bounds.bottom-bounds.top-paddingTop-paddingBottom-genderIcon.getIntrinsicHeight())/2f);
            genderIcon.setBounds(x,y,x+genderIcon.getIntrinsicWidth(),y+genderIcon.getIntrinsicHeight());
            genderIcon.draw(canvas);
        }
        super.drawTag(canvas,lineTop,lineBottom,left,start,textPaint,end,style,str);
    }
}
