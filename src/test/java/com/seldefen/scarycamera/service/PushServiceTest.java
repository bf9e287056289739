/*
 * Delivers two push messages and checks that both notifications remain posted, each with the push
 * icon and a content intent aimed at ScaryCamera.
 */
package com.seldefen.scarycamera.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.seldefen.resources.DrawableIds;
import com.seldefen.scarycamera.activity.ScaryCamera;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class PushServiceTest
{
  private static void deliver(String title, String text)
  {
    Intent message = new Intent().putExtra(Intent.EXTRA_TITLE, title).putExtra(Intent.EXTRA_TEXT, text);
    // handleIntent calls onHandleIntent on the test thread, with no worker thread involved.
    Robolectric.buildIntentService(PushService.class, message).create().handleIntent();
  }

  @Test
  public void eachMessageGetsItsOwnNotificationOpeningTheApp()
  {
    deliver("Boo", "Look behind you");
    deliver("New", "Five new faces");
    // Keyed by title so the check ignores notification order; two entries show that neither
    // message replaced the other.
    Map<String, String> texts = new HashMap<>();
    for (Notification n : shadowOf(RuntimeEnvironment.getApplication()
        .getSystemService(NotificationManager.class)).getAllNotifications())
    {
      texts.put(n.extras.getString(Notification.EXTRA_TITLE), n.extras.getString(Notification.EXTRA_TEXT));
      assertEquals(DrawableIds.ic_push, n.getSmallIcon().getResId());
      assertEquals(ScaryCamera.class.getName(),
          shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }
    assertEquals(2, texts.size());
    assertEquals("Look behind you", texts.get("Boo"));
    assertEquals("Five new faces", texts.get("New"));
  }
}
