package com.seldefen.scarycamera.activity;

import com.google.android.gms.ads.AdListener;

/**
 * Calls b() on the activity's main interstitial when the library invokes a().
 */
class AdCloseListener extends AdListener
{
  final ScaryCamera activity;

  AdCloseListener(ScaryCamera activity)
  {
    this.activity = activity;
  }

  @Override
  public void a()
  {
    this.activity.interstitialAd.b();
  }
}
