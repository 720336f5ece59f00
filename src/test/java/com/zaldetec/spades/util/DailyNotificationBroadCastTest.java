/*
 * Calls the daily receiver's onReceive directly with an empty intent and checks that notification
 * 123 is posted with the game title on the SpadesNotificationDemo channel.
 */
package com.zaldetec.spades.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.zaldetec.spades.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class DailyNotificationBroadCastTest extends AppTest {

    @Test
    public void postsTheDailyBonusNotificationWhenItFires() {
        Context context = RuntimeEnvironment.getApplication();
        new DailyNotificationBroadCast().onReceive(context, new Intent());
        Notification notification = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(123);
        assertEquals("Spades With Joker", shadowOf(notification).getContentTitle().toString());
        assertEquals("SpadesNotificationDemo", notification.getChannelId());
    }
}
