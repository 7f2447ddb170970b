/*
 * Creates the notification channel "channel1" when the application process starts, before any
 * activity runs, at default importance and titled by the channel_name string.
 */
package com.fennorix.lifeimagequotes;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;

public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel(
                "channel1", getString(R.string.channel_name), NotificationManager.IMPORTANCE_DEFAULT));
    }
}
