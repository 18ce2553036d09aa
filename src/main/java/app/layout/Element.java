/*
 * Holds one placed image in a frame: its sprite-sheet key, position, scale, flip, angle, alpha,
 * origin and, for tween frames, per-step speeds. load reads these from a frame's table under keys
 * suffixed by the element number. export turns them into a FrameState, mirroring within the
 * frame's extents when asked. The image document is opened lazily through DocumentCache and kept,
 * and width and height come from its sheet frame for the key. setFrame must come before load and
 * export, because both consult the owning frame's tween flag.
 */
package app.layout;

import app.anim.FrameState;
import app.prefs.Preferences2;
import app.util.NumberParser;
import app.util.Utils;

public class Element
{
   private Frame frame;
   private String imageName = "";
   private String imageKey = "";
   private Document imageCache = null;
   private float scaleX = 1f;
   private float scaleY = 1f;
   private boolean flipX = false;
   private boolean flipY = false;
   private float angle = 0f;
   private int alpha = 255;
   private float x = 0f;
   private float y = 0f;
   private float originX = 0f;
   private float originY = 0f;
   private float tweenX = 0f;
   private float tweenY = 0f;
   private float tweenScaleX = 0f;
   private float tweenScaleY = 0f;
   private float tweenAngle = 0f;
   private float tweenAlphaSpeed = 0f;

   public float getX()
   {
      return this.x;
   }

   /**
    * Mirroring example on x: with minX 10, maxX 110, x 20, width 30 and scaleX 2, the element
    * spans 20 to 80. It becomes 110 - 10 - 60 = 40, spanning 40 to 100, so the 10-unit gap at the
    * left now sits at the right.
    */
   public FrameState export(boolean rx, boolean ry, float px, float py, float minX, float maxX, float minY, float maxY)
   {
      FrameState state = new FrameState();
      float angle = this.angle;
      float x = this.x;
      float y = this.y;
      float originX = this.originX;
      float originY = this.originY;
      if (rx)
      {
         x = maxX - (this.x - minX) - this.getWidth() * this.scaleX;
         // The origin is measured from the other side of the unscaled image. Each mirrored axis
         // negates the angle, so mirroring both axes leaves it unchanged.
         originX = this.getWidth() - this.originX;
         angle *= -1f;
      }
      if (ry)
      {
         y = maxY - (this.y - minY) - this.getHeight() * this.scaleY;
         originY = this.getHeight() - this.originY;
         angle *= -1f;
      }
      state.setX(x);
      state.setY(y);
      state.setScaleX(this.scaleX);
      state.setScaleY(this.scaleY);
      state.setOriginX(originX);
      state.setOriginY(originY);
      state.setRotation(angle);
      state.setAlpha(this.alpha);
      state.setImage(this.getImage().getSheet());
      state.setFrameIndex(this.getImage().indexOfKey(this.imageKey));
      boolean mirrorX = this.flipX;
      boolean mirrorY = this.flipY;
      // Mirroring an axis inverts the stored flip, so an element that is already flipped renders
      // unflipped.
      if (rx)
      {
         mirrorX = !this.flipX;
      }
      if (ry)
      {
         mirrorY = !this.flipY;
      }
      state.setMirrorX(mirrorX);
      state.setMirrorY(mirrorY);
      // Speeds are set only for tween frames, and the spin direction flips once per mirrored axis,
      // like the angle.
      if (this.frame.isTween())
      {
         state.setAlphaSpeed(this.tweenAlphaSpeed);
         float tempSpin = this.tweenAngle;
         if (rx)
         {
            tempSpin = -tempSpin;
         }
         if (ry)
         {
            tempSpin = -tempSpin;
         }
         state.setRotationSpeed(tempSpin);
         state.setVelocityX(this.tweenX);
         state.setVelocityY(this.tweenY);
         state.setScaleSpeedX(this.tweenScaleX);
         state.setScaleSpeedY(this.tweenScaleY);
      }
      return state;
   }

