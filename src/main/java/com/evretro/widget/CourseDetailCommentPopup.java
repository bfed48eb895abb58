/*
 * Shows a bottom-anchored dialog for typing either a course comment or a reply to an existing
 * comment. The reply flag passed to the constructor chooses the submit label, the empty-input
 * message and, with a target comment set, the input hint. onCreate inflates and binds the views
 * and then sizes the window full width at the bottom with the keyboard forced visible. Submitting
 * empty text shows a toast. Otherwise the text, flag and target comment go to the listener, after
 * which the input is cleared and the dialog dismissed.
 */
package com.evretro.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evretro.R;
import com.evretro.entity.json.BaseCommentJson;
import com.evretro.util.StringUtils;
import com.almenix.lib.util.ToastUtil;
import com.almenix.lib.view.ButtonCompat;

public class CourseDetailCommentPopup extends Dialog {

    public interface CommentSubmitListener {

        void onSubmit(String content, boolean isReply, BaseCommentJson targetComment);

    }

    @BindView(R.id.course_detail_comment_input)
    EditText commentInput;
    @BindView(R.id.course_detail_comment_submit)
    ButtonCompat commentSubmit;
    @BindView(R.id.course_detail_comment_btn_emotion)
    ImageButton commentBtnEmotion;

    /**
     * The comment being replied to; it is passed through to onSubmit and, when set before show,
     * supplies the hint's nickname.
     */
    BaseCommentJson comment;

    CommentSubmitListener listener;
    boolean isReply;

    public CourseDetailCommentPopup(Context context, boolean reply) {
        super(context, R.style.BottomSheet_Dialog);
        this.isReply = reply;
    }

    public void setComment(BaseCommentJson comment) {
        this.comment = comment;
    }

    public void setListener(CommentSubmitListener listener) {
        this.listener = listener;
    }

    /**
     * With no listener, non-empty text is neither cleared nor submitted, and the dialog stays
     * open.
     */
    @OnClick(R.id.course_detail_comment_submit)
    protected void addComment() {
        if (StringUtils.isEmpty(commentInput.getText())) {
            ToastUtil.showResId(getContext(), isReply ? R.string
                    .error_msg_article_comment_reply_content_empty : R.string
                    .error_msg_article_comment_content_empty);
            return;
        }

        if (listener != null) {
            listener.onSubmit(commentInput.getText().toString(), isReply, comment);
            commentInput.setText(null);
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound before the reply label is set below, because commentSubmit is null until
        // binding.
        View content = LayoutInflater.from(getContext()).inflate(R.layout.dialog_course_detail_comment_input, null);
        ButterKnife.bind(this, content);
        setContentView(content);
        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        // The keyboard is forced open whenever the dialog window gets focus.
        params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE;
        getWindow().setAttributes(params);
        if (isReply) {
            commentSubmit.setText(R.string.article_detail_add_comment_reply_action);
        }
    }

    @Override
    public void show() {
        // Dialog runs onCreate on the first show, so super.show() must come first for commentInput
        // to be bound; the hint is the reply text, then the nickname, then a colon.
        super.show();
        if (isReply && comment != null && comment.user != null) {
            commentInput.setHint(getContext().getString(R.string.reply) + comment.user.nickName + ":");
        }
    }

}
