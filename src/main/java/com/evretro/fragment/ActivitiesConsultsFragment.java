/*
 * Shows the consults of one activity in a loading list, with an input bar at the bottom for
 * posting. setCurrentUser picks the mode. Organizers start with the bar hidden, tap a consult to
 * set replyToId and reveal it, and then send a reply. Everyone else sends new consults straight
 * away. The send button follows whether the text is blank, and the argument bundle supplies the
 * activity, an optional replied filter and the manage flag. Tapping the avatar opens the current
 * user's profile, or the login if nobody is signed in.
 */
package com.evretro.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.evretro.R;
import com.evretro.UserProfileActivity;
import com.evretro.db.entity.ImageRecord;
import com.evretro.entity.json.ImageJson;
import com.evretro.entity.json.activities.ActivitiesConsultJson;
import com.evretro.entity.json.activities.ActivitiesJson;
import com.evretro.presenter.ActivitiesConsultPresenter;
import com.evretro.presenter.BasePresenter;
import com.evretro.util.StringUtils;
import com.evretro.util.SystemUtils;
import com.evretro.view.ActivityDetailListView;
import com.almenix.lib.util.ViewAlphaUtil;
import com.almenix.recycleviewsupport.click.OnItemClickListener;

/**
 * Consult list for one activity with an input bar for posting a new consult or, for the
 * organizer, replying to a chosen one.
 */
public class ActivitiesConsultsFragment extends BaseLoadingRecyclerFragment<ActivitiesConsultPresenter> implements ActivityDetailListView {

    @BindView(R.id.consult_input_avatar)
    ImageView consultInputAvatar;
    @BindView(R.id.consult_input_content)
    EditText consultInputContent;
    @BindView(R.id.consult_input_send)
    Button consultInputSend;
    @BindView(R.id.consult_input)
    LinearLayout consultInput;
    /**
     * True when the viewer organizes the activity; then sends go out as replies and need
     * replyToId, otherwise they post new consults.
     */
    boolean replying;
    /**
     * Set only by onItemClick in reply mode, so it stays null until the organizer taps a consult.
     */
    Long replyToId;

    @Override
    protected void bindRecyclerList(RecyclerView recyclerList, OnItemClickListener clickListener) {
        super.bindRecyclerList(recyclerList, clickListener);
        // leave room below the list for the input bar
        recyclerList.setClipToPadding(false);
        // The 80dp bottom padding, with clipping turned off, lets the last rows scroll clear of
        // the input bar instead of staying under it.
        recyclerList.setPadding(0, 0, 0, SystemUtils.dpToPx(getActivity(), 80.0F));
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View view, int position, long id) {
        // The position counts header rows, so the header count is subtracted to get the presenter
        // index. For example, with one header, row 3 maps to item 2.
        ActivitiesConsultJson consultJson=presenter.getItem(position-getHeaderCount());
        // Taps only pick a reply target for the organizer; for others the bar stays as set by
        // setCurrentUser.
        if(consultJson!=null && replying){
            replyToId = consultJson.id;
            consultInputContent.setHint(getString(R.string.reply)+":"+consultJson.user.nickName);
            setInputVisible(true);
        }
    }

    @Override
    public void setCurrentUser(ImageRecord user, boolean organizer) {
        replying=organizer;
        // The organizer sees the bar hidden until a consult is tapped; others see it at once to
        // post.
        setInputVisible(!replying);
        if (user != null) {
            ImageJson userAvatar = user.getImageJson();
            String avatarThumbUrl = userAvatar == null ? null : userAvatar.url;
            // The URL is null when the user has no image; the default avatar then fills in as
            // placeholder and error, and the result is cropped to a circle.
            getRequestManager().load(avatarThumbUrl).asBitmap().transform(new jp.wasabeef.glide.transformations.CropCircleTransformation(getActivity())).placeholder(R.drawable.user_avatar_default).error(R.drawable.user_avatar_default).into(consultInputAvatar);

        } else {
            consultInputAvatar.setImageResource(R.drawable.user_avatar_default);
        }
    }

    @Override
    public void setInputVisible(boolean visible) {
        ViewAlphaUtil.setVisibleForViews(visible, consultInput);
    }

    @Override
    protected void updateLoadState(boolean isNewLoad, int totalCount, CharSequence errorText) {
        if (isNewLoad) {
            // A fresh load ignores errorText and only sets the empty message. A total of zero or
            // less shows the empty text, and anything higher clears the message with null.
            setMessage(totalCount <= 0 ? getString(R.string.empty_msg_consults) : null);
        } else {
            // Later pages fall back to the base class handling, which is passed the error text.
            super.updateLoadState(false, totalCount, errorText);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public ActivitiesConsultPresenter createPresenter() {
        return new ActivitiesConsultPresenter(this);
    }

    public BasePresenter newPresenter() {
        return createPresenter();
    }

    @Override
    public ActivitiesJson getActivities() {
        // The "activities" argument must hold an ActivitiesJson parcelable, or the cast fails.
        return (ActivitiesJson) getArguments().getParcelable("activities");
    }

    @OnTextChanged(callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED, value = R.id.consult_input_content)
    protected void enableOrDisableSend() {
        String inputText = consultInputContent.getText().toString();
        // The blank check keeps send disabled for whitespace-only input as well as empty input.
        consultInputSend.setEnabled(!StringUtils.isBlank(inputText));
    }

    @Override
    public void clearConsultInput() {
        // The view field is only set once onCreateView binds it, so a call before then is skipped.
        if (consultInputContent != null)
            consultInputContent.setText(null);
    }

    @Override
    public Boolean getRepliedFilter() {
        // Three states: null means no filter when the key is absent, otherwise the stored true or
        // false.
        return getArguments().containsKey("replied") ?
                getArguments().getBoolean("replied") : null;
    }

    @OnClick(R.id.consult_input_send)
    protected void addConsultOrReplyConsult() {
        String inputText = consultInputContent.getText().toString();
        if (replying) {
            // In reply mode with no consult chosen, or with a non-positive id, the click is
            // dropped and the text stays in the field.
            if (replyToId != null && replyToId > 0L) {
                presenter.replyToConsult(replyToId, inputText);
            }
        } else {
            presenter.postConsult(inputText);
        }
    }

    @OnClick(R.id.consult_input_avatar)
    protected void navigateUserHome() {
        ImageRecord userRecord = presenter.getCurrentUser();
        // With no current user, the avatar leads to login instead of a profile.
        if (userRecord == null)
            openLogin();
        else {
            Intent userInfoIntent = new Intent(getActivity(), UserProfileActivity.class);
            userInfoIntent.putExtra("user", userRecord);
            startActivity(userInfoIntent);
        }
    }

    @Override
    public boolean isManageMode() {
        // A missing "manage" key reads as false, the default of Bundle.getBoolean.
        return getArguments().getBoolean("manage");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_activities_consults, container, false);
        ButterKnife.bind(this, rootView);
        // Run once after binding so the button starts disabled for the empty field, since the text
        // callback only fires on edits.
        enableOrDisableSend();
        return rootView;
    }
}
