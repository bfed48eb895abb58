/*
 * Shows the message screen: the conversation list fragment in the content container, and a button
 * that opens the activities-message screen.
 */
package com.evretro;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evretro.fragment.ConversationListFragment;

public class MessageActivity extends BaseSimpleActivity {


    @Override
    public String getPageName() {
        return "page_message";
    }

    @OnClick(R.id.activities_msg_btn)
    protected void navigateActivitiesMsg() {
        startActivity(new Intent(this, ActivitiesMsgActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);

        ButterKnife.bind(this);

        // The list is added only on a fresh start. After recreation the fragment manager restores
        // it, and adding it again would stack a second copy.
        if (savedInstanceState==null) {
            fragmentManager.beginTransaction()
                    .add(R.id.content, new ConversationListFragment(), ConversationListFragment.class.getName())
                    .commit();
        }

        setHomeAsUpEnabled();
    }

}
