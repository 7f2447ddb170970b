package com.fennorix.lifeimagequotes;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationReceiver extends BroadcastReceiver {
    // A tap on the notification's quote opens MainActivity with the slideshow at that quote.
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent open = new Intent(context, MainActivity.class);
        // A receiver has no task of its own, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        open.putExtra("id", intent.getIntExtra("notificationIntID", 0));
        context.startActivity(open);
    }
}
