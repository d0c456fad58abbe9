/*
 * Tests MeasureActivity's handling of camera frames and JavaOpenCVTool's YUV-to-BGR conversion.
 * The first test fakes cameras, grants camera permission and starts measuring. It feeds synthetic
 * BGR frames straight into PreviewCallbackWithFace, then finds where a single red pixel lands in
 * the ROI image, which checks rotation and mirroring for the front and back cameras. The second
 * test builds a tiny YUV_420_888 Image by hand, with padded luma rows and interleaved chroma, and
 * checks the colour of the converted pixel.
 */
package com.telrivel.basic.camera;

import static com.telrivel.basic.AppTestSupport.binding;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.Image;
import android.os.Looper;

import com.telrivel.basic.databinding.ActivityMeasureBinding;
import com.telrivel.basic.ui.MeasureActivity;
import com.telrivel.basic.ui.MeasureActivityTest;

import java.nio.ByteBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Scalar;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CameraFrameTest {

  /** A camera frame as Camera_v2 hands it on: 640x480 BGR, one red pixel in the top-left corner. */
  private static CameraData frame() {
    Mat m = new Mat(480, 640, CvType.CV_8UC3, new Scalar(0, 0, 0));
    // Bytes are in B, G, R order, so 0, 0, 255 is pure red, and that matches Color.RED when read
    // back from the shown bitmap.
    m.put(0, 0, new byte[] {0, 0, (byte) 255});
    return new CameraData(m, 0);
  }

  private static int[] redPixelAfterFrames(MeasureActivity a) throws Exception {
    // After the frames go in, the main looper is drained so that UI work queued by the callback
    // reaches the ROI view before it is inspected.
    for (int i = 0; i < 5; i++) a.PreviewCallbackWithFace(frame());
    shadowOf(Looper.getMainLooper()).idle();
    ActivityMeasureBinding b = binding(a, "binding");
    Bitmap shown = ((BitmapDrawable) b.imgRoi.getDrawable()).getBitmap();
    // A 480-wide by 640-tall result confirms the 640 by 480 frame was turned on its side.
    assertEquals(480, shown.getWidth());
    assertEquals(640, shown.getHeight());
    // Steps of 639 and 479 visit only y of 0 and 639 and x of 0 and 479, the four corners. The
    // lone red pixel must land on one of them, and null means none was red.
    for (int y = 0; y < shown.getHeight(); y += 639) {
      for (int x = 0; x < shown.getWidth(); x += 479) {
        if (shown.getPixel(x, y) == Color.RED) return new int[] {x, y};
      }
    }
    return null;
  }

  @Test
  public void framesAreRotatedForTheCameraAndShownInTheRoi() throws Exception {
    MeasureActivityTest.addCameras();
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    MeasureActivity a = Robolectric.buildActivity(MeasureActivity.class).setup().get();
    ActivityMeasureBinding b = binding(a, "binding");
    b.btnStart.performClick();
    // front camera: rotated counter-clockwise, then mirrored
    assertEquals(479, redPixelAfterFrames(a)[0]);
    // Red at x 479, y 639 is the bottom-right corner. The top-left pixel turned counter-clockwise
    // reaches the bottom-left, and mirroring then moves it to the right.
    assertEquals(639, redPixelAfterFrames(a)[1]);
    // switching the camera recycles the preview: the view lets go of it first
    b.btnSwitchCamera.performClick();
    // The test expects the drawable to hold no bitmap once the camera switch has run.
    assertNull(((BitmapDrawable) b.imgRoi.getDrawable()).getBitmap());

    // A fresh activity switched once from its front-camera default exercises the other camera's
    // orientation.
    MeasureActivity back = Robolectric.buildActivity(MeasureActivity.class).setup().get();
    ((ActivityMeasureBinding) binding(back, "binding")).btnSwitchCamera.performClick();
    int[] p = redPixelAfterFrames(back);
    assertEquals(479, p[0]);
    // For this camera, the pixel must land at the top-right corner, x 479 and y 0, with no
    // mirroring.
    assertEquals(0, p[1]);
  }

  private static Image.Plane plane(byte[] data, int rowStride, int pixelStride) {
    // The fake plane returns a new ByteBuffer wrapping the same array on each call, so reads start
    // at position 0 every time.
    return new Image.Plane() {
      @Override public int getRowStride() { return rowStride; }
      @Override public int getPixelStride() { return pixelStride; }
      @Override public ByteBuffer getBuffer() { return ByteBuffer.wrap(data); }
    };
  }

  @Test
  public void yuv420WithStridesBecomesBgr() {
    System.loadLibrary("opencv_java4");  // as MeasureActivity does before the camera runs
    int w = 4, h = 2;
    // The buffer is 16 bytes for a 4 by 2 image, so bytes 4 to 7 and 12 to 15 are zero padding.
    // The converter must use a row stride of 8 to find the second row.
    byte[] y = new byte[8 * h];          // row stride 8 (padding)
    for (int r = 0; r < h; r++) for (int c = 0; c < w; c++) y[r * 8 + c] = (byte) 81;
    // interleaved chroma (pixel stride 2) as on most phones: pure red is Y 81, U 90, V 240
    byte[] u = {(byte) 90, 0, (byte) 90, 0};
    // With 4:2:0 sampling, the 4 by 2 image has two chroma samples per plane, at offsets 0 and 2.
    // The zeros in between would be read by mistake if pixel stride 2 were ignored.
    byte[] v = {(byte) 240, 0, (byte) 240, 0};
    Image.Plane[] planes = {plane(y, 8, 1), plane(u, 4, 2), plane(v, 4, 2)};
    Image image = new Image() {
      @Override public int getFormat() { return android.graphics.ImageFormat.YUV_420_888; }
      @Override public int getWidth() { return w; }
      @Override public int getHeight() { return h; }
      @Override public long getTimestamp() { return 0; }
      @Override public int getTransform() { return 0; }
      @Override public int getScalingMode() { return 0; }
      @Override public Image.Plane[] getPlanes() { return planes; }
      @Override public void close() { }
    };
    Mat bgr = JavaOpenCVTool.YUV_420_888_data_TO_Mat(image);
    assertEquals(CvType.CV_8UC3, bgr.type());
    assertEquals(h, bgr.rows());
    assertEquals(w, bgr.cols());
    byte[] px = new byte[3];
    // The last pixel, row 1 and column 3, needs both strides: its luma sits at offset 1 times 8
    // plus 3, which is 11, and its chroma at offset 2. Packed reads would hit zero padding.
    bgr.get(1, 3, px);
    // The delta of 8 per channel allows for rounding in the YUV-to-RGB arithmetic.
    assertEquals(0, px[0] & 0xFF, 8);
    assertEquals(0, px[1] & 0xFF, 8);
    assertEquals(255, px[2] & 0xFF, 8);
    bgr.release();
  }
}
