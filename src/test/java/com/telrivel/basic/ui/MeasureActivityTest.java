/*
 * Tests the measurement screen under Robolectric with two fake cameras, which setUp registers
 * after logging in and before each activity is built. One test follows the camera-switch label,
 * the camera permission request and grant, and then the timeout dialog after five seconds of
 * main-looper time, with FHVitals neither activated nor measuring. The other test checks where
 * skip leads, based on next_target, and that cancel closes the screen.
 */
package com.telrivel.basic.ui;

import static com.telrivel.basic.AppTestSupport.binding;
import static com.telrivel.basic.AppTestSupport.dialogText;
import static com.telrivel.basic.AppTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;

import com.FHVitals;
import com.telrivel.basic.databinding.ActivityMeasureBinding;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCameraCharacteristics;

@RunWith(RobolectricTestRunner.class)
public class MeasureActivityTest {
  /** Gives Robolectric's CameraManager a back camera "0" and a front camera "1". */
  public static void addCameras() {
    // The shadow of the real CameraManager lets the loop below add cameras without hardware.
    CameraManager cm = (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
    int[] facing = {CameraCharacteristics.LENS_FACING_BACK, CameraCharacteristics.LENS_FACING_FRONT};
    for (int i = 0; i < 2; i++) {
      CameraCharacteristics cc = ShadowCameraCharacteristics.newCameraCharacteristics();
      shadowOf(cc).set(CameraCharacteristics.LENS_FACING, facing[i]);
      shadowOf(cm).addCamera(String.valueOf(i), cc);
    }
  }

  @Before
  public void setUp() throws Exception {
    login("13800000041");
    addCameras();
  }

  @Test
  public void startAsksForTheCameraAndTheRefusedLicenceEndsInTheTimeoutDialog() throws Exception {
    MeasureActivity a = Robolectric.buildActivity(MeasureActivity.class).setup().get();
    ActivityMeasureBinding b = binding(a, "binding");
    // The button names the camera it will switch to, so its label flips with each click.
    b.btnSwitchCamera.performClick();
    assertEquals("切换前置摄像头", b.btnSwitchCamera.getText().toString());
    b.btnSwitchCamera.performClick();
    assertEquals("切换后置摄像头", b.btnSwitchCamera.getText().toString());

    // Start does not measure at once; it asks for the camera permission first.
    b.btnStart.performClick();
    ShadowActivity.PermissionsRequest req = shadowOf(a).getLastRequestedPermission();
    assertEquals(Manifest.permission.CAMERA, req.requestedPermissions[0]);
    // The grant is set on the shadow application, and the result callback is then called by hand
    // with the same request code.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    a.onRequestPermissionsResult(req.requestCode, req.requestedPermissions,
        new int[] {PackageManager.PERMISSION_GRANTED});
    assertEquals("等待画面质量达标...", b.status.getText().toString());
    assertFalse(b.btnStart.isEnabled());
    assertFalse(FHVitals.isActivated());
    assertFalse(FHVitals.isMeasuring());

    // Advancing the main looper five seconds fires the screen's delayed timeout. After it, the
    // dialog shows and start is enabled again.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    assertTrue(dialogText().contains("当前环境不满足测量"));
    assertTrue(b.btnStart.isEnabled());
    assertFalse(FHVitals.isMeasuring());
  }

  @Test
  public void skipOpensEnergyWithNoHeartAndCancelCloses() throws Exception {
    MeasureActivity a = Robolectric.buildActivity(MeasureActivity.class).setup().get();
    ActivityMeasureBinding b = binding(a, "binding");
    // Skipping without a measurement sends heart 0 rather than leaving it missing, which would
    // read as the -1 default. It also sets from_measure and finishes the screen.
    b.btnSkip.performClick();
    Intent next = shadowOf(a).getNextStartedActivity();
    assertEquals(EnergyActivity.class.getName(), next.getComponent().getClassName());
    assertEquals(0, next.getIntExtra("extra_heart", -1));
    assertTrue(next.getBooleanExtra("from_measure", false));
    assertTrue(a.isFinishing());

    // With next_target set to report, skip opens the report screen instead of energy.
    Intent report = new Intent(RuntimeEnvironment.getApplication(), MeasureActivity.class).putExtra("next_target", "report");
    MeasureActivity r = Robolectric.buildActivity(MeasureActivity.class, report).setup().get();
    ((ActivityMeasureBinding) binding(r, "binding")).btnSkip.performClick();
    assertEquals(ReportActivity.class.getName(), shadowOf(r).getNextStartedActivity().getComponent().getClassName());

    MeasureActivity c = Robolectric.buildActivity(MeasureActivity.class).setup().get();
    ((ActivityMeasureBinding) binding(c, "binding")).btnCancel.performClick();
    assertTrue(c.isFinishing());
  }
}
