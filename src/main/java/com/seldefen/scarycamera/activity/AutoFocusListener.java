/*
 * Calls showScary once autofocus finishes, whether or not focusing succeeded, so the scare does
 * not depend on a focus lock.
 */
package com.seldefen.scarycamera.activity;

import android.hardware.Camera;

class AutoFocusListener
  implements Camera.AutoFocusCallback
{
  final ScaryCamera activity;

  AutoFocusListener(ScaryCamera activity)
  {
    this.activity = activity;
  }

  @Override
  public void onAutoFocus(boolean success, Camera camera)
  {
    this.activity.showScary();
  }
}
