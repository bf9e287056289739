package com.seldefen.scarycamera.activity;

import com.seldefen.rate.DialogListener;

class ExitDialogListener
  implements DialogListener
{
  final ScaryCamera activity;

  ExitDialogListener(ScaryCamera activity)
  {
    this.activity = activity;
  }

  @Override
  public void onExit()
  {
    // The exit ad shows only once loaded. This method does not finish the activity.
    if (this.activity.exitInterstitialAd.isLoaded())
      this.activity.exitInterstitialAd.show();
  }
}
