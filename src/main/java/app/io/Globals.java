/*
 * Process-wide static state: screen size, one listener slot and the shared event dispatcher.
 */
package app.io;

import app.events.EventDispatcher;

public class Globals
{
   
   public static int screenWidth;
   public static int screenHeight;
   public static EventListener eventListener;
   public static EventDispatcher eventBus = new EventDispatcher();
   
}
