package com.seldefen.scarycamera.util;

/**
 * Static flag shared across the process. CameraHolder clears it before opening and sets it before
 * releasing.
 */
public class CameraState
{
  // true while the camera has been released
  public static boolean cameraReleased = false;
}
