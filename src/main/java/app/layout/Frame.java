/*
 * A frame holds its elements, a ColliderList of boxes, a name, a duration and a tween flag. load
 * reads all of these from one preference table and its nested "framedata" table. export turns the
 * elements into FrameStates inside an app.anim.Action and attaches either the colliders or a
 * mirrored copy, chosen by the two mirror flags. Element extents, built from positions, image
 * sizes and scales, drive the element mirroring, while collider extents drive the box mirroring.
 */
package app.layout;

import app.geom.Rect;
import app.io.ArgbColor;
import app.prefs.Preferences2;
import app.queue.ObjectList;
import app.util.NumberParser;

/**
 * Holds the elements and collider boxes of one frame. Mirrored collider lists are built once per
 * axis combination and then cached until the next load.
 */
public class Frame
{
   private Action owner;
   private ObjectList elements = new ObjectList();
   private ColliderList bounds = new ColliderList();
   private ColliderList mirroredXCache = null;
   private ColliderList mirroredYCache = null;
   private ColliderList mirroredXYCache = null;
   private String name = "";
   private ArgbColor tint = new ArgbColor(255,255,255,255);
   /**
    * Duration passed to export; load replaces the default 5 with the "fdealy" entry.
    */
   private int delay = 5;
   private ObjectList imageNames = new ObjectList();
   /**
    * load sets this from the mere presence of a "frameTween" key, whatever its value, and export
    * passes it on as the looping flag.
    */
   private boolean tween = false;

   // Mirrors a collider's box inside the given bounds on the requested axes.
   private Rect transformBox(boolean rxFlag, boolean ryFlag, Collider source, float minX, float maxX, float minY, float maxY)
   {
      // Example: bounds 0 to 100, box left 10 and width 20 give left 100 - 10 - 20 = 70, so the
      // box spans 70 to 90 and its 10-unit gap from the left edge becomes a gap from the right.
      // Width and height are copied unchanged.
      float x = source.getLeft();
      float y = source.getTop();
      if (rxFlag)
      {
         x = maxX - (source.getLeft() - minX) - source.getWidth();
      }
      if (ryFlag)
      {
         y = maxY - (source.getTop() - minY) - source.getHeight();
      }
      Rect box = new Rect();
      box.setLeft(x);
      box.setTop(y);
      box.setWidth(source.getWidth());
      box.setHeight(source.getHeight());
      return box;
   }

   /**
    * Built on the first call and reused until the next load, whatever list is passed. An empty
    * source is returned as is, while the cache stays an empty list.
    */
   private ColliderList mirrorX(ColliderList colliderList)
   {
      if (this.mirroredXCache != null)
      {
         return this.mirroredXCache;
      }
      else
      {
         this.mirroredXCache = new ColliderList();
         if (colliderList.getCount() == 0)
         {
            return colliderList;
         }
         else
         {
            // Extents come from the colliders' own bounding box, not from the elements, so boxes
            // mirror about the collider area.
            float minX = this.getBoundsLeft();
            float maxX = this.getBoundsRight();
            float minY = this.getBoundsTop();
            float maxY = this.getBoundsBottom();
            for (int i = 0; i < colliderList.getCount(); i++)
            {
               Collider mirrored = new Collider();
               // copyTo carries over name and type, and the edges are then replaced by the
               // mirrored box. Left and top are set before height and width so that right and
               // bottom follow from the new position.
               colliderList.getCollider(i).copyTo(mirrored);
               Rect outBox = this.transformBox(true, false, colliderList.getCollider(i), minX, maxX, minY, maxY);
               mirrored.setLeft(outBox.getLeft());
               mirrored.setTop(outBox.getTop());
               mirrored.setHeight(outBox.getHeight());
               mirrored.setWidth(outBox.getWidth());
               this.mirroredXCache.add(mirrored);
            }
            // The mirrored list gets its own name and type lookups.
            this.mirroredXCache.buildIndex();
            return this.mirroredXCache;
         }
      }
   }

   /**
    * Works like mirrorX but flips top and bottom, and caches the result in mirroredYCache.
    */
   public ColliderList mirrorY(ColliderList colliderList)
   {
      if (this.mirroredYCache != null)
      {
         return this.mirroredYCache;
      }
      else
      {
         this.mirroredYCache = new ColliderList();
         if (colliderList.getCount() == 0)
         {
            return colliderList;
         }
         else
         {
            float minX = this.getBoundsLeft();
            float maxX = this.getBoundsRight();
            float minY = this.getBoundsTop();
            float maxY = this.getBoundsBottom();
            for (int i = 0; i < colliderList.getCount(); i++)
            {
               Collider mirrored = new Collider();
               colliderList.getCollider(i).copyTo(mirrored);
               Rect outBox = this.transformBox(false, true, colliderList.getCollider(i), minX, maxX, minY, maxY);
               mirrored.setLeft(outBox.getLeft());
               mirrored.setTop(outBox.getTop());
               mirrored.setHeight(outBox.getHeight());
               mirrored.setWidth(outBox.getWidth());
               this.mirroredYCache.add(mirrored);
            }
            this.mirroredYCache.buildIndex();
            return this.mirroredYCache;
         }
      }
   }

