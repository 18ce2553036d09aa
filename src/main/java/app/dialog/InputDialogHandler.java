/*
 * Shows a text-input dialog for each message the handler receives, running on the looper passed to
 * the constructor. The dialog is built on the static activity in ActivityHolder, which must be set
 * before any message arrives. The title, preset text and button labels come from the message
 * bundle, and the two button listeners hand the result to the public callback.
 */
package app.dialog;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import app.files.callback.StringCallback;

public class InputDialogHandler extends Handler
{
   public StringCallback callback;

   public InputDialogHandler(Looper looper)
   {
      super(looper);
   }

   @Override
   public void handleMessage(Message msg)
   {
      String title = msg.getData().getString("title");
      String defaultText = msg.getData().getString("text");
      String cancelText = msg.getData().getString("cancelTxt");
      String confirmText = msg.getData().getString("okTxt");
      final EditText inputBox = new EditText(ActivityHolder.activity);
      inputBox.setText(defaultText);
      AlertDialog.Builder builder = new AlertDialog.Builder(ActivityHolder.activity);
      builder.setTitle(title).setIcon(0);
      builder.setView(inputBox);
      inputBox.setFocusable(true);
      builder.setNegativeButton(cancelText, new CancelClickListener(this));
      builder.setPositiveButton(confirmText, new OkClickListener(this, inputBox));
      builder.show();
      // Asks the input method to show the keyboard for the box; "input_method" is the system
      // service name for InputMethodManager.
      InputMethodManager imm = (InputMethodManager)ActivityHolder.activity.getSystemService("input_method");
      imm.showSoftInput(inputBox,InputMethodManager.SHOW_IMPLICIT);
   }
}
