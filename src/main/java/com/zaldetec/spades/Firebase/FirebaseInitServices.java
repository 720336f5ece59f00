/*
 * Subclasses the Firebase messaging service so new tokens and incoming messages reach the app,
 * passing each straight to the base class and doing nothing more.
 */
package com.zaldetec.spades.Firebase;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class FirebaseInitServices extends FirebaseMessagingService {

    @Override
    public void onNewToken(String value) {
        super.onNewToken(value);

    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

    }
}
