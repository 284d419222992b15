/*
 * Runs UI work for ForumMainActivity, keyed by the message's what code. Code 0 requests details
 * for all new and updated plates behind a loading dialog. Code 2 reloads the community and station
 * plates from the database into their adapters. Code 3 toasts network success, codes 4 and 5
 * refresh the contact list and flag unread messages, and codes 1 and 6 only close the loading
 * dialog.
 */
package com.lanberix.hualiao.ui;

import android.os.Handler;
import android.os.Message;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.data.DBAdapter;
import com.lanberix.hualiao.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

final class MainActivityHandler extends Handler
{
    final ForumMainActivity activity;

    MainActivityHandler(ForumMainActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        switch (msg.what)
        {
        case 1:
            activity.dismissLoadingDialog();
            break;
        case 0:
        	// The combined list is a new ArrayList, so changes requestPlateDetails makes to it do
        	// not reach newPlates or updatedPlates.
        	List plateList = new ArrayList();
        	plateList.addAll(activity.newPlates);
			plateList.addAll(activity.updatedPlates);
            activity.showLoadingDialog();
            activity.requestPlateDetails(plateList);
            break;
        case 2:
            activity.dismissLoadingDialog();
            // communityPlates and AppUtils.itemList are cleared and then passed to getGroupInfos,
            // and stationPlates is replaced by its return value.
            activity.stationPlates.clear();
            activity.communityPlates.clear();
            AppUtils.itemList.clear();
            activity.stationPlates = DBAdapter.getInstance(activity).getGroupInfos(
                    activity.communityPlates, AppUtils.itemList);
            activity.communityAdapter.setItems(activity.communityPlates);
            activity.stationManageAdapter.setItems(activity.stationPlates);
            activity.communityAdapter.notifyDataSetChanged();
            activity.stationManageAdapter.notifyDataSetChanged();
            break;
        case 3:
            AppUtils.showToast(activity, R.string.network_success);
            break;
        case 4:
        case 5:
            // Codes 4 and 5 share this path; they are posted by MainActivityReceiver for chat and
            // system broadcasts.
            activity.contactAdapter.notifyDataSetChanged();
            activity.smsButton.setBackgroundResource(R.drawable.icon_have_noread_sms);
            AppUtils.vibrateEnabled = false;
            break;
        case 6:
            activity.dismissLoadingDialog();
            break;
        }
    }
}
