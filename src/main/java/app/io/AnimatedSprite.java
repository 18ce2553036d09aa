/*
 * Slices a texture into animation frames and draws the selected frame as a tinted, scaled, rotated
 * and flipped sprite. Frames come either from an even grid (loadGrid) or from a list of sheet
 * rectangles (loadRects). Both fill the parallel frames and regions arrays, which draw and the
 * size getters index by currentFrame. The texture is fetched from ResourceRegistry by its resolved
 * path. This happens at once in load, or later in onEvent when the static dispatchEvents switch
 * routes the request through Globals.eventBus. dispose releases the same stored name the same way,
 * and tint, scale, rotation, flip and position come from fields inherited from Paint.
 */
package app.io;

import app.cache.registry.ResourceRegistry;
import app.events.EventListener;
import app.geom.Rect;
import app.graphics.core.Paint;
import app.graphics.core.Painter;
import app.layout.SheetFrame;
import app.log.Logger;
import app.queue.ObjectList;
import app.queue.ObjectMap;
import app.util.PathResolver;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class AnimatedSprite extends Paint implements EventListener
{
   private Texture texture;
   private Sprite sprite;
   /**
    * One region per frame, at the same index as frames; it stays unset when no texture was loaded.
    */
   private TextureRegion[] regions;
   /**
    * Resolved path kept so dispose releases the same registry entry that load acquired.
    */
   private String fileName;
   private Rect clipRect;
   /**
    * Index into frames and regions used by draw and the current-frame getters; setCurrentFrame
    * logs values outside 0..frameCount-1 but still stores them.
    */
   private int currentFrame = 0;
   /**
    * Pivot for rotation and scale, in pixels from the frame's top-left corner, because draw flips
    * the y part against the frame height; grid loads set it to the cell centre, rect loads to 0,0.
    */
   private float originX2 = 0;
   private float originY2 = 0;
   private Frame[]  frames = null;
  
   /**
    * Event ids that load and dispose post to Globals.eventBus and that onEvent matches.
    */
   private int gridLoadEvent = 3000;
   private int unloadEvent = 3001;
   private int rectLoadEvent = 3002;
   
   /**
    * Shared by all instances: when true, load and dispose post events instead of calling
    * ResourceRegistry directly.
    */
   public static Boolean dispatchEvents = false;
   
   /**
    * Cuts the texture into sizex by sizey equal cells using integer division, so leftover pixels
    * on the right and bottom go unused; e.g. a 256x128 texture with sizex 4 and sizey 2 gives
    * 64x64 cells.
    */
   private void loadGrid(Texture texture, int sizex, int sizey, int count)
   {
      int k = 0;
      frameCount = count;

      // Map data from source texture and populate our frames.
      if (texture != null)
      {
         this.texture = texture;
         this.texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);

         int rw = this.texture.getWidth() / sizex;
         int rh = this.texture.getHeight() / sizey;

         frames = new Frame[frameCount];
         regions = new TextureRegion[frameCount];
         // Columns are the outer loop, so frames run down each column first: in a 2x2 grid frame 1
         // is at (0, rh) and frame 2 at (rw, 0).
         for (int i = 0; i < sizex; i++)
         {
            for (int j = 0; j < sizey; j++)
            {
               frames[k] = new Frame();
               TextureRegion tr = new TextureRegion(this.texture, i * rw, j * rh, rw, rh);
               regions[k] = tr;
               frames[k].width = rw;
               frames[k].height = rh;
               k++;
               // Stops once count frames exist, so a count below sizex*sizey drops the trailing
               // cells.
               if (k >= count)
                  break;
            }
            if (k >= count)
               break;
         }
         originX2 = rw / 2.0f;
         originY2 = rh / 2.0f;
         // One Sprite over the whole texture is reused, and draw swaps in the frame's region on
         // each call.
         sprite = new Sprite(this.texture);
      } else
      {
         // Without a texture there is a single 50x50 placeholder frame and a null sprite, which
         // draw renders as text.
         sprite = null;
         frames = new Frame[1];
         frames[0] = new Frame();
         frames[0].width = 50;
         frames[0].height = 50;
         frameCount = 1;
      }
   }
   /**
    * Builds one frame per SheetFrame in rects, in list order, clamping each rectangle to the
    * texture bounds.
    */
   private void loadRects(Texture texture, ObjectList rects)
   {
      frameCount = rects.size();
      
      // Map data from source texture and populate our frames.
      if (texture != null)
      {
         frames = new Frame[frameCount];
         
         this.texture = texture;
         this.texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
         regions = new TextureRegion[frameCount];
         for (int i=0; i < rects.size(); i++)
         {
            frames[i] = new Frame();
            SheetFrame rc = (SheetFrame)rects.get(i);
            int p = (int)rc.getLeft();
            int q =  (int)rc.getTop();
            int rw = (int)rc.getWidth() ;
            int rh = (int)rc.getHeight(); 
            // A left edge past the width becomes a 1-pixel column at the last pixel, and any
            // overhang is trimmed; e.g. on a 100-wide texture, left 90 width 20 gives width 10,
            // and left 150 gives left 99 width 1.
            if (p < 0) p = 0;
            if (q < 0) q = 0;
            if (p > this.texture.getWidth())
            {
               p = this.texture.getWidth() - 1;
               rw = 1;
            }
            if (q > this.texture.getHeight())
            {
               q = this.texture.getHeight() - 1;
               rh = 1;
            }
            if (p + rw > this.texture.getWidth())
               rw = this.texture.getWidth() - p;
            if (q + rh > this.texture.getHeight())
               rh = this.texture.getHeight() - q;
            
            TextureRegion tr = new TextureRegion(this.texture, p, q, rw, rh);
            regions[i] = tr;
            frames[i].width = rw;
            frames[i].height = rh;
         }
           
         // Rect frames pivot on their top-left corner until setOrigin changes it.
         originX2 = 0;
         originY2 = 0;
         sprite = new Sprite(this.texture);         
      } else
      {
         sprite = null;
         frames = new Frame[1];
         frames[0] = new Frame();
         frames[0].width = 50;
         frames[0].height = 50;
         frameCount = 1;
      }
   }
   
   /**
    * No bounds check, so frameIndex must be below the number of frames.
    */
   public int getFrameWidth(int frameIndex)
   {
      return frames[frameIndex].width;
   }

   
   public int getFrameHeight(int frameIndex)
   {
      return frames[frameIndex].height;
   }
   
   public void setCurrentFrame(int value)
   {
      if (value < 0)
         Logger.logError("Get currentFrame can not less than zero!", this);
      if (value > frameCount - 1)
         Logger.logError("Get currentFrame can not large than zero!", this);
      currentFrame = value;
   }


   public void setOrigin(float x, float y)
   {
      originX2 = x;
      originY2 = y;
   }
   
   public float getOriginX()
   {
      return originX2;
   }


   public float getOriginY()
   {
      return originY2;
   }


   /**
    * Deferred counterpart of load and dispose: it reads the keys they put in the map and runs the
    * same acquire-then-slice or release steps.
    */
   @Override
   public void onEvent(int id, ObjectMap data)
   {
      if  (id ==  unloadEvent ) 
      {
         String fileName = (String) data.get("filename");
         ResourceRegistry.release(fileName);
      }
      if  (id ==  gridLoadEvent ) 
      {
         String fileName = (String) data.get("filename");
         int xCount = (Integer) data.get("xCount");
         int yCount = (Integer) data.get("yCount");
         int frameCount = (Integer) data.get("frameCount");
         
         // The texture is loaded only on first use, then acquired for this instance; dispose's
         // release pairs with this acquire.
         if (!ResourceRegistry.isLoaded(fileName))
            ResourceRegistry.load(fileName);
         ResourceRegistry.acquire(fileName);
         loadGrid((Texture)ResourceRegistry.getResource(fileName).getTarget(), xCount, yCount, frameCount);
      }
      if  (id ==  rectLoadEvent ) 
      {
         String fileName = (String) data.get("filename");
         ObjectList rectList = (ObjectList) data.get("rectlist");
        
         if (!ResourceRegistry.isLoaded(fileName))
            ResourceRegistry.load(fileName);
         ResourceRegistry.acquire(fileName);
         loadRects((Texture)ResourceRegistry.getResource(fileName).getTarget(), rectList );
      }

   }



   public void setClip(Rect rect)
   {
      clipRect = rect;
   }

   /**
    * Draws nothing for a zero or negative scale, and a null sprite draws placeholder text at the
    * position.
    */
   public void draw(Painter g)
   {
      if ((scaleY <= 0) || (scale <= 0) )
         return;

      if (sprite == null)
         g.drawText("ImgNull", 18, originX, originY, 255, 255, 255, 255);
      else
      {
         if (clipRect != null)
         {
            g.pushClip(new Rect(clipRect.getLeft(), clipRect.getTop(), clipRect.getWidth(), clipRect.getHeight()));
         }
         // The painter must actually be a SpriteRenderer, or this cast fails.
         SpriteRenderer glr = (SpriteRenderer)g;

         glr.beginBatch();
         // Tint channels are kept as 0-255 and scaled to the 0-1 range Sprite expects, e.g. alpha
         // 128 becomes about 0.5.
         sprite.setColor(red / 255.0f, green / 255.0f, blue / 255.0f, alpha / 255.0f);
         if ((sprite.getScaleX() != scale) || (sprite.getScaleY() != scaleY))
         {
            sprite.setScale(scale, scaleY);
         }

         // Any rotation or non-unit scale takes this path; otherwise scale and rotation are reset,
         // because the one shared Sprite keeps the values from its last draw.
         if ((rotation != 0) || (scale != 1) || (scaleY != 1) )
         {
            float xp2 = glr.mapX(originX);
            // setBounds takes the bottom-left corner, so subtracting the frame height makes the
            // mapped origin point the frame's top edge.
            float yp2 = glr.mapY(originY) - (frames[currentFrame].height );
            sprite.setScale(scale, scaleY);
            sprite.setRegion(regions[currentFrame]);
            // Converts the top-relative pivot to Sprite's bottom-relative origin: a 64-high frame
            // with originY2 16 pivots at 48.
            sprite.setOrigin(originX2, getCurrentFrameHeight() - originY2);
            // Sprite rotates counter-clockwise, so 360 minus rotation turns the stored angle
            // clockwise.
            sprite.setRotation(360 - rotation);
            sprite.setBounds(xp2, yp2, (int)frames[currentFrame].width, (int)frames[currentFrame].height);
            // setRegion above resets the texture coordinates, so flip, which toggles them, is
            // applied fresh on each draw instead of building up.
            sprite.flip(flipX, flipY);
            sprite.draw(glr.getBatch());
         } else
         {
            float xp = glr.mapX(originX);
            float yp = glr.mapY(originY) - (frames[currentFrame].height );
            sprite.setRegion(regions[currentFrame]);
            sprite.setBounds(xp, yp, (int)frames[currentFrame].width, (int)frames[currentFrame].height);
            sprite.setRotation(0);
            sprite.setScale(1, 1);
            sprite.flip(flipX, flipY);
            sprite.draw(glr.getBatch());
         }
         if (clipRect != null)
            g.end();
      }
   }

   /**
    * Resolves the path and stores it for dispose, then either posts a grid-load event or loads and
    * slices right away.
    */
   public void load(String fileName, int xCount, int yCount, int frameCount)
   {
      String resolvedName =  PathResolver.resolve(fileName);
      this.fileName = resolvedName;
      if (dispatchEvents)
      {
         ObjectMap map = new ObjectMap();
         map.put("filename", resolvedName);
         map.put("xCount", xCount);
         map.put("yCount", yCount);
         map.put("frameCount", frameCount);
         Globals.eventBus.post(gridLoadEvent, this, map);
      } else
      {
         if (!ResourceRegistry.isLoaded(resolvedName))
            ResourceRegistry.load(resolvedName);
         ResourceRegistry.acquire(resolvedName);
         loadGrid((Texture)ResourceRegistry.getResource(resolvedName).getTarget(), xCount, yCount, frameCount);
      }
   }
   
   public void load(String fileName, ObjectList rects)
   {
      String resolvedName =  PathResolver.resolve(fileName);
      this.fileName = resolvedName;
      if (dispatchEvents)
      {
         ObjectMap map = new ObjectMap();
         map.put("filename", resolvedName);
         map.put("rectlist", rects);
         Globals.eventBus.post(rectLoadEvent, this, map);
      } else
      {
         if (!ResourceRegistry.isLoaded(resolvedName))
            ResourceRegistry.load(resolvedName);
         ResourceRegistry.acquire(resolvedName);
         loadRects((Texture)ResourceRegistry.getResource(resolvedName).getTarget(), rects);
      }
   }
   /**
    * Frame count defaults to every cell, e.g. 4 by 2 gives 8 frames.
    */
   public void load(String fileName, int xCount, int yCount)
   {
      load(fileName, xCount, yCount, xCount * yCount);
   }
   /**
    * Uses the whole texture as a single frame.
    */
   public void load(String filename)
   {
      load(filename, 1, 1, 1);
   }
   
   public void clearClip()
   {
      clipRect = null;
   }

   public void setOriginX2(float originx)
   {
      originX2 = originx;
   }


   public void setOriginY2(float originy)
   {
      originY2 = originy;
   }


   /**
    * Releases the stored resolved name; the direct path logs failures instead of throwing, while
    * the event path hands the release to onEvent.
    */
   public void dispose()
   {
      if (dispatchEvents)
      {
         ObjectMap map = new ObjectMap();
         map.put("filename", fileName);
         Globals.eventBus.post(unloadEvent, this, map);
      } else
      {
        
         try
         {
            ResourceRegistry.release(fileName);
         } catch (Exception ex)
         {
            Logger.logException(ex, this);
         }
      }
   }


   public int getCurrentFrameWidth()
   {
      return frames[currentFrame].width;
   }


   public int getCurrentFrameHeight()
   {
      return frames[currentFrame].height;
   }

   public int getCurrentFrame()
   {
      return currentFrame;
   }

}
