/*
 * Callback contract taking an integer event id and key-value payload, plus a reset hook.
 */
package app.io;

import app.queue.ObjectMap;

public interface EventListener
{
   void onEvent(int id, ObjectMap data);
   void onReset();
}