   /**
    * Flips both axes in a single pass through transformBox, and caches the result separately from
    * the single-axis lists.
    */
   public ColliderList mirrorXY(ColliderList colliderList)
   {
      if (this.mirroredXYCache != null)
      {
         return this.mirroredXYCache;
      }
      else
      {
         this.mirroredXYCache = new ColliderList();
         if (colliderList.getCount() == 0)
         {
            return colliderList;
         }
         else
         {
            float minX = this.getBoundsLeft();
            float maxX = this.getBoundsRight();
            float minY = this.getBoundsTop();
            float maxY = this.getBoundsBottom();
            for (int i = 0; i < colliderList.getCount(); i++)
            {
               Collider mirrored = new Collider();
               colliderList.getCollider(i).copyTo(mirrored);
               Rect outBox = this.transformBox(true, true, colliderList.getCollider(i), minX, maxX, minY, maxY);
               mirrored.setLeft(outBox.getLeft());
               mirrored.setTop(outBox.getTop());
               mirrored.setHeight(outBox.getHeight());
               mirrored.setWidth(outBox.getWidth());
               this.mirroredXYCache.add(mirrored);
            }
            this.mirroredXYCache.buildIndex();
            return this.mirroredXYCache;
         }
      }
   }

   public app.anim.Action export(boolean rx, boolean ry)
   {
      app.anim.Action anim = new app.anim.Action();
      // Extents span all elements; for example, elements at x 0 with width 10 and at x 50 with
      // width 20 give minX 0 and maxX 70, and each element mirrors within that range.
      float minY = this.getMinY();
      float maxY = this.getMaxY();
      float minX = this.getMinX();
      float maxX = this.getMaxX();
      float px = 0f;
      float py = 0f;
      if (rx)
      {
         px = maxX - minX;
      }
      if (ry)
      {
         py = maxY - minY;
      }
      for (int index = 0; index < this.elements.size(); index++)
      {
         anim.addFrame(((Element)this.elements.get(index)).export(rx, ry, px, py, minX, maxX, minY, maxY));
      }
      anim.setName(this.name);
      anim.setLooping(this.tween);
      anim.setDuration(this.delay);
      // Exactly one of the four flag combinations picks the collider source: the unmirrored
      // bounds, or the cached list for the matching axes.
      if (!rx && !ry)
      {
         anim.setSource(this.bounds);
      }
      if (rx && !ry)
      {
         anim.setSource(this.mirrorX(this.bounds));
      }
      if (!rx && ry)
      {
         anim.setSource(this.mirrorY(this.bounds));
      }
      if (rx && ry)
      {
         anim.setSource(this.mirrorXY(this.bounds));
      }
      return anim;
   }

   public void load(int number, Preferences2 preferences)
   {
      // Every key in this frame's entries ends with the decimal frame number; for example, frame 2
      // reads "fname2" and "framedata2".
      String index = NumberParser.intToString(number);
      // The tween flag is settled first because Element.load, called below, reads it to decide
      // whether to load tween speeds.
      this.tween = false;
      if (preferences.contains("frameTween" + index))
      {
         this.tween = true;
      }
      int imgc = preferences.getInt("felmimgfncount_" + index);
      this.imageNames.clear();
      for (int n = 0; n < imgc; n++)
      {
         this.imageNames.add(preferences.getString("felmimgfn_" + index + "_" + NumberParser.intToString(n)));
      }
      // Without an "fname" key the frame keeps its earlier name.
      if (preferences.contains("fname" + index))
      {
         this.name = preferences.getString("fname" + index);
      }
      this.delay = preferences.getInt("fdealy" + index);
      this.clearElements();
      // The mirrored collider lists are rebuilt from the colliders loaded here.
      this.mirroredXCache = null;
      this.mirroredYCache = null;
      this.mirroredXYCache = null;
      int elementCount = preferences.getInt("felmtcount" + index);
      // Elements and colliders both come from this nested table, where element keys use the
      // element index instead of the frame number.
      byte[] bytes = preferences.getByteArray("framedata" + index);
      Preferences2 table = new Preferences2();
      table.load(bytes);
      for (int n = 0; n < elementCount; n++)
      {
         Element element = new Element();
         // setFrame runs before load because Element.load needs the owning frame; addElement sets
         // it again.
         element.setFrame(this);
         element.load(n, table);
         this.addElement(element);
      }
      // Colliders load after the elements from the same nested table; if that table has no
      // "cldcount", the previous boxes remain.
      this.bounds.load(table);
   }

