/*
 * Handler on the activity's main looper that turns each Message into an onGameMessage call. The id
 * comes from the "Message" int in its data, and parameters come from obj, or null when obj is
 * unset.
 */
package app.activity;

import android.os.Handler;
import android.os.Message;
import app.queue.ObjectMap;

public class MessageHandler extends Handler {

	private BaseActivity activity;

	public MessageHandler(BaseActivity activity) {
		super(activity.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		int id = msg.getData().getInt("Message");
		ObjectMap parameters = null;
		if (msg.obj != null) {
			parameters = (ObjectMap) msg.obj;
		}
		activity.onGameMessage(id, parameters);
	}
}
