/*
 * Hands one camera preview frame to a registered handler as a message carrying the preview width,
 * height and raw bytes. setHandler must be called before each wanted frame, because onPreviewFrame
 * clears the handler after sending. When one-shot callbacks are not in use, it also detaches
 * itself from the camera.
 */
package com.cytalin.commonunification.zbar.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

/**
 * 该类中实现了接口Camera.PreviewCallback
 * 对onPreviewFrame 方法进行了重写
 * 主要作用是从相机中截取一帧图像，然后交给handler进行解析
 */

final class PreviewCallback implements Camera.PreviewCallback {


  private final boolean useOneShotPreviewCallback;
  private Handler previewHandler;
  private int previewMessage;

  public PreviewCallback(CameraConfigurationManager configManager, boolean useOneShotPreviewCallback) {

    this.useOneShotPreviewCallback = useOneShotPreviewCallback;
  }

  public void setHandler(Handler previewHandler, int previewMessage) {
    this.previewHandler = previewHandler;
    this.previewMessage = previewMessage;
  }



  @Override
  public void onPreviewFrame(byte[] data, Camera camera) {
    // With a repeating callback, removing it here stops further frames, while a one-shot callback
    // stops on its own.
    if (!useOneShotPreviewCallback) {
      camera.setPreviewCallback(null);
    }
    /**
     * 检查previewHandler是否为null
     */
    if (previewHandler != null) {
      //获取相机需要得到的一帧的图像的大小
      Camera.Size cameraResolution = camera.getParameters().getPreviewSize();
      //构建消息将需要的图像传回给handler
      Message message = previewHandler.obtainMessage(previewMessage, cameraResolution.width,
              cameraResolution.height, data);
      //将消息分发给目标对象
      message.sendToTarget();
      previewHandler = null;
    }


  }

}
