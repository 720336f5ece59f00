/*
 * Shows the daily-bonus notification each time this receiver gets a broadcast, with the same
 * channel, text, tap target and ID 123 as DailyNotificationBroadCast, so either receiver replaces
 * the other's notice. The version check picks a channel-based builder on Android O and later and a
 * legacy builder below it. Tapping opens SplashScreen through a PendingIntent. Any Exception is
 * caught and printed, so it does not escape onReceive.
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

public class NotificationClass extends BroadcastReceiver {
    @SuppressLint("WrongConstant")
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            NotificationCompat.Builder notificationBuilder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                DebugLog.log(">>>NOTI Print-1 called");
                String channelId="SpadesNotificationDemo";
                // getNotificationChannel returns null until the channel exists, so the channel is
                // made once and reused after that.
                if(notificationManager.getNotificationChannel(channelId)==null) {
                    NotificationChannel notificationChannel = new NotificationChannel(channelId, "Spades With Joker", NotificationManager.IMPORTANCE_HIGH);
                    notificationChannel.enableVibration(true);
                    notificationManager.createNotificationChannel(notificationChannel);
                }
                notificationBuilder = new NotificationCompat.Builder(context,channelId);
                Intent intent2 = new Intent(context, SplashScreen.class);
                // NEW_TASK is needed because the activity is launched from outside any activity;
                // CLEAR_TASK drops whatever the app's task already held.
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // FLAG_ONE_SHOT lets the intent fire once, and FLAG_CANCEL_CURRENT discards any
                // earlier one with request code 1 before this one is made.
                PendingIntent pendingIntent = PendingIntent.getActivity(context,1,intent2,PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                notificationBuilder.setContentTitle("Spades With Joker")
                        .setSmallIcon(R.mipmap.app_icon)
                        .setContentText("Claim Your Daily Bonus to unlock the Brand New Deck.")
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent);
            }else{
                DebugLog.log(">>>NOTI Print-2 called");
                notificationBuilder = new NotificationCompat.Builder(context);
                Intent intent2 = new Intent(context, SplashScreen.class);
                intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // Flags 0 gives a mutable pending intent; this branch runs only below Android O,
                // where no mutability flag is demanded.
                PendingIntent pendingIntent =  PendingIntent.getActivity(context,1,intent2,0);
                notificationBuilder.setContentTitle("Spades With Joker")
                        .setSmallIcon(R.mipmap.app_icon)
                        .setContentText("Claim Your Daily Bonus to unlock the Brand New Deck.")
                        .setDefaults(NotificationCompat.DEFAULT_ALL)
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent).setPriority(NotificationCompat.PRIORITY_HIGH);
            }

            NotificationManagerCompat managerCompat = NotificationManagerCompat.from(context);

            managerCompat.notify(123, notificationBuilder.build());
        }catch (Exception e){
            DebugLog.log(">>>NOTI Exception accure");
            e.printStackTrace();
        }

    }
}
