// Stand-in for Firebase Cloud Messaging's RemoteMessage: the message's data.
package com.google.firebase.messaging;

import android.os.Bundle;

public class RemoteMessage {

    private final Bundle data;

    public RemoteMessage(Bundle data) {
        this.data = data;
    }

    public Bundle getData() {
        return data;
    }
}
