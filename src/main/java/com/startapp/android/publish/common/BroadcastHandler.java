/*
 * Runs on the looper it is given and turns a message whose what is 1 into a call that delivers the
 * manager's queued broadcasts; any other message gets the default Handler handling.
 */
package com.startapp.android.publish.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class BroadcastHandler extends Handler {
    final LocalBroadcastManager broadcastManager;

    BroadcastHandler(LocalBroadcastManager broadcastManager, Looper looper) {
        super(looper);
        this.broadcastManager = broadcastManager;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                this.broadcastManager.executePendingBroadcasts();
                return;
            default:
                super.handleMessage(msg);
                return;
        }
    }
}
