/*
 * Shows an alert saying a file is corrupted, with an OK button whose MarketLinkListener opens the
 * app's market page. Before building the dialog it sends an image analytics event tagged with the
 * caller's class name and the device model. The fields are package-visible so the listener can
 * read marketUrl and context after the dialog is shown.
 */
package com.jalralin.collagemaker.common;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import com.photocollage.collagemaker.photoeditor.R;
import android.view.WindowManager;
import android.widget.Toast;

public final class CorruptedFileDialog {

  Context context;
  String title = "";
  String message = "";
  String buttonText = "";
  String marketUrl = "";

  public CorruptedFileDialog(Context context) {
    this.context = context;
  }

  public final void showCorruptedFileDialog() {

    final String tag = context.getClass().getSimpleName();
    AnalyticsTracker.sendImageEvent(context, tag, "ShowFileCorruptedDlg", Build.MODEL);

    try {
      marketUrl = "http://market.android.com/details?id=com.photocollage.collagemaker.photoeditor";
      title = context.getString(R.string.corrupted_file_title);
      message = context.getString(R.string.corrupted_file_message);
      buttonText = "OK";

      AlertDialog.Builder builder = new AlertDialog.Builder(context);

      builder.setTitle(title);
      builder.setMessage(message);

      // Add the button
      builder.setPositiveButton(buttonText, new MarketLinkListener(this));

      // Create the AlertDialog
      builder.create();
      builder.show();
    } catch (WindowManager.BadTokenException e) {
      // BadTokenException is thrown when the window token is no longer valid, such as after the
      // activity has gone, so the message is shown as a toast through the application context
      // instead.
      try {
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
      } catch (Exception ex) {
        ex.printStackTrace();
      }
      e.printStackTrace();
    } catch (Exception e) {
      try {
        // Any other failure falls back to the same toast; message holds the resource text only if
        // its getString call ran before the failure.
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
      } catch (Exception e2) {
        e2.printStackTrace();
      }
      e.printStackTrace();
    }
  }
}
