/*
 * Holds the actions of one animation file, loaded from encoded bytes into Preferences2 tables, and
 * exports a chosen action by name as an AnimatedSprite. The top table gives the action count and
 * one nested byte table per action. Each Action parses its own table.
 */
package app.layout;

import app.anim.AnimatedSprite;
import app.prefs.Preferences2;
import app.queue.ObjectList;
import app.util.NumberParser;
import app.util.ResourcePaths;
import app.util.Utils;

public class ActionSet
{
   private ObjectList actions = new ObjectList();
   private String name;
   private ObjectList imageNames = new ObjectList();

   /**
    * The name must match a loaded action, since findAction gives null when none does.
    */
   public AnimatedSprite exportAction(String name, boolean rx, boolean ry)
   {
      Action action = this.findAction(name);
      return action.export(rx, ry);
   }

   public void clear()
   {
      this.actions.clear();
   }

   public void loadEncoded(String path)
   {
      this.name = path;
      byte[] bArray = ResourcePaths.loadBytes(path, ResourcePaths.ANIMATION);
      Preferences2 prefs = new Preferences2();
      prefs.load(bArray);
      this.load(prefs);
   }

   public void load(Preferences2 preferences)
   {
      this.clear();
      int count = preferences.getInt("actcount");
      for (int n = 0; n < count; n++)
      {
         Action action = new Action();
         // Each action's data is a separate nested table stored under "actdata" plus its index.
         // The action reads keys suffixed with the same index inside that table.
         byte[] bytes = preferences.getByteArray("actdata" + NumberParser.intToString(n));
         Preferences2 prefs = new Preferences2();
         prefs.load(bytes);
         action.load(n, prefs);
         this.addAction(action);
      }
      int imgCount = preferences.getInt("anmelmimgfncount");
      this.imageNames.clear();
      for (int n = 0; n < imgCount; n++)
      {
         this.imageNames.add(preferences.getString("anmelmimgfn_" + NumberParser.intToString(n)));
      }
   }

   public void addAction(Action action)
   {
      this.actions.add(action);
   }

   /**
    * Returns the first action whose name matches under Utils.equalsSafe, or null if none does.
    */
   public Action findAction(String name)
   {
      Action action = null;
      for (int n = 0; n < this.actions.size(); n++)
      {
         if (Utils.equalsSafe(((Action)this.actions.get(n)).getName(), name))
         {
            action = (Action)this.actions.get(n);
            break;
         }
      }
      return action;
   }
}
