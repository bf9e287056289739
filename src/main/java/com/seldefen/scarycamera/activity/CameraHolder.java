/*
 * Owns the open Camera for ScaryCamera. startCamera runs from onResume, stopCamera from onPause,
 * and switchCamera from the switch button. Opening, orientation and facing come from the
 * activity's cameraInfo, and the preview is handed to its cameraPreview, so both must exist before
 * startCamera. The static CameraState.cameraReleased flag is set false while a camera is being
 * opened and true on release.
 */
package com.seldefen.scarycamera.activity;

import android.app.AlertDialog;
import android.hardware.Camera;

import com.seldefen.scarycamera.camera.CameraSelection;
import com.seldefen.scarycamera.util.CameraState;

class CameraHolder
{
  /**
   * Null when no camera is open or opening failed; ScaryCamera.onClick reads it directly.
   */
  Camera camera;
  /**
   * Starts at 0 and changes only in switchCamera.
   */
  private int cameraIndex;
  final ScaryCamera activity;

  CameraHolder(ScaryCamera activity)
  {
    this.activity = activity;
    this.cameraIndex = 0;
  }

  /**
   * Callers always pass this.cameraIndex, so the index opened and the index used for orientation
   * and facing agree.
   */
  private void configureCamera(int index)
  {
    CameraState.cameraReleased = false;
    this.camera = openCamera(index);
    // On failure camera stays null and the error dialog shows; cancelling it finishes the activity.
    if (this.camera == null)
    {

      new AlertDialog.Builder(this.activity).setTitle("error")
              .setMessage("Open camera error please check you camera")
              .setOnCancelListener(dialog -> this.activity.finish()).show();
      return;
    }

    Camera.Parameters parameters = this.camera.getParameters();

    // Set only when supported: setParameters rejects an unsupported size.
    if (parameters.getSupportedPreviewSizes().contains(this.camera.new Size(720, 480)))
      parameters.setPreviewSize(720, 480);
    if (parameters.getSupportedFocusModes().contains(
            "continuous-picture"))
      parameters.setFocusMode("continuous-picture");
    try
    {
      this.camera.setParameters(parameters);
      int orientation = activity.cameraInfo.getCameraDisplayOrientation(this.activity,
              this.cameraIndex);
      CameraSelection selection = new CameraSelection();
      this.activity.cameraInfo.getCameraInfo(this.cameraIndex, selection);
      // The front-camera flag is passed so the preview can treat front and back cameras
      // differently.
      this.activity.cameraPreview.setCamera(this.camera, orientation,
              selection.facing == Camera.CameraInfo.CAMERA_FACING_FRONT, false);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  private Camera openCamera(int index)
  {
    Camera opened = null;
    try
    {
      opened = activity.cameraInfo
              .openCamera(index);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }

    return opened;
  }

  private void releaseCamera()
  {
    CameraState.cameraReleased = true;
    if (this.camera != null)
    {
      // Clears the preview callback before release so no frame is delivered to a released camera.
      this.camera.setPreviewCallback(null);
      this.camera.release();
      this.camera = null;
    }
  }

  public void startCamera()
  {
    configureCamera(this.cameraIndex);
  }

  public void stopCamera()
  {
    releaseCamera();
  }

  public void switchCamera()
  {
    releaseCamera();
    // Steps through the cameras in a cycle: with two cameras, 0 goes to 1 and 1 goes back to 0.
    this.cameraIndex = ((1 + this.cameraIndex) % activity.cameraInfo
            .getNumberOfCameras());
    try
    {
      configureCamera(this.cameraIndex);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      // If configuration throws outside its own try block, the camera is released and configured
      // once more; a second failure propagates to the caller.
      releaseCamera();
      configureCamera(this.cameraIndex);
    }
  }
}
