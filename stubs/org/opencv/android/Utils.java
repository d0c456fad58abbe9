// Stand-in for OpenCV's Android-only org.opencv.android.Utils (the desktop build has no such
// class): matToBitmap copies an RGBA (CV_8UC4), RGB or gray Mat's pixels into the Bitmap.
package org.opencv.android;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.opencv.core.Mat;

public final class Utils {
  private Utils() {}

  public static void matToBitmap(Mat mat, Bitmap bmp) {
    // A size mismatch throws IllegalArgumentException here, where OpenCV's Android Utils throws
    // CvException.
    if (mat.rows() != bmp.getHeight() || mat.cols() != bmp.getWidth()) {
      throw new IllegalArgumentException("Mat and Bitmap sizes differ");
    }
    int channels = mat.channels();
    byte[] data = new byte[(int) (mat.total() * channels)];
    mat.get(0, 0, data);
    int[] pixels = new int[mat.rows() * mat.cols()];
    for (int i = 0; i < pixels.length; i++) {
      int o = i * channels;
      int r = data[o] & 0xFF;
      int g = channels >= 3 ? data[o + 1] & 0xFF : r;
      int b = channels >= 3 ? data[o + 2] & 0xFF : r;
      int a = channels == 4 ? data[o + 3] & 0xFF : 0xFF;
      pixels[i] = Color.argb(a, r, g, b);
    }
    bmp.setPixels(pixels, 0, mat.cols(), 0, 0, mat.cols(), mat.rows());
  }
}