   public void setOwner(Action owner)
   {
      this.owner = owner;
   }

   public void addElement(Element element)
   {
      element.setFrame(this);
      this.elements.add(element);
   }

   public boolean isTween()
   {
      return this.tween;
   }

   public void clearElements()
   {
      this.elements.clear();
   }

   /**
    * Returns 0 for a frame without elements. Otherwise it returns the smallest element y, starting
    * from 1000000, which any smaller y replaces.
    */
   public float getMinY()
   {
      if (this.elements.size() == 0)
      {
         return 0f;
      }
      else
      {
         float min = 1000000;
         for (int index = 0; index < this.elements.size(); index++)
         {
            if (min > ((Element)this.elements.get(index)).getY())
            {
               min = ((Element)this.elements.get(index)).getY();
            }
         }
         return min;
      }
   }

   /**
    * The bottom edge is y plus height times scaleY; for example, y 10, height 20 and scale 1.5
    * give 40. Elements whose image key is not found count with height 0.
    */
   public float getMaxY()
   {
      if (this.elements.size() == 0)
      {
         return 0f;
      }
      else
      {
         float max = -1000000;
         for (int index = 0; index < this.elements.size(); index++)
         {
            float y = ((Element)this.elements.get(index)).getY();
            float h = ((Element)this.elements.get(index)).getHeight();
            if (max < y + h * ((Element)this.elements.get(index)).getScaleY())
            {
               float i = ((Element)this.elements.get(index)).getY();
               float j = ((Element)this.elements.get(index)).getHeight();
               max = i + j * ((Element)this.elements.get(index)).getScaleY();
            }
         }
         return max;
      }
   }

   /**
    * Uses only x positions, not widths, since the left edge needs no size.
    */
   public float getMinX()
   {
      if (this.elements.size() == 0)
      {
         return 0f;
      }
      else
      {
         float min = 1000000;
         for (int index = 0; index < this.elements.size(); index++)
         {
            if (min > ((Element)this.elements.get(index)).getX())
            {
               min = ((Element)this.elements.get(index)).getX();
            }
         }
         return min;
      }
   }

   /**
    * The right edge is x plus width times scaleX, matching the width term Element.export uses when
    * mirroring.
    */
   public float getMaxX()
   {
      if (this.elements.size() == 0)
      {
         return 0f;
      }
      else
      {
         float max = -1000000;
         for (int index = 0; index < this.elements.size(); index++)
         {
            float x = ((Element)this.elements.get(index)).getX();
            float w = ((Element)this.elements.get(index)).getWidth();
            if (max < x + w * ((Element)this.elements.get(index)).getScaleX())
            {
               float i = ((Element)this.elements.get(index)).getX();
               float j = ((Element)this.elements.get(index)).getWidth();
               max = i + j * ((Element)this.elements.get(index)).getScaleX();
            }
         }
         return max;
      }
   }

   /**
    * Collider extents return 0 on an empty list; these four methods feed the mirror methods.
    */
   public float getBoundsTop()
   {
      if (this.bounds.getCount() == 0)
      {
         return 0f;
      }
      else
      {
         float minY = 1000000;
         for (int index = 0; index < this.bounds.getCount(); index++)
         {
            if (minY > this.bounds.getCollider(index).getTop())
            {
               minY = this.bounds.getCollider(index).getTop();
            }
         }
         return minY;
      }
   }

   /**
    * Largest bottom edge across all colliders; for example, boxes ending at 30 and 45 give 45.
    */
   public float getBoundsBottom()
   {
      if (this.bounds.getCount() == 0)
      {
         return 0f;
      }
      else
      {
         float maxY = -1000000;
         for (int index = 0; index < this.bounds.getCount(); index++)
         {
            if (maxY < this.bounds.getCollider(index).getBottom())
            {
               maxY = this.bounds.getCollider(index).getBottom();
            }
         }
         return maxY;
      }
   }

   public float getBoundsLeft()
   {
      if (this.bounds.getCount() == 0)
      {
         return 0f;
      }
      else
      {
         float minX = 1000000;
         for (int index = 0; index < this.bounds.getCount(); index++)
         {
            if (minX > this.bounds.getCollider(index).getLeft())
            {
               minX = this.bounds.getCollider(index).getLeft();
            }
         }
         return minX;
      }
   }

   /**
    * Largest right edge among the colliders. With none the result is 0, and the mirror methods
    * return early on an empty list anyway.
    */
   public float getBoundsRight()
   {
      if (this.bounds.getCount() == 0)
      {
         return 0f;
      }
      else
      {
         float maxX = -1000000;
         for (int index = 0; index < this.bounds.getCount(); index++)
         {
            if (maxX < this.bounds.getCollider(index).getRight())
            {
               maxX = this.bounds.getCollider(index).getRight();
            }
         }
         return maxX;
      }
   }
}
