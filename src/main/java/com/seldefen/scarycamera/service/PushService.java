/*
 * Handles each delivered intent on the IntentService worker, one at a time. A counter shared by
 * all instances gives each message a fresh id. The id serves as the notification id, so messages
 * within one process don't replace each other, and as the PendingIntent request code, so each
 * message gets a PendingIntent of its own. The counter restarts at 0 with the process.
 */
package com.seldefen.scarycamera.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;

import com.seldefen.resources.DrawableIds;
import com.seldefen.scarycamera.activity.ScaryCamera;

/**
 * Posts each push message, its title in EXTRA_TITLE and its text in EXTRA_TEXT, as a notification
 * of its own that opens ScaryCamera.
 */
public class PushService extends IntentService
{
  private static int nextId;

  public PushService()
  {
    super("PushService");
  }

  @Override
  protected void onHandleIntent(Intent intent)
  {
    int id = nextId++;
    PendingIntent openApp = PendingIntent.getActivity(this, id, new Intent(this, ScaryCamera.class),
        0);
    Notification notification = new Notification.Builder(this)
        .setSmallIcon(DrawableIds.ic_push)
        .setContentTitle(intent.getStringExtra(Intent.EXTRA_TITLE))
        .setContentText(intent.getStringExtra(Intent.EXTRA_TEXT))
        .setContentIntent(openApp)
        .getNotification();
    ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(id, notification);
  }
}
