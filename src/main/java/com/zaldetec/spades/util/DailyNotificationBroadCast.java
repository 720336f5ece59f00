/*
 * Posts the daily-bonus notification each time this receiver gets a broadcast. On Android O and
 * later it first makes sure the high-importance channel exists and builds the notification on it.
 * Below O it builds one without a channel and sets defaults and priority on the builder instead.
 * Both paths open SplashScreen when tapped and post under the fixed ID 123, so a newer post
 * replaces an older one that is still shown. Any Exception is caught and only printed.
 */
package com.zaldetec.spades.util;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.zaldetec.spades.R;
import com.zaldetec.spades.activity.SplashScreen;

public class DailyNotificationBroadCast extends BroadcastReceiver {
    @SuppressLint("WrongConstant")
    @Override
    public void onReceive(Context context, Intent intent) {
        DebugLog.log("NOTI" +" notification received ");
        try {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            NotificationCompat.Builder notificationBuilder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                DebugLog.log("NOTI" +" Print-1 called");
                String channelId="SpadesNotificationDemo";
                // The channel is created only when missing, so later broadcasts reuse the existing
                // one as it is.
                if(notificationManager.getNotificationChannel(channelId)==null) {
                    NotificationChannel notificationChannel = new NotificationChannel(channelId, "Spades With Joker", NotificationManager.IMPORTANCE_HIGH);
                    notificationChannel.enableVibration(true);
                    notificationManager.createNotificationChannel(notificationChannel);
                }
                notificationBuilder = new NotificationCompat.Builder(context,channelId);
                Intent intent2 = new Intent(context, SplashScreen.class);
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // Request code 1 with FLAG_CANCEL_CURRENT replaces any earlier pending intent for
                // this screen, and FLAG_ONE_SHOT lets it fire once; Android 12 and later demand a
                // mutability flag such as FLAG_IMMUTABLE.
                PendingIntent pendingIntent = PendingIntent.getActivity(context,1,intent2,PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                notificationBuilder.setContentTitle("Spades With Joker")
                        .setSmallIcon(R.mipmap.app_icon)
                        .setContentText("Claim Your Daily Bonus to unlock the Brand New Deck.")
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent);
            }else{
                DebugLog.log("NOTI" +" Print-2 called");
                // The channel-less constructor is used below O, so sound, vibration and priority
                // come from setDefaults and setPriority below.
                notificationBuilder = new NotificationCompat.Builder(context);
                Intent intent2 = new Intent(context, SplashScreen.class);
                intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                PendingIntent pendingIntent =  PendingIntent.getActivity(context,1,intent2,0);
                notificationBuilder.setContentTitle("Spades With Joker")
                        .setSmallIcon(R.mipmap.app_icon)
                        .setContentText("Claim Your Daily Bonus to unlock the Brand New Deck.")
                        .setDefaults(NotificationCompat.DEFAULT_ALL)
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent).setPriority(NotificationCompat.PRIORITY_HIGH);
            }

            NotificationManagerCompat managerCompat = NotificationManagerCompat.from(context);

            // ID 123 is also used by NotificationClass, so whichever receiver posts last replaces
            // the other's notification.
            managerCompat.notify(123, notificationBuilder.build());
        }catch (Exception e){
            DebugLog.log("NOTI" +" Exception accure");
            e.printStackTrace();
        }

    }
}
