/*
 * Cancel-button listener for the input dialog that reports an empty string to the owning handler's
 * callback, which must already be set.
 */
package app.dialog;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener
{
   final InputDialogHandler owner;

   CancelClickListener(InputDialogHandler handler)
   {
      this.owner = handler;
   }

   @Override
   public void onClick(DialogInterface dialog, int which)
   {
      this.owner.callback.accept("");
   }
}
