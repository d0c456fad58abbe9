// Stand-in for the vendor's camera vitals SDK (com.FHVitals, not available here), plain.
// Its licence check is the licence server's answer, which here always refuses: init returns an
// error code, activate fails, isActivated() stays false, measuring never starts and every result
// reads as "none". Signatures follow the app's callers.
package com;

import android.content.Context;

import java.io.IOException;

public final class FHVitals {
  /** init's answer: the licence server refused the licence. */
  public static final int ERROR_LICENSE_REFUSED = -1;

  private static boolean activated;
  private static boolean measuring;

  private FHVitals() {}

  public static int init(Context context, String license, String host, int port) throws IOException {
    return init(context, license, host, port, "");
  }

  public static int init(Context context, String license, String host, int port, String virtualId) {
    activated = false;
    return ERROR_LICENSE_REFUSED;
  }

  public static boolean activate() {
    return activated;
  }

  public static boolean isActivated() {
    return activated;
  }

  public static void useFaceTrackMode() {
  }

  public static void setBloodPressureMode(int mode) {
  }

  public static void setSubjectInfo(int sex, int age, int heightCm, int weightKg, int hypertensionStage) {
  }

  public static String version() {
    return "stand-in";
  }

  public static void startMeasuring() {
    startMeasuring(1);
  }

  /** Starts a measurement of the given items; without an activated licence nothing starts. */
  public static void startMeasuring(int items) {
    measuring = activated;
  }

  public static void stopMeasuring() {
    measuring = false;
  }

  public static boolean isMeasuring() {
    return measuring;
  }

  /** Takes a BGR frame (a cv::Mat address); unlicensed, frames are not analysed. */
  public static void pushFrame(long matNativeAddr) {
  }

  public static float getHR() {
    return -1f;
  }

  public static float getSmoothedHR() {
    return -1f;
  }

  public static float getHRV(int index) {
    return -1f;
  }

  public static float getRR() {
    return -1f;
  }

  public static float getSmoothedRR() {
    return -1f;
  }

  public static float getSpO2() {
    return Float.NaN;
  }

  public static float getSmoothedSBP() {
    return Float.NaN;
  }

  public static float getSmoothedDBP() {
    return Float.NaN;
  }

  public static float getStressIndex() {
    return -1f;
  }

  public static int getRadar(int index) {
    return 0;
  }

  public static float getSignalQualityScore(int index) {
    return 0f;
  }

  public static float getImageQualityScore(int index) {
    return 0f;
  }

  /** {x1, y1, x2, y2}; all zero when no face is tracked. */
  public static int[] getTrackedFaceBox() {
    return new int[4];
  }

  public static int getMissFaceFrameCount() {
    return 0;
  }

  public static int getFPS() {
    return 30;
  }
}
