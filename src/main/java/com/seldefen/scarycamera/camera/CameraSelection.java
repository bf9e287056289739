package com.seldefen.scarycamera.camera;

/**
 * What CameraInfo.getCameraInfo fills in for one camera.
 */
public class CameraSelection
{
  // 1 for a front camera, 0 for a back camera
  public int facing;
  // the angle in degrees by which the camera image must be turned clockwise to stand upright
  public int orientation;
}
