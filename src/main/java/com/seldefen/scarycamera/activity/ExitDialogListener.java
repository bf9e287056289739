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
    // b() is called only when a() returns true. This method does not finish the activity.
    if (this.activity.exitInterstitialAd.a())
      this.activity.exitInterstitialAd.b();
  }
}
