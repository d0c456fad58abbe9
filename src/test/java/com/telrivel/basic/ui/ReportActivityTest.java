/*
 * Tests the report screen. When heart and SDNN extras are present, the server judges the state,
 * and the matching card is shown at full alpha while the other is dimmed to 0.6. Without extras
 * the user must choose a card before sharing. Sharing opens a name dialog prefilled with a masked
 * name, and confirming it starts an ACTION_SEND whose text links under the base URL's s/ path.
 */
package com.telrivel.basic.ui;

import static com.telrivel.basic.AppTestSupport.binding;
import static com.telrivel.basic.AppTestSupport.login;
import static com.telrivel.basic.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.telrivel.basic.R;
import com.telrivel.basic.data.ApiClient;
import com.telrivel.basic.databinding.ActivityReportBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {
  @Test
  public void measuredValuesAreJudgedByTheServer() throws Exception {
    login("13800000051");
    Intent in = new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class)
        .putExtra("extra_heart", 72).putExtra("extra_sdnn", 55);
    ActivityReportBinding b = binding(Robolectric.buildActivity(ReportActivity.class, in).setup().get(), "binding");
    // The server's verdict arrives asynchronously, so this waits for the label.
    waitFor(() -> b.tvDetected.getText().toString().equals("当前状态：元气满满（模型判定）"));
    // A tolerance of 0 makes the alpha comparison exact.
    assertEquals(1.0f, b.cardLight.getAlpha(), 0f);
    assertEquals(0.6f, b.cardDrunk.getAlpha(), 0f);
  }

  @Test
  public void withoutValuesTheUserChoosesThenSharesALink() throws Exception {
    String token = login("13800000052").token;
    ReportActivity a = Robolectric.buildActivity(ReportActivity.class).setup().get();
    ActivityReportBinding b = binding(a, "binding");
    assertTrue(b.tvDetected.getText().toString().contains("请手动选择"));
    b.btnShare.performClick();
    // Sharing before any choice only toasts.
    assertEquals("请先选择酒后状态再分享", ShadowToast.getTextOfLatestToast());

    b.cardDrunk.performClick();
    assertEquals("当前状态：疲惫乏力（用户选择）", b.tvDetected.getText().toString());
    b.btnShare.performClick();
    waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    Dialog d = ShadowDialog.getLatestDialog();
    // The name is prefilled masked: three asterisks and its last character.
    assertEquals("***2", ((EditText) d.findViewById(R.id.editShareName)).getText().toString());
    d.findViewById(R.id.btnConfirm).performClick();
    // Peeking leaves the started intent in place, so the next get still returns it.
    waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);

    Intent share = shadowOf(a).getNextStartedActivity();
    assertEquals(Intent.ACTION_SEND, share.getAction());
    String text = share.getStringExtra(Intent.EXTRA_TEXT);
    // The text is passed as the assertion message, so a failure prints what was actually sent.
    assertTrue(text, text.contains(ApiClient.getBaseUrl() + "s/"));
    // the real name, not its masked form, is kept as the share name
    assertEquals("0052", ApiClient.getService().getShareName("Bearer " + token).execute().body().name);
  }
}
