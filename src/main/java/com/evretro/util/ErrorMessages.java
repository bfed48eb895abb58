/*
 * Maps a Throwable to user-facing text. Known Volley error types and UploadException get localized
 * resource strings, and any other throwable falls back to its own message. A null context or
 * throwable gives the empty string.
 */
package com.evretro.util;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.evretro.R;
import com.evretro.network.UploadException;

public class ErrorMessages {

    public static String getErrorMessage(Context context, Throwable throwable){
        String messageText="";
        if(context!=null && throwable!=null) {
            if (throwable instanceof ParseError) {
                messageText = context.getString(R.string.error_msg_parse_error);
            } else if (throwable instanceof NoConnectionError) {
                messageText = context.getString(R.string.error_msg_no_connection_error);
            } else if (throwable instanceof TimeoutError) {
                messageText = context.getString(R.string.error_msg_timeout_error);
            } else if (throwable instanceof ServerError) {
                messageText = context.getString(R.string.error_msg_server_error);
            } else if (throwable instanceof NetworkError) {
                messageText = context.getString(R.string.error_msg_network_error);
            } else if (throwable instanceof UploadException) {
                messageText = context.getString(R.string.error_msg_upload_file_failed);
            } else if (throwable instanceof AuthFailureError){
                messageText=context.getString(R.string.error_msg_need_login);
            } else{
                // This can be null when the exception was made without a message.
                messageText=throwable.getMessage();
            }
        }
        return messageText;
    }

}
