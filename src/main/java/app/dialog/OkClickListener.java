/*
 * Confirm-button listener for the input dialog that passes the edit box's text, as it is at the
 * moment of the click, to the owning handler's callback, which must be set first.
 */
package app.dialog;

import android.content.DialogInterface;
import android.widget.EditText;

class OkClickListener implements DialogInterface.OnClickListener
{
   final InputDialogHandler owner;
   private final EditText input;

   OkClickListener(InputDialogHandler handler, EditText editText)
   {
      this.owner = handler;
      this.input = editText;
   }

   @Override
   public void onClick(DialogInterface dialog, int which)
   {
      this.owner.callback.accept(this.input.getText().toString());
   }
}
