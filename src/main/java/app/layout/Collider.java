/*
 * A named, typed rectangle that frames hold as their boxes, read from indexed preference keys and
 * copied field by field into another collider.
 */
package app.layout;

import app.geom.Rect;
import app.prefs.Preferences2;
import app.util.NumberParser;

public class Collider extends Rect
{
   private String name = "";
   private int type = 0;

   public void setType(int type)
   {
      this.type = type;
   }

   public void load(int number, Preferences2 preferences)
   {
      // Name and type are reset first, so a reused collider does not keep old values when the
      // optional keys are absent.
      this.name = "";
      this.type = 0;
      String index = NumberParser.intToString(number);
      if (preferences.contains("cldname_" + index))
      {
         this.name = preferences.getString("cldname_" + index);
      }
      if (preferences.contains("cldtyp_" + index))
      {
         this.type = preferences.getInt("cldtyp_" + index);
      }
      // Left and top are set before right and bottom because those setters derive width and height
      // from the current left and top.
      this.setLeft(preferences.getFloat("cldx1_" + index));
      this.setTop(preferences.getFloat("cldy1_" + index));
      this.setRight(preferences.getFloat("cldx2_" + index));
      this.setBottom(preferences.getFloat("cldy2_" + index));
   }

   public void copyTo(Collider collider)
   {
      collider.setName(this.name);
      collider.setType(this.type);
      // Copies the edges first and the size second, so the target's right and bottom derive from
      // the new left and top.
      collider.setLeft(this.left);
      collider.setTop(this.top);
      collider.setWidth(this.width);
      collider.setHeight(this.height);
   }

   public void setName(String name)
   {
      this.name = name;
   }

   public int getType()
   {
      return this.type;
   }

   public String getName()
   {
      return this.name;
   }
}
