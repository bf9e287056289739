/*
 * Robolectric tests of ScaryCamera's camera and scare screens. Each test registers shadow cameras
 * before launching through the launcher intent, because the activity opens a camera during setup.
 * The tests read private state by reflection: the holder's camera, SoundPlayer's MediaPlayer and
 * the preview's matrix. They cover which camera opens with which parameters, the scare after the
 * photo button with and without continuous focus, back, camera switching, pause and resume,
 * preview rotation, and a camera that fails to open.
 */
package com.seldefen.scarycamera.activity;

import static android.hardware.Camera.CameraInfo.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.view.*;
import android.widget.ImageView;

import com.google.android.gms.ads.AdView;
import com.seldefen.scarycamera.R;
import com.seldefen.scarycamera.camera.CameraInfo;
import com.seldefen.scarycamera.util.SoundPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ScaryCameraTest
{
  private ActivityController<ScaryCamera> controller;
  private ScaryCamera activity;

  // continuous: the camera also lists the 720x480 preview size.
  private static void addCamera(int id, int facing, int orientation, boolean continuous)
  {
    Camera.CameraInfo info = new Camera.CameraInfo();
    info.facing = facing;
    info.orientation = orientation;
    ShadowCamera.addCameraInfo(id, info);
    // Opened only to reach its shadow parameters, then released before the activity opens it.
    Camera camera = Camera.open(id);
    if (continuous)
    {
      shadowOf(camera.getParameters()).setSupportedFocusModes("auto", "continuous-picture");
      shadowOf(camera.getParameters()).addSupportedPreviewSize(720, 480);
    }
    camera.release();
  }

  // Starts the app as the launcher does: its launch intent, then create, start, resume.
  private void launch()
  {
    Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
        .getLaunchIntentForPackage("com.seldefen.scarycamera");
    // Fails fast if the manifest stops making ScaryCamera the launcher activity.
    assertEquals(ScaryCamera.class.getName(), intent.getComponent().getClassName());
    controller = Robolectric.buildActivity(ScaryCamera.class, intent).setup();
    activity = controller.get();
  }

  private void start(boolean continuous)
  {
    // Every sound reports a 400 ms length and no preparation delay, so the scare sound can load
    // and play in the shadow.
    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(400, 0));
    addCamera(0, CAMERA_FACING_BACK, 0, continuous);
    // Mounting at 0 keeps rotation out of every test that uses start.
    addCamera(1, CAMERA_FACING_FRONT, 0, continuous);
    launch();
  }

  private Camera camera()
  {
    // Read by field name, so renaming cameraHolder fails here at run time rather than at compile
    // time.
    return ((CameraHolder) ReflectionHelpers.getField(activity, "cameraHolder")).camera;
  }

  private MediaPlayer player()
  {
    // SoundPlayer is a singleton, so this is the activity's player, or null once stop has run.
    return ReflectionHelpers.getField(SoundPlayer.getInstance(activity), "mediaPlayer");
  }

  private String name(int resource)
  {
    return activity.getResources().getResourceEntryName(resource);
  }

  private int visibility(int id)
  {
    return activity.findViewById(id).getVisibility();
  }

  private void click(int id)
  {
    activity.findViewById(id).performClick();
  }

  // The sign of the preview matrix's 2D determinant tells whether it mirrors.
  private boolean mirrored()
  {
    float[] m = ReflectionHelpers.getField(activity.cameraPreview, "matrix");
    // m[0], m[1], m[4] and m[5] are the upper-left 2x2 in column-major order. A mirror alone makes
    // it diag(-1, 1), whose determinant is -1. Any rotation keeps the sign, and a flip alone would
    // also read as mirrored.
    return m[0] * m[5] - m[1] * m[4] < 0;
  }

  @Test
  public void launchOpensBackCameraWithBannerAndSwitch()
  {
    start(true);
    assertEquals(View.VISIBLE, visibility(R.id.layout_camera));
    assertEquals(View.VISIBLE, visibility(R.id.adsRelative));
    assertTrue(((ViewGroup) activity.findViewById(R.id.adsRelative)).getChildAt(0) instanceof AdView);
    assertEquals(View.VISIBLE, visibility(R.id.img_switch_camera));
    assertEquals(0, ShadowCamera.getLastOpenedCameraId());
    Camera.Parameters parameters = camera().getParameters();
    assertEquals(720, parameters.getPreviewSize().width);
    assertEquals(480, parameters.getPreviewSize().height);
    assertEquals("continuous-picture", parameters.getFocusMode());
  }

  @Test
  public void previewSizeIsOneTheCameraLists()
  {
    start(false);
    Camera.Parameters parameters = camera().getParameters();
    // Without the added sizes, any size from the camera's own list passes.
    assertTrue(parameters.getSupportedPreviewSizes().contains(parameters.getPreviewSize()));
  }

  @Test
  public void switchIsHiddenWithoutFrontCamera()
  {
    addCamera(0, CAMERA_FACING_BACK, 0, false);
    launch();
    assertEquals(View.GONE, visibility(R.id.img_switch_camera));
  }

  private void assertScared()
  {
    assertEquals(View.INVISIBLE, visibility(R.id.layout_camera));
    assertEquals(View.VISIBLE, visibility(R.id.layout_scary));
    ImageView scary = (ImageView) activity.findViewById(R.id.img_scary);
    assertTrue(name(shadowOf(scary.getDrawable()).getCreatedFromResId()).startsWith("scary_img_"));
    assertNotNull(scary.getAnimation());
    assertTrue(player().isPlaying());
    assertTrue(name(shadowOf(player()).getSourceResId()).startsWith("scary_sound"));
    assertArrayEquals(new long[] { 100, 400, 100, 400, 100, 99, 500 },
        shadowOf(activity.getSystemService(Vibrator.class)).getPattern());
  }

  @Test
  public void photoWithContinuousFocusScaresAtOnce()
  {
    start(true);
    click(R.id.img_photo);
    assertScared();
  }

  @Test
  public void photoWithoutContinuousFocusWaitsForAutofocus()
  {
    start(false);
    // Without continuous-picture the scare waits for a successful autofocus, which the shadow
    // fires only when asked.
    click(R.id.img_photo);
    assertEquals(View.VISIBLE, visibility(R.id.layout_camera));
    shadowOf(camera()).invokeAutoFocusCallback(true, camera());
    assertScared();
  }

  @Test
  public void backWhileScaredReturnsToCamera()
  {
    start(true);
    click(R.id.img_photo);
    // Kept before back, since stop clears SoundPlayer's field; END shows the player was released.
    MediaPlayer sound = player();
    activity.onBackPressed();
    assertEquals(View.VISIBLE, visibility(R.id.layout_camera));
    assertEquals(View.INVISIBLE, visibility(R.id.layout_scary));
    assertEquals(ShadowMediaPlayer.State.END, shadowOf(sound).getState());
    assertTrue(shadowOf(activity.getSystemService(Vibrator.class)).isCancelled());
  }

  @Test
  public void switchCyclesCamerasAndMirrorsFront()
  {
    start(true);
    Camera back = camera();
    click(R.id.img_switch_camera);
    assertTrue(shadowOf(back).isReleased());
    assertEquals(1, ShadowCamera.getLastOpenedCameraId());
    assertTrue(mirrored());
    // With two cameras, a second switch wraps back to id 0.
    click(R.id.img_switch_camera);
    assertEquals(0, ShadowCamera.getLastOpenedCameraId());
    assertFalse(mirrored());
  }

  @Test
  public void pauseReleasesAndResumeReopensSameCamera()
  {
    start(true);
    click(R.id.img_switch_camera);
    Camera front = camera();
    controller.pause();
    assertTrue(shadowOf(front).isReleased());
    controller.resume();
    assertNotSame(front, camera());
    assertEquals(1, ShadowCamera.getLastOpenedCameraId());
  }

  @Test
  public void previewRotationFollowsDisplayAndMounting()
  {
    addCamera(0, CAMERA_FACING_BACK, 90, true);
    addCamera(1, CAMERA_FACING_FRONT, 270, true);
    launch();
    CameraInfo cameras = activity.cameraInfo;
    // ROTATION_0, so degrees is 0: back (90 - 0 + 360) % 360 = 90; front (360 - 270 % 360) % 360 =
    // 90.
    assertEquals(90, cameras.getCameraDisplayOrientation(activity, 0));
    assertEquals(90, cameras.getCameraDisplayOrientation(activity, 1));
    shadowOf(activity.getWindowManager().getDefaultDisplay()).setRotation(Surface.ROTATION_270);
    // ROTATION_270, so degrees is 270: back (90 - 270 + 360) % 360 = 180; front (360 - 540 % 360)
    // % 360 = 180.
    assertEquals(180, cameras.getCameraDisplayOrientation(activity, 0));
    assertEquals(180, cameras.getCameraDisplayOrientation(activity, 1));
  }

  // A camera that another app holds: opening it fails.
  @Implements(Camera.class)
  public static class BusyCamera extends ShadowCamera
  {
    @Implementation
    protected static Camera open(int cameraId)
    {
      throw new RuntimeException("Fail to connect to camera service");
    }
  }

  @Test
  @Config(shadows = BusyCamera.class)
  public void cameraThatFailsToOpenShowsErrorAndFinishes()
  {
    launch();
    assertEquals("error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    ShadowAlertDialog.getLatestAlertDialog().cancel();
    // Dialog.cancel reaches its cancel listener through a posted message, so the looper has to run
    // before finishing is checked.
    ShadowLooper.idleMainLooper();
    assertTrue(activity.isFinishing());
  }
}
