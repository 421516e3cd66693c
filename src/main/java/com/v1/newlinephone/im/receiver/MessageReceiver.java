/*
 * Broadcast receiver that reads the "message" string extra of each broadcast while holding the
 * VICPushMsgManager class lock, so the read never overlaps other code synchronized on that class.
 */
package com.v1.newlinephone.im.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.BraveNia.VICPushMsgManager;

public class MessageReceiver extends BroadcastReceiver {
    public MessageReceiver()
    {
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {

        synchronized (VICPushMsgManager.class)
        {
            intent.getStringExtra("message");

        }
    }



}
