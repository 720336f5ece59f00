package com.zaldetec.spades.util;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * Service that cancels the app's notification when it is created and
 * cancels all notifications when the app's task is removed.
 * */
public class KillNotificationsService extends Service {
    /**
     * LocalBinder ignores its argument, so bound clients get no reference to the service through
     * it.
     */
    private final IBinder binder= new LocalBinder(this);
    private NotificationManager notificationManager;

    /**
     * ID of the notification cancelled when the service is created.
     */
    public static int notificationId = 666;

    /**
     * Binder returned to bound clients.
     */
    public class LocalBinder extends Binder {
        /**
         * @param s Service
         */
        public LocalBinder(Service s) {}
    }

    @Override
    public IBinder onBind(Intent intent) {
        DebugLog.log(">>>>>SERVICE"+"onBind called ");
        return this.binder;
    }

    @Override
    public void onCreate(){
        DebugLog.log(">>>>>SERVICE"+"onCreate called ");
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // This runs once per service instance and cancels only the notification with
        // notificationId.
        notificationManager.cancel(notificationId);
    }

    @Override
    public void onDestroy(){
        DebugLog.log(">>>>>SERVICE"+"onDestroy called ");
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        DebugLog.log(">>>>>SERVICE"+"onStartCommand called ");
        // START_STICKY asks the system to recreate the service after it is killed, so onCreate and
        // its cancel run again.
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent){
        DebugLog.log(">>>>>SERVICE"+"onTaskRemoved called ");
        super.onTaskRemoved(rootIntent);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        try{
            // This removes every notification this app has posted, not only notificationId. A
            // failure is caught so task removal still completes.
            notificationManager.cancelAll();
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
