package com.seldefen.scarycamera.activity;

import com.google.android.gms.ads.AdListener;

/**
 * Shows the activity's main interstitial when an ad closes.
 */
class AdCloseListener extends AdListener
{
  final ScaryCamera activity;

  AdCloseListener(ScaryCamera activity)
  {
    this.activity = activity;
  }

  @Override
  public void onAdClosed()
  {
    this.activity.interstitialAd.show();
  }
}
