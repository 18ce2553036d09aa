package app.bridge;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.os.Process;

import app.activity.BaseActivity;
import app.activity.MessageHandler;
import app.dialog.InputDialogHandler;
import app.io.EventListener;
import app.queue.ObjectMap;

public class ActivityBridge implements EventListener
{
   private Activity activity;
   private MessageHandler messageHandler;
   private InputDialogHandler handler;

   @Override
   public void onReset()
   {
      // Ends this app's own process, so no code after this call runs.
      Process.killProcess(Process.myPid());
   }

   @Override
   public void onEvent(int msg, ObjectMap data)
   {
      // Requires setActivity first, since messageHandler is null until then. The event code goes
      // in the bundle under "Message" and the map in obj.
      Message message = new Message();
      message.obj = data;
      Bundle bundle = new Bundle();
      bundle.putInt("Message", msg);
      message.setData(bundle);
      messageHandler.sendMessage(message);
   }

   public void setActivity(BaseActivity activity)
   {
      this.activity = activity;
      handler = new InputDialogHandler(activity.getMainLooper());
      messageHandler = new MessageHandler(activity);
   }
}
