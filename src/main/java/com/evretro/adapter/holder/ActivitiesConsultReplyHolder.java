/*
 * Shows a consult reply as one line: the reply label string, a full-width colon, then the reply
 * text. bindViews attaches the annotated TextView through ButterKnife.
 */
package com.evretro.adapter.holder;

import android.text.SpannableStringBuilder;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evretro.R;
import com.evretro.entity.json.activities.ActivitiesConsultReplyJson;

import org.almenix.lib.adapter.holder.BaseViewHolder;

public class ActivitiesConsultReplyHolder extends BaseViewHolder<ActivitiesConsultReplyJson> {

    @BindView(R.id.item_consult_reply_content)
    TextView content;

    @Override
    public void bindData(ActivitiesConsultReplyJson data, int position) {
        content.setText(buildReplyText(data));
    }

    /**
     * Trace: with the label "Reply" and content "See you", the result is "Reply：See you". The
     * label and colon are joined with + first, so that part is added as a plain String.
     */
    private SpannableStringBuilder buildReplyText(ActivitiesConsultReplyJson activitiesConsultReply){
        SpannableStringBuilder contentBuilder=new SpannableStringBuilder();
        contentBuilder.append(itemView.getContext().getText(R.string.reply)+"：");
        contentBuilder.append(activitiesConsultReply.content);
        return contentBuilder;
    }

    @Override
    protected void bindViews() {
        ButterKnife.bind(this,itemView);
    }

    /**
     * Calls the base constructor with layout 0 and a null parent, so this constructor supplies no
     * layout resource of its own.
     */
    protected ActivitiesConsultReplyHolder() {
        super(0, null);
    }
}
