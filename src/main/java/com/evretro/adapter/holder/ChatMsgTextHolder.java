/*
 * Renders a text chat message in an AutoLinkTextView that highlights and handles web links. The
 * constructor configures the view once per holder: highlight color, url matching, link movement
 * and a click listener. On a web url tap, about: urls are ignored. Other links go first to
 * LinkRouter, with the page name when the context is a PageReferrer. A link that LinkRouter does
 * not handle opens in WebClientActivity. bindItem only sets the message text after the base
 * binding.
 */
package com.evretro.adapter.holder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;

import butterknife.BindView;

import com.bumptech.glide.RequestManager;
import com.evretro.R;
import com.evretro.WebClientActivity;
import com.evretro.adapter.listener.OnItemClickLongClickListener;
import com.evretro.db.entity.ImageRecord;
import com.evretro.helper.BasePageHelper;
import com.evretro.util.LinkRouter;
import com.almenix.lib.widget.AutoLinkTextView;
import com.almenix.lib.widget.LinkMovementHelper;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import android.support.v4.content.ContextCompat;

import java.util.Map;

public class ChatMsgTextHolder extends ChatMsgBaseHolder {

    @BindView(R.id.chat_msg_text)
    public AutoLinkTextView msgContent;

    boolean from;

    public ChatMsgTextHolder(ViewGroup parent, RequestManager glideRequestManager, Map<String, ImageRecord> userInfoMap, boolean from, OnItemClickLongClickListener clickListener) {
        super(from ? R.layout.item_chat_from_msg_text : R.layout.item_chat_to_msg_text, parent, glideRequestManager, userInfoMap, clickListener);
        this.from = from;

        // This setup is done in the constructor rather than in bindItem, so it runs once per
        // holder, not on every bind.
        msgContent.setHighLightTextColor(ContextCompat.getColor(itemView.getContext(), R.color.common_blue));
        msgContent.setMatchUrl(true);
        msgContent.setMovementMethod(LinkMovementHelper.getInstance());

        msgContent.setLinkClickListener(new AutoLinkTextView.OnLinkClickListener() {
            @Override
            public void onLinkClick(View view, String link, AutoLinkTextView.LinkType linkType) {
                switch (linkType) {
                    case WEBURL:
                        Context context = view.getContext();
                        // pageName stays null when the hosting context is not a PageReferrer.
                        String pageName = null;
                        if(context instanceof BasePageHelper.PageReferrer){
                            pageName = ((BasePageHelper.PageReferrer)context).getPageName();
                        }
                        // The check short-circuits: about: urls return without calling LinkRouter.
                        // A true result from handleLink means the link was already routed.
                        if(URLUtil.isAboutUrl(link) || LinkRouter.handleLink(link,view.getContext(),pageName)){
                            return;
                        }
                        // Links left unhandled open in the in-app web page, with the link as the
                        // intent data.
                        Intent intent=new Intent(context,WebClientActivity.class);
                        intent.setData(Uri.parse(link));
                        context.startActivity(intent);
                        break;
                    // Other link types are ignored.
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void bindItem(EMMessage item, int position) {
        super.bindItem(item, position);
        // The cast assumes a text body; the message string replaces any text from the previous
        // bind.
        msgContent.setText(((EMTextMessageBody) item.getBody()).getMessage());
    }
}