   public void load(int number, Preferences2 preferences)
   {
      String index = NumberParser.intToString(number);
      this.imageName = preferences.getString("eimgfn" + index);
      this.imageKey = preferences.getString("eimgkey" + index);
      // An empty key falls back to the numeric "eimgid" entry written as a decimal string; for
      // example, id 7 becomes key "7".
      if (Utils.equalsSafe(this.imageKey, ""))
      {
         this.imageKey = NumberParser.intToString(preferences.getInt("eimgid" + index));
      }
      // Each optional key overrides the field default only when present; for example, with no
      // "esx" key scaleX stays at 1.
      if (preferences.contains("esx" + index))
      {
         this.scaleX = preferences.getFloat("esx" + index);
      }
      if (preferences.contains("esy" + index))
      {
         this.scaleY = preferences.getFloat("esy" + index);
      }
      if (preferences.contains("eflipx" + index))
      {
         this.flipX = preferences.getBoolean("eflipx" + index);
      }
      if (preferences.contains("eflipy" + index))
      {
         this.flipY = preferences.getBoolean("eflipy" + index);
      }
      if (preferences.contains("eangle" + index))
      {
         this.angle = preferences.getFloat("eangle" + index);
      }
      if (preferences.contains("ea" + index))
      {
         this.alpha = preferences.getInt("ea" + index);
      }
      if (preferences.contains("ex" + index))
      {
         this.x = preferences.getFloat("ex" + index);
      }
      if (preferences.contains("ey" + index))
      {
         this.y = preferences.getFloat("ey" + index);
      }
      if (preferences.contains("eoriginx" + index))
      {
         this.originX = preferences.getFloat("eoriginx" + index);
      }
      if (preferences.contains("eoriginy" + index))
      {
         this.originY = preferences.getFloat("eoriginy" + index);
      }
      // Tween speeds are read only when the owning frame is already flagged as tween, so the frame
      // must set that flag before loading its elements.
      if (this.frame.isTween())
      {
         if (preferences.contains("twxs" + index))
         {
            this.tweenX = preferences.getFloat("twxs" + index);
         }
         if (preferences.contains("twys" + index))
         {
            this.tweenY = preferences.getFloat("twys" + index);
         }
         if (preferences.contains("twangles" + index))
         {
            this.tweenAngle = preferences.getFloat("twangles" + index);
         }
         if (preferences.contains("tweenAlphaSpeed" + index))
         {
            this.tweenAlphaSpeed = preferences.getFloat("tweenAlphaSpeed" + index);
         }
         if (preferences.contains("twsclxs" + index))
         {
            this.tweenScaleX = preferences.getFloat("twsclxs" + index);
         }
         if (preferences.contains("twsclys" + index))
         {
            this.tweenScaleY = preferences.getFloat("twsclys" + index);
         }
      }
   }

   public void setFrame(Frame frame)
   {
      this.frame = frame;
   }

   public float getY()
   {
      return this.y;
   }

   public int getWidth()
   {
      // A key not found in the document gives width 0. Such an element then adds nothing beyond
      // its x to the frame's extents.
      int aid = this.getImage().indexOfKey(this.imageKey);
      return aid == -1 ? 0 : this.getImage().getSheet().getFrameWidth(aid);
   }

   public int getHeight()
   {
      int aid = this.getImage().indexOfKey(this.imageKey);
      return aid == -1 ? 0 : this.getImage().getSheet().getFrameHeight(aid);
   }

   public float getScaleX()
   {
      return this.scaleX;
   }

   public float getScaleY()
   {
      return this.scaleY;
   }

   /**
    * Opens the document once through DocumentCache by image name and reuses it for all later
    * calls.
    */
   public Document getImage()
   {
      if (this.imageCache != null)
      {
         return this.imageCache;
      }
      else
      {
         this.imageCache = DocumentCache.open(this.imageName);
         return this.imageCache;
      }
   }
}
