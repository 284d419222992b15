/*
 * Checks the result of a share request and posts code 5 (fail) or 6 (success) to ShareActivity's
 * retryHandler. A transport failure posts 5 directly. A successful response is parsed as a JSON
 * array, and each of its objects is checked for a "ret" value.
 */
package com.lanberix.hualiao.ui;

import android.os.Message;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ShareStatusListener implements com.sdk.open.platform.client.capability.adapter.ResultListener {

    final ShareActivity activity;

    ShareStatusListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(String response) {
        Message message = new Message();
        message.what = 5;
        activity.retryHandler.sendMessage(message);
    }

    @Override
    public final void onSuccess(String response) {
        try {
            JSONArray jsonArray = new JSONArray(response);
            int jsonArrayLength = jsonArray.length();
            for (int i = 0; i < jsonArrayLength; i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // The first entry whose "ret" is not "0" posts 5 and returns, so 6 is never sent
                // for that response. For example, [{"ret":"0"},{"ret":"2"}] fails at the second
                // entry, while an empty array posts 6.
                if (!jsonObject.getString("ret").equals("0")) {
                    Message message = new Message();
                    message.what = 5;//status fail;
                    activity.retryHandler.sendMessage(message);
                    return;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.v("ShareActivity", "-----statusShare success-----");
        Log.v("ShareActivity", "response = " + response);
        Message message = new Message();
        message.what = 6; //status success
        activity.retryHandler.sendMessage(message);
    }

}
