// Stand-in for Firebase Cloud Messaging's RemoteMessage: the app reads nothing of a message.
package com.google.firebase.messaging;

public class RemoteMessage {
}
