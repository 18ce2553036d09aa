/*
 * Holds one static activity that InputDialogHandler uses to build its dialogs.
 */
package app.dialog;

import android.app.Activity;

public class ActivityHolder
{
   public static Activity activity;
}
