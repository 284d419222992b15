/*
 * Answers a subscription request from the Subscription screen's accept and refuse buttons. Each
 * recognised button builds a response and shows a toast. The response is then addressed to the
 * requesting contact and handed to Subscription.updateSubscription. Any other view only shows an
 * error toast.
 */
package com.lanberix.hualiao.ui;

import android.view.View;
import android.widget.Toast;

import b.c.a.c.k;
import b.c.a.c.m;

import com.lanberix.hualiao.R;

final class SubscriptionClickListener implements View.OnClickListener {

    final Subscription subscription;

    public SubscriptionClickListener(Subscription subscription) {
        this.subscription = subscription;
    }

    @Override
    public final void onClick(View v) {

        k response = null;
        switch (v.getId()) {
            case R.id.SubscriptionAccept:
                response = new k(m.subscribed);
                Toast.makeText(subscription,
                        subscription.getString(R.string.SubscriptAccept),
                        Toast.LENGTH_SHORT).show();
                break;
            case R.id.SubscriptionRefuse:
                response = new k(m.unsubscribed);
                Toast.makeText(subscription,
                        subscription.getString(R.string.SubscriptRefused),
                        Toast.LENGTH_SHORT).show();
                break;
            default:
                Toast.makeText(subscription,
                        subscription.getString(R.string.SubscriptError),
                        Toast.LENGTH_SHORT).show();
                break;
        }
        // response stays null for unrecognised ids, so nothing is sent in that case.
        if (response != null) {
            response.setTo(subscription.contactName);
            Subscription.updateSubscription(subscription, response);
        }

        // The screen closes after every click, whether or not a response was sent.
        subscription.finish();

    }

}
