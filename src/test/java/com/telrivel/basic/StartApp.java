package com.telrivel.basic;

import android.app.Dialog;

import com.telrivel.basic.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start here (README): starts the stand-in server, launches MainActivity in
 * Robolectric, the app's host on this machine, and prints the screen it shows.
 * Run with {@code mvn -B -q test -Dtest=StartApp}; it is not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
  @Test
  public void start() throws Exception {
    AppTestSupport.startServer();
    // setup() runs create, start and resume, so the first screen and any dialog it opens already
    // exist.
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    System.out.println("== " + main.getClass().getSimpleName());
    System.out.print(AppTestSupport.text(main.getWindow().getDecorView()));
    // Only the latest dialog is printed, and only while it is still showing.
    Dialog dialog = ShadowDialog.getLatestDialog();
    if (dialog != null && dialog.isShowing()) {
      System.out.println("== dialog");
      System.out.print(AppTestSupport.dialogText());
    }
  }
}
