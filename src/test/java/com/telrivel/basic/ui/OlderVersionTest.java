/*
 * Tests fragment-based screens by placing them in a minimal FragmentActivity whose only view is
 * the fragment_container. The chart fragment must request landscape, survive recreation on the
 * back stack and reset the orientation on exit. An update file must reach the installer as a
 * content URI. The welcome fragment must report its failed server query with a toast.
 */
package com.telrivel.basic.ui;

import static com.telrivel.basic.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.telrivel.basic.R;
import com.telrivel.basic.util.DownloadIdManager;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The older, navigation-graph version's screens, in a host with its fragment container. */
@RunWith(RobolectricTestRunner.class)
public class OlderVersionTest {
  private final Context ctx = RuntimeEnvironment.getApplication();

  /**
   * Public and static, so Robolectric can instantiate it again on recreate. Its container carries
   * the id the fragments are placed into.
   */
  public static class Host extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      FrameLayout container = new FrameLayout(this);
      container.setId(R.id.fragment_container);
      setContentView(container);
    }
  }

  private static FragmentManager show(ActivityController<Host> host, Fragment fragment) {
    FragmentManager fm = host.get().getSupportFragmentManager();
    // Adding to the back stack lets the test count the entry after recreation. Executing pending
    // transactions makes the fragment live before show returns.
    fm.beginTransaction().replace(R.id.fragment_container, fragment).addToBackStack(null).commit();
    fm.executePendingTransactions();
    return fm;
  }

  @Test
  public void fullScreenChartSurvivesRotationAndGivesBackTheOrientation() {
    ActivityController<Host> host = Robolectric.buildActivity(Host.class).setup();
    Bundle args = new Bundle();
    args.putString("name", "心率");
    FullScreenChartFragment chart = new FullScreenChartFragment();
    chart.setArguments(args);
    show(host, chart);
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, host.get().getRequestedOrientation());

    // Recreating the host rebuilds the activity. Its FragmentManager restores the fragment and its
    // back-stack entry from saved state, so the new instance is found by container id.
    host.recreate();
    FragmentManager fm = host.get().getSupportFragmentManager();
    fm.executePendingTransactions();
    assertEquals(1, fm.getBackStackEntryCount());
    // Exiting from the restored fragment must still reset the requested orientation to
    // unspecified.
    fm.findFragmentById(R.id.fragment_container).requireView().findViewById(R.id.exitButton).performClick();
    fm.executePendingTransactions();
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, host.get().getRequestedOrientation());
  }

  @Test
  public void downloadedUpdateIsHandedToTheInstallerAsContent() {
    // The file is never created; only the intent built for it is checked.
    File apk = new File(ctx.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "update.apk");
    DownloadIdManager.installNow(apk.getPath(), ctx);
    Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
    // The data URI must use the content scheme rather than a file path.
    assertEquals("content", install.getData().getScheme());
  }

  @Test
  public void welcomeWithPermissionsGrantedAsksTheServerAndReportsItsFailure() throws Exception {
    // All four permissions are granted up front, so the welcome fragment does not stop to request
    // them.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.RECORD_AUDIO);
    DownloadIdManager.saveUserInfo(ctx, "openid-older", "nick", "");
    ActivityController<Host> host = Robolectric.buildActivity(Host.class).setup();
    WelcomeFragment welcome = new WelcomeFragment();
    show(host, welcome);
    // the older server's paths are not served here: the query fails and the user is told
    waitFor(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
    // When the query fails, the progress indicator is hidden.
    assertEquals(View.INVISIBLE, welcome.requireView().findViewById(R.id.progress).getVisibility());
  }
}
