/*
 * Adds an article card's label, image, title and user nickname to the common chat message binding.
 * The base constructor binds the shared views first. Each of the four card lookups is required, so
 * the article layout must define every id. unbind releases the base bindings and then nulls these
 * fields.
 */
package com.evretro.adapter.holder;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Finder;

import com.evretro.R;

public class ChatArticleCardHolderBinding<T extends ChatMsgArticleCardHolder> extends ChatBaseHolderBinding<T> {

    public ChatArticleCardHolderBinding(T target, Finder finder, Object source) {
        super(target, finder, source);
        target.label = finder.findRequiredViewAsType(source, R.id.chat_msg_article_card_text, "field 'label'", TextView.class);
        target.cardImage = finder.findRequiredViewAsType(source, R.id.chat_msg_article_card_image, "field 'cardImage'", ImageView.class);
        target.cardTitle = finder.findRequiredViewAsType(source, R.id.chat_msg_article_card_title, "field 'cardTitle'", TextView.class);
        target.cardUserNickName = finder.findRequiredViewAsType(source, R.id.chat_msg_article_card_user_nickname, "field 'cardUserNickName'", TextView.class);
    }

    @Override
    public void unbind() {
        // Captured first because super.unbind nulls this.target.
        T target = this.target;
        super.unbind();
        target.label = null;
        target.cardImage = null;
        target.cardTitle = null;
        target.cardUserNickName = null;
    }
}
