/*
 * Shows a course subject's summary and its creator's profile with follow and unfollow buttons.
 * getSubject is the only place that assigns the subject field, reading it from the "courseSubject"
 * argument; renderContent, which runs in onActivityCreated after onCreateView has bound the views,
 * and the click handlers read that field. Follow and unfollow clicks go to
 * CourseSubjectFollowPresenter.refresh. The CourseSubjectView callbacks show progress, the follow
 * state and an unfollow confirmation whose positive button leads to follow().
 */
package com.evretro.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evretro.R;
import com.evretro.UserProfileActivity;
import com.evretro.WebClientActivity;
import com.evretro.entity.json.course.CourseSubjectJson;
import com.evretro.fragment.dialog.ProgressDialogFragment;
import com.evretro.presenter.CourseSubjectFollowPresenter;
import com.evretro.util.BundleUtils;
import com.evretro.util.DisplayHelper;
import com.evretro.view.CourseSubjectView;
import com.almenix.lib.widget.AutoLinkTextView;

/**
 * 课程目录的内容信息页
 */

public class CourseSubjectDetailContentFragment extends PresenterFragment implements com.avast.android.dialogs.listeners.PositiveButtonListener, CourseSubjectView {

  @BindView(R.id.course_subject_detail_summary)
  AutoLinkTextView summary;

  /*user*/
  @BindView(R.id.course_subject_detail_user_avatar)
  ImageView userAvatar;
  @BindView(R.id.course_subject_detail_user_nickname)
  TextView userNickname;
  @BindView(R.id.course_subject_detail_user_desc)
  TextView userDesc;
  @BindView(R.id.course_subject_detail_user_follow_count)
  TextView userFollowCount;
  @BindView(R.id.course_subject_detail_user_follow_action)
  View followAction;
  @BindView(R.id.course_subject_detail_user_unfollow_action)
  View unfollowAction;

  /**
   * Assigned only in getSubject; every later read, including subject.creator, depends on that call
   * having happened.
   */
  CourseSubjectJson subject;

  android.support.v4.app.DialogFragment progressDialog;
  android.support.v4.app.DialogFragment unfollowDialog;

  @Override
  public CourseSubjectFollowPresenter createPresenter() {
    return new CourseSubjectFollowPresenter(this);
  }

  /**
   * While a request runs, a progress dialog is built with a follow or unfollow message and
   * cancelable set to false; otherwise the stored dialog is dismissed.
   */
  @Override
  public void setFollowProgress(boolean working, boolean follow) {
    if (working) {
      //请求中
      progressDialog = buildDialog(ProgressDialogFragment.newBuilder(getActivity(), getFragmentManager())
        .setMessageResource(follow ? R.string.progress_msg_follow : R.string.progress_msg_unfollow)
        .setCancelable(false));
    } else {
      // Closes the progress dialog saved by the last working call.
      dismissDialog(progressDialog);
    }
  }

  public void renderContent() {
    // URLs in the summary are highlighted in orange and shown as short link text. A link tap opens
    // WebClientActivity with the link as its data Uri.
    summary.setMatchUrl(true);
    summary.setHighLightTextColor(ContextCompat.getColor(getActivity(), R.color.common_orange));
    summary.setReplaceUrl(true);
    summary.setReplaceUrlText(getString(R.string.short_url_span_text));
    summary.setLinkClickListener(new AutoLinkTextView.OnLinkClickListener() {
      @Override
      public void onLinkClick(View view, String content, AutoLinkTextView.LinkType type) {
        Intent intent = new Intent(getActivity(), WebClientActivity.class).setData(Uri.parse(content));
        startActivity(intent);
      }
    });
    summary.setText(subject.summary);
    userNickname.setText(subject.creator.nickName);
    userDesc.setText(subject.creator.description);
    //avatar
    DisplayHelper.loadAvatar(DisplayHelper.getSecondaryImageUrl(subject.creator.avatar), userAvatar, getRequestManager());
    // The creator's follow state is drawn as part of every render.
    showFollowState();
  }

  @Override
  public void confirmUnfollow() {
    // setTargetFragment with request code 1 sends the positive button to onPositiveClick below.
    unfollowDialog = buildDialog(
      com.avast.android.dialogs.fragment.SimpleDialogFragment.createBuilder(getActivity(), getFragmentManager())
        .setMessage(R.string.alert_msg_unfollow_user)
        .setPositiveButtonText(R.string.confirm)
        .setNegativeButtonText(R.string.cancel)
        .setTargetFragment(this, 1)
    );
  }

  @Override
  public void onPositiveClick(int requestCode, Bundle extra) {
    // Code 1 identifies the unfollow confirmation; confirming it calls follow() on the presenter.
    if (requestCode == 1) {
      //cancel follow
      getPresenterHelper();
      CourseSubjectFollowPresenter followPresenter = (CourseSubjectFollowPresenter) presenter;
      followPresenter.follow();
    }
  }

  @Override
  public void showFollowState() {
    userFollowCount.setText(getString(R.string.course_subject_detail_user_follower_format,
      DisplayHelper.numberToString(subject.creator.followerCount)));
    // A null followed counts as not followed. INVISIBLE keeps the hidden button's space, so
    // swapping the two buttons does not shift the layout.
    if (Boolean.TRUE.equals(subject.creator.followed)) {
      followAction.setVisibility(View.INVISIBLE);
      unfollowAction.setVisibility(View.VISIBLE);
    } else {
      followAction.setVisibility(View.VISIBLE);
      unfollowAction.setVisibility(View.INVISIBLE);
    }
  }

  @Override
  public CourseSubjectJson getSubject() {
    subject = BundleUtils.getParcelable(getArguments(), "courseSubject", CourseSubjectJson.class);
    return subject;
  }

  @OnClick({R.id.course_subject_detail_user_follow_action, R.id.course_subject_detail_user_unfollow_action})
  protected void followOrUnfollowUser(View view) {
    getPresenterHelper();
    // true for the follow button and false for the unfollow button; the presenter decides what to
    // do with it.
    boolean follow = view.getId() == R.id.course_subject_detail_user_follow_action;
    CourseSubjectFollowPresenter presenter = (CourseSubjectFollowPresenter) this.presenter;
    presenter.refresh(follow);
  }

  @OnClick(R.id.course_subject_detail_user_view_profile_action)
  protected void navigateUserProfile(View view) {
    Intent intent = new Intent(getActivity(), UserProfileActivity.class);
    // The creator is passed as the "userJson" extra, the same key CommentRepliesFragment uses for
    // UserProfileActivity.
    intent.putExtra("userJson", subject.creator);
    startActivity(intent);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Runs after onCreateView has bound the views, so renderContent can fill them.
    renderContent();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.fragment_course_subject_detail_content, container, false);
    ButterKnife.bind(this, root);
    return root;
  }
}
