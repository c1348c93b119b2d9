/*
 * Shows the "intntdata" text of each start request as a notification titled 3bcRest; tapping it
 * opens LoginActivity. Binding is refused, and only onStart does work.
 */
package com.daldadex.a3bcrest.a3bcrest;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

public class AppService extends Service {

    int numMessages = 0;

    @Override
    public IBinder onBind(Intent intent) {
        // Started only through startService; any bind attempt throws.
        throw new UnsupportedOperationException("Por implemetar");
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // A restart of the sticky service brings no intent and so no message to show.
        if (intent == null) return;

        Intent resultIntent = new Intent(this,LoginActivity.class);
        PendingIntent resultPendingIntent =
                PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT );

        NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // A fixed id, so each new message replaces the shown notification instead of adding
        // another.
        int notifyID = 9002;
        NotificationCompat.Builder mNotifyBuilder = new NotificationCompat.Builder(this)
               .setContentTitle("3bcRest")
               .setContentText("Tem novas mensagens.")
               .setSmallIcon(R.drawable.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_launcher));
        mNotifyBuilder.setContentIntent(resultPendingIntent);
        int defaults = 0;
        // Zero sets no default sound, vibration or lights.
        mNotifyBuilder.setDefaults(defaults);
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        // The big text style shows the whole message when expanded, and the content text below
        // shows it when collapsed.
        bigTextStyle.bigText(intent.getStringExtra("intntdata"));
        mNotifyBuilder.setStyle(bigTextStyle);
        mNotifyBuilder.setContentText(intent.getStringExtra("intntdata"));
        //Clear Icon after pressing it
        mNotifyBuilder.setAutoCancel(true);
        //DISPLAY THE NOTIFICATION
        mNotificationManager.notify(notifyID, mNotifyBuilder.build());
    }

    @Override
    public void onDestroy() {
        // Tells the user by toast when the system stops the service.
        Toast.makeText(this, "3bcRest - Serviço Terminado", Toast.LENGTH_LONG).show();
    }
}
