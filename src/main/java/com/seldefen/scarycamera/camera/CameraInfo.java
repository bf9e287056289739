/*
 * Wraps the static android.hardware.Camera calls: counting cameras, reading a camera's facing and
 * mounting angle into a caller's CameraSelection, and opening one by index. The facing checks and
 * the display rotation are built on those reads. The constructor ignores its Activity.
 */
package com.seldefen.scarycamera.camera;

import android.app.Activity;
import android.hardware.Camera;

/**
 * The device's cameras: how many, which way each faces, and opening one.
 */
public class CameraInfo
{
  public CameraInfo(Activity activity)
  {
  }

  public int getNumberOfCameras()
  {
    return Camera.getNumberOfCameras();
  }

  /**
   * Overwrites both fields, so hasCamera can reuse one selection across all indexes.
   */
  public void getCameraInfo(int cameraIndex, CameraSelection selection)
  {
    Camera.CameraInfo info = new Camera.CameraInfo();
    Camera.getCameraInfo(cameraIndex, info);
    selection.facing = info.facing;
    selection.orientation = info.orientation;
  }

  public Camera openCamera(int cameraIndex)
  {
    return Camera.open(cameraIndex);
  }

  public boolean hasBackCamera()
  {
    return hasCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
  }

  public boolean hasFrontCamera()
  {
    return hasCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
  }

  /**
   * Returns at the first match; with no cameras the loop is skipped and the answer is false.
   */
  private boolean hasCamera(int facing)
  {
    CameraSelection selection = new CameraSelection();
    for (int i = 0; i < getNumberOfCameras(); i++)
    {
      getCameraInfo(i, selection);
      if (selection.facing == facing)
        return true;
    }
    return false;
  }

  /**
   * The clockwise rotation in degrees that shows the camera's preview upright on the display. A
   * front camera's preview is mirrored before it is turned.
   */
  public int getCameraDisplayOrientation(Activity activity, int cameraIndex)
  {
    // Surface.ROTATION_0 to ROTATION_270 are 0 to 3.
    int degrees = activity.getWindowManager().getDefaultDisplay().getRotation() * 90;
    CameraSelection selection = new CameraSelection();
    getCameraInfo(cameraIndex, selection);
    // Front camera mounted at 270 with the display at ROTATION_90: (270 + 90) % 360 = 0, and (360
    // - 0) % 360 = 0, because the outer modulo turns 360 into 0.
    if (selection.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
      return (360 - (selection.orientation + degrees) % 360) % 360;
    return (selection.orientation - degrees + 360) % 360;
  }
}
