/*
 * A lazily made, process-wide instance holds at most one MediaPlayer. play first releases the
 * current one through stop, and stop releases and clears it, so a repeated or early stop does
 * nothing.
 */
package com.seldefen.scarycamera.util;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays one raw sound at a time.
 */
public class SoundPlayer
{
  private static SoundPlayer instance;
  private final Context context;
  private MediaPlayer mediaPlayer;

  private SoundPlayer(Context context)
  {
    // The application context keeps the long-lived instance from holding on to an activity.
    this.context = context.getApplicationContext();
  }

  public static synchronized SoundPlayer getInstance(Context context)
  {
    if (instance == null)
      instance = new SoundPlayer(context);
    return instance;
  }

  /**
   * Stops what plays and plays the raw resource rawId once.
   */
  public void play(int rawId)
  {
    stop();
    this.mediaPlayer = MediaPlayer.create(this.context, rawId);
    if (this.mediaPlayer != null)
      this.mediaPlayer.start();
  }

  public void stop()
  {
    if (this.mediaPlayer != null)
    {
      this.mediaPlayer.stop();
      this.mediaPlayer.release();
      this.mediaPlayer = null;
    }
  }
}
