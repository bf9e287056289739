package com.seldefen.scarycamera.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.ads.AdView;
import com.seldefen.scarycamera.R;
import com.seldefen.scarycamera.util.SoundPlayer;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ScaryCameraTest
{
  private static final List<Integer> SOUNDS = Arrays.asList(R.raw.scary_sound1,
      R.raw.scary_sound2, R.raw.scary_sound3, R.raw.scary_sound4, R.raw.scary_sound5,
      R.raw.scary_sound6);
  private ActivityController<ScaryCamera> controller;
  private ScaryCamera activity;

  @Before
  public void giveDecoder()
  {
    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(400, 0));
  }

  /** Adds camera id facing that way; continuous says whether it supports continuous focus. */
  static void addCamera(int id, int facing, boolean continuous)
  {
    Camera.CameraInfo info = new Camera.CameraInfo();
    info.facing = facing;
    ShadowCamera.addCameraInfo(id, info);
    Camera camera = Camera.open(id);
    if (continuous)
      shadowOf(camera.getParameters()).setSupportedFocusModes("auto", "continuous-picture");
    camera.release();
  }

  /** Starts the app as the launcher does: the package's launch intent, created, started, resumed. */
  static ActivityController<ScaryCamera> launch()
  {
    Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
        .getLaunchIntentForPackage("com.seldefen.scarycamera");
    assertEquals(ScaryCamera.class.getName(), intent.getComponent().getClassName());
    return Robolectric.buildActivity(ScaryCamera.class, intent).setup();
  }

  private void start(boolean continuous)
  {
    addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK, continuous);
    addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT, continuous);
    this.controller = launch();
    this.activity = this.controller.get();
  }

  private Camera camera()
  {
    return ((CameraHolder) ReflectionHelpers.getField(this.activity, "cameraHolder")).camera;
  }

  private MediaPlayer player()
  {
    return ReflectionHelpers.getField(SoundPlayer.getInstance(this.activity), "mediaPlayer");
  }

  private Vibrator vibrator()
  {
    return (Vibrator) this.activity.getSystemService(Context.VIBRATOR_SERVICE);
  }

  private int visibility(int id)
  {
    return this.activity.findViewById(id).getVisibility();
  }

  /** Whether the preview's matrix mirrors the image, from the sign of its 2D determinant. */
  private boolean mirrored()
  {
    float[] m = ReflectionHelpers.getField(this.activity.cameraPreview, "matrix");
    return m[0] * m[5] - m[1] * m[4] < 0;
  }

  @Test
  public void launchOpensBackCameraWithBannerAndSwitch()
  {
    start(true);
    assertEquals(View.VISIBLE, visibility(R.id.layout_camera));
    assertEquals(View.INVISIBLE, visibility(R.id.layout_scary));
    ViewGroup ads = (ViewGroup) this.activity.findViewById(R.id.adsRelative);
    assertEquals(View.VISIBLE, ads.getVisibility());
    assertTrue(ads.getChildAt(0) instanceof AdView);
    assertEquals(View.VISIBLE, visibility(R.id.img_switch_camera));
    assertEquals(0, ShadowCamera.getLastOpenedCameraId());
    Camera.Parameters parameters = camera().getParameters();
    assertEquals(720, parameters.getPreviewSize().width);
    assertEquals(480, parameters.getPreviewSize().height);
    assertEquals("continuous-picture", parameters.getFocusMode());
    assertFalse(mirrored());
  }

  @Test
  public void switchIsHiddenWithoutFrontCamera()
  {
    addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK, false);
    this.activity = launch().get();
    assertEquals(View.GONE, visibility(R.id.img_switch_camera));
    assertEquals("auto", camera().getParameters().getFocusMode());
  }

  private void assertScared()
  {
    assertEquals(View.INVISIBLE, visibility(R.id.layout_camera));
    assertEquals(View.VISIBLE, visibility(R.id.layout_scary));
    ImageView scary = (ImageView) this.activity.findViewById(R.id.img_scary);
    int image = shadowOf(scary.getDrawable()).getCreatedFromResId();
    assertTrue(this.activity.getResources().getResourceEntryName(image).startsWith("scary_img_"));
    assertNotNull(scary.getAnimation());
    assertTrue(player().isPlaying());
    assertTrue(SOUNDS.contains(shadowOf(player()).getSourceResId()));
    assertArrayEquals(new long[] { 100L, 400L, 100L, 400L, 100L, 99L, 500L },
        shadowOf(vibrator()).getPattern());
  }

  @Test
  public void photoWithContinuousFocusScaresAtOnce()
  {
    start(true);
    this.activity.findViewById(R.id.img_photo).performClick();
    assertScared();
  }

  @Test
  public void photoWithoutContinuousFocusWaitsForAutofocus()
  {
    start(false);
    this.activity.findViewById(R.id.img_photo).performClick();
    assertEquals(View.VISIBLE, visibility(R.id.layout_camera));
    assertTrue(shadowOf(camera()).hasRequestedAutoFocus());
    shadowOf(camera()).invokeAutoFocusCallback(true, camera());
    assertScared();
  }

  @Test
  public void backWhileScaredReturnsToCamera()
  {
    start(true);
    this.activity.findViewById(R.id.img_photo).performClick();
    MediaPlayer sound = player();
    this.activity.onBackPressed();
    assertEquals(View.VISIBLE, visibility(R.id.layout_camera));
    assertEquals(View.INVISIBLE, visibility(R.id.layout_scary));
    assertEquals(ShadowMediaPlayer.State.END, shadowOf(sound).getState());
    assertNull(player());
    assertTrue(shadowOf(vibrator()).isCancelled());
    assertFalse(this.activity.isFinishing());
  }

  @Test
  public void switchCyclesCamerasAndMirrorsFront()
  {
    start(true);
    Camera back = camera();
    this.activity.findViewById(R.id.img_switch_camera).performClick();
    assertTrue(shadowOf(back).isReleased());
    assertEquals(1, ShadowCamera.getLastOpenedCameraId());
    assertTrue(mirrored());
    Camera front = camera();
    this.activity.findViewById(R.id.img_switch_camera).performClick();
    assertTrue(shadowOf(front).isReleased());
    assertEquals(0, ShadowCamera.getLastOpenedCameraId());
    assertFalse(mirrored());
  }

  @Test
  public void pauseReleasesAndResumeReopensSameCamera()
  {
    start(true);
    this.activity.findViewById(R.id.img_switch_camera).performClick();
    Camera front = camera();
    this.controller.pause();
    assertTrue(shadowOf(front).isReleased());
    assertNull(camera());
    this.controller.resume();
    assertNotSame(front, camera());
    assertEquals(1, ShadowCamera.getLastOpenedCameraId());
  }

  @Test
  public void previewRotationFollowsDisplayAndMounting()
  {
    start(true);
    Camera.CameraInfo back = new Camera.CameraInfo();
    back.orientation = 90;
    ShadowCamera.addCameraInfo(0, back);
    Camera.CameraInfo front = new Camera.CameraInfo();
    front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
    front.orientation = 270;
    ShadowCamera.addCameraInfo(1, front);
    assertEquals(90, this.activity.cameraInfo.getCameraDisplayOrientation(this.activity, 0));
    assertEquals(90, this.activity.cameraInfo.getCameraDisplayOrientation(this.activity, 1));
    shadowOf(this.activity.getWindowManager().getDefaultDisplay()).setRotation(Surface.ROTATION_270);
    assertEquals(180, this.activity.cameraInfo.getCameraDisplayOrientation(this.activity, 0));
    assertEquals(180, this.activity.cameraInfo.getCameraDisplayOrientation(this.activity, 1));
  }

  /** A camera that another app holds: opening it fails. */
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
    this.activity = launch().get();
    assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    assertEquals("error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    assertTrue(this.activity.isFinishing());
  }
}
