/*
 * A camera screen that, when the photo button is tapped, hides the preview and shows a scare: a
 * random image with a shake animation, a random sound and a vibration pattern. When the focus mode
 * is not continuous, autofocus runs first and its callback triggers the scare. Back either
 * dismisses the scare or opens RateDialog, whose listener may show an exit interstitial ad.
 * onCreate must set cameraInfo and cameraPreview before onResume, since CameraHolder reads them.
 * The camera is opened in onResume and released in onPause. Ads and push setup run once from
 * onCreate.
 */
package com.seldefen.scarycamera.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.seldefen.rate.RateDialog;
import com.seldefen.scarycamera.R;
import com.seldefen.scarycamera.camera.CameraInfo;
import com.seldefen.scarycamera.customview.CameraPreview;
import com.seldefen.scarycamera.service.PushService;
import com.seldefen.scarycamera.util.SoundPlayer;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.umeng.message.PushAgent;

import java.util.Random;

public class ScaryCamera extends Activity
  implements View.OnClickListener
{
  /**
   * Package-private because CameraHolder reads cameraInfo and cameraPreview directly.
   */
  CameraInfo cameraInfo;
  CameraPreview cameraPreview;
  private RelativeLayout cameraLayout;
  private CameraHolder cameraHolder;
  /**
   * showScary picks one entry uniformly with random.nextInt(length), an index from 0 to 19.
   */
  private int[] imageIds = { R.drawable.scary_img_1, R.drawable.scary_img_2, R.drawable.scary_img_3, R.drawable.scary_img_4, R.drawable.scary_img_5, R.drawable.scary_img_6, R.drawable.scary_img_7, R.drawable.scary_img_8, R.drawable.scary_img_9, R.drawable.scary_img_10, R.drawable.scary_img_11, R.drawable.scary_img_12, R.drawable.scary_img_13, R.drawable.scary_img_14, R.drawable.scary_img_15, R.drawable.scary_img_16, R.drawable.scary_img_17, R.drawable.scary_img_18, R.drawable.scary_img_19, R.drawable.scary_img_20 };
  /**
   * Sound picked the same way, an index from 0 to 5.
   */
  private int[] soundIds = { R.raw.scary_sound1, R.raw.scary_sound2, R.raw.scary_sound3, R.raw.scary_sound4, R.raw.scary_sound5, R.raw.scary_sound6 };
  private AdView adView;
  private RelativeLayout scaryLayout;
  private ImageView scaryImage;
  private ImageView photoButton;
  private ImageView switchCameraButton;
  private Random random;
  private SoundPlayer soundPlayer;
  private Animation shakeAnimation;
  private Vibrator vibrator;
  /**
   * Read by AdCloseListener and ExitDialogListener respectively, so these fields are not private.
   */
  InterstitialAd interstitialAd;
  InterstitialAd exitInterstitialAd;

  private void initAds()
  {
    PushAgent pushAgent = PushAgent.getInstance(this);

    pushAgent.enable();
    PushAgent.getInstance(this).onAppStart();
    pushAgent.setPushIntentServiceClass(PushService.class);
    com.umeng.analytics.AnalyticsConfig.setAppkey("YOUR_UMENG_APP_KEY");
    com.umeng.analytics.AnalyticsConfig.setChannel("Google Play");
    this.adView = new AdView(this);
    this.adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");

    this.adView.setAdSize(AdSize.BANNER);
    // adsRelative is found in the content view, so initAds has to run after setContentView.
    RelativeLayout adsLayout = findViewById(R.id.adsRelative);

    adsLayout.addView(this.adView, new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

    adsLayout.setVisibility(View.VISIBLE);

    this.adView.loadAd(new AdRequest.Builder().build());
    loadInterstitialAds();
  }

  /**
   * The first call creates the main interstitial ad and later calls only reload it. The exit ad is
   * created anew on every call.
   */
  private void loadInterstitialAds()
  {
    if (this.interstitialAd == null)
    {
      this.interstitialAd = new InterstitialAd(this);
      this.interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
      this.interstitialAd.loadAd(new AdRequest.Builder().build());
    }
    else
    {
      this.interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    this.interstitialAd.setAdListener(new AdCloseListener(this));
    this.exitInterstitialAd = new InterstitialAd(this);
    this.exitInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
    this.exitInterstitialAd.loadAd(new AdRequest.Builder().build());
  }

  /**
   * Acts only while the camera layout is visible, so a second tap or a late autofocus callback
   * does not restart the scare.
   */
  final void showScary()
  {
    if (this.cameraLayout.getVisibility() == View.VISIBLE)
    {
      this.cameraLayout.setVisibility(View.INVISIBLE);
      this.scaryLayout.setVisibility(View.VISIBLE);
      this.scaryImage.setImageResource(this.imageIds[this.random.nextInt(this.imageIds.length)]);

      this.scaryImage.startAnimation(this.shakeAnimation);
      this.soundPlayer.play(this.soundIds[this.random.nextInt(this.soundIds.length)]);

      // With a repeat index of -1 the pattern plays once. Values alternate wait and vibrate from a
      // 100 ms wait: vibrate 400, wait 100, vibrate 400, wait 100, vibrate 99, wait 500, about 1.7
      // s in all.
      long[] pattern = { 100L, 400L, 100L, 400L, 100L, 99L, 500L };

      this.vibrator.vibrate(pattern, -1);
    }
  }

  @Override
  public void onBackPressed()
  {
    // While the scare shows, back returns to the camera instead of leaving.
    if (this.cameraLayout.getVisibility() == View.INVISIBLE)
    {
      this.cameraLayout.setVisibility(View.VISIBLE);
      this.scaryLayout.setVisibility(View.INVISIBLE);

      this.soundPlayer.stop();
      this.vibrator.cancel();
    }
    else
    {
      // A new dialog is built on each back press. The exit listener is attached after show, so it
      // is in place before any button can be tapped.
      RateDialog rateDialog = new RateDialog(this);
      rateDialog.show();
      rateDialog.setListener(new ExitDialogListener(this));
    }
  }

  @Override
  public void onClick(View view)
  {
    switch (view.getId())
    {
    case R.id.img_switch_camera:
      this.cameraHolder.switchCamera();
      break;
    case R.id.img_photo:
      // In continuous-picture mode the camera is already focusing, so the scare shows at once.
      // Otherwise autoFocus runs and AutoFocusListener shows it when focusing ends.
      if (this.cameraHolder.camera
              .getParameters()
              .getFocusMode()
              .equals(
                      "continuous-picture"))
        showScary();
      else
        this.cameraHolder.camera.autoFocus(new AutoFocusListener(
                this));
      break;
    default:
      break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_camera);

    // Runs right after setContentView because initAds looks up its container view.
    initAds();

    this.photoButton = findViewById(R.id.img_photo);
    this.photoButton.setOnClickListener(this);
    this.cameraPreview = new CameraPreview(this);
    this.cameraPreview
            .setSurfaceView(findViewById(R.id.surfaceView));
    this.cameraInfo = new CameraInfo(this);
    this.cameraHolder = new CameraHolder(this);
    this.switchCameraButton = findViewById(R.id.img_switch_camera);
    this.switchCameraButton.setOnClickListener(this);
    // Switching needs both a back and a front camera.
    if ((!this.cameraInfo.hasBackCamera()) || (!this.cameraInfo.hasFrontCamera()))
      this.switchCameraButton.setVisibility(View.GONE);
    this.cameraLayout = findViewById(R.id.layout_camera);
    this.scaryLayout = findViewById(R.id.layout_scary);

    this.scaryImage = findViewById(R.id.img_scary);
    this.shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
    this.random = new Random();
    this.soundPlayer = SoundPlayer.getInstance(this);
    // "vibrator" is the value of Context.VIBRATOR_SERVICE.
    this.vibrator = ((Vibrator)getSystemService("vibrator"));
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    // Stops a sound or vibration still running from a scare when the activity is destroyed.
    this.soundPlayer.stop();
    this.vibrator.cancel();
  }

  @Override
  protected void onPause()
  {
    // The camera is released on every pause and reopened in onResume, so another app can use it
    // meanwhile.
    this.cameraHolder.stopCamera();
    super.onPause();
    com.umeng.analytics.MobclickAgent.onPause(this);
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    // Called after super.onResume; opening can fail, and then camera stays null and the error
    // dialog shows.
    this.cameraHolder.startCamera();
    com.umeng.analytics.MobclickAgent.onResume(this);
  }
}
