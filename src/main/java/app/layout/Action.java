/*
 * Loads one named animation action from a preference table as an ordered list of frames with an
 * origin. It then turns the action into an AnimatedSprite by exporting each frame in order.
 */
package app.layout;

import app.anim.AnimatedSprite;
import app.prefs.Preferences2;
import app.queue.ObjectList;
import app.util.NumberParser;

public class Action
{
   private ObjectList frames = new ObjectList();
   private String name = "";
   private float originX = 0f;
   private float originY = 0f;
   private ObjectList imageNames = new ObjectList();

   /**
    * Each frame becomes one anim action, and the mirror flags are passed through. The origin
    * becomes the sprite's pivot unchanged, even when mirrored.
    */
   public AnimatedSprite export(boolean rx, boolean ry)
   {
      AnimatedSprite anim = new AnimatedSprite();
      for (int i = 0; i < this.frames.size(); i++)
      {
         app.anim.Action action = ((Frame)this.frames.get(i)).export(rx, ry);
         anim.addAction(action);
      }
      anim.setPivotX(this.originX);
      anim.setPivotY(this.originY);
      return anim;
   }

   public String getName()
   {
      return this.name;
   }

   /**
    * Keys carry the decimal action number as a suffix; for example, number 3 reads "actname3". The
    * origins keep their earlier values when their keys are absent.
    */
   public void load(int number, Preferences2 prefs)
   {
      String index = NumberParser.intToString(number);
      this.name = prefs.getString("actname" + index);
      if (prefs.contains("actoriginx" + index))
      {
         this.originX = prefs.getFloat("actoriginx" + index);
      }
      if (prefs.contains("actoriginy" + index))
      {
         this.originY = prefs.getFloat("actoriginy" + index);
      }
      int framecount = prefs.getInt("actframecount" + index);
      // Frames are numbered from 0 within this same table, independent of the action number.
      this.clearFrames();
      for (int n = 0; n < framecount; n++)
      {
         Frame frame = new Frame();
         frame.load(n, prefs);
         this.addFrame(frame);
      }
      int imgCount = prefs.getInt("actelmimgfncount" + index);
      this.imageNames.clear();
      for (int n = 0; n < imgCount; n++)
      {
         this.imageNames.add(prefs.getString("actelmimgfn_" + index + "_" + NumberParser.intToString(n)));
      }
   }

   public void addFrame(Frame frame)
   {
      this.frames.add(frame);
      frame.setOwner(this);
   }

   public void clearFrames()
   {
      this.frames.clear();
   }
}
