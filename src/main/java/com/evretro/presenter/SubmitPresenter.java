/*
 * Sends the view's input text and hint through the user manager, and closes the host when the
 * server answers with code 0.
 */
package com.evretro.presenter;

import com.evretro.entity.json.BaseJson;
import com.evretro.model.callback.ResultCallback;
import com.evretro.view.InputView;

public class SubmitPresenter extends BasePresenter<InputView> {

    public SubmitPresenter(InputView view) {
        super(view);
    }

    public void submit(){
        // Invalid input stops here, before any request.
        if(!view.isValid())
            return;

        prepare();
        // Input stays disabled during the request; onFailure re-enables it and shows the error
        // through setText.
        view.setInputEnabled(false);
        userManager.submitInput(view.getInputText(), view.getHint(), new ResultCallback<BaseJson>() {
            @Override
            public void onSuccess(BaseJson result) {
                if(view==null)
                    return;

                if(result.code==0) {
                    view.setInputEnabled(false);
                    view.clearInput();
                    finishHost();
                } else {
                    // A nonzero code goes to onFailure with the server's message.
                    onFailure(result.msg, null);
                }
            }

            @Override
            public void onFailure(String message, Throwable t) {
                if(view==null)
                    return;

                view.setInputEnabled(true);
                view.setText(getErrorMessage(message, t));
            }
        });
    }

}
