package com.cytalin.commonunification.zbar.camera;

import android.content.Context;

/**
 * Camera settings of the scanner; PreviewCallback takes it in its constructor only.
 */
final class CameraConfigurationManager {
  private final Context context;

  CameraConfigurationManager(Context context) {
    this.context = context;
  }
}
