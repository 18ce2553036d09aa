/*
 * Keeps one node's position, rotation, scale and origin and builds a 3x3 matrix composed onto its
 * parent's. Setters mark the node dirty only when a value changes. computeMatrix rebuilds only
 * when this node or its parent is dirty, and end clears the flag. begin installs the combined
 * matrix on the renderer's batch and end restores the previous one, so the two must bracket
 * drawing. toLocal and toGlobal map points between screen and node space through the same parent
 * chain.
 */
package app.io;

import app.geom.Point;
import app.scene.Actor;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix3;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;

public class Transform
{
   /**
    * Actor whose transform this one composes onto; when null, the renderer's state is the root
    * unless detached.
    */
   private Actor parent;
   
   /**
    * When true and no parent is set, the matrix is used alone without composing onto the
    * renderer's root.
    */
   public Boolean detached = false;   
   /**
    * Holds the combined parent-times-local result that getMatrix hands to children, while
    * tempMatrix holds only this node's own part.
    */
   private Matrix3 localMatrix = new Matrix3  ();
   private Matrix3 tempMatrix = new Matrix3 ();
   /**
    * Batch transform saved by begin and restored by end.
    */
   private Matrix4 savedMatrix = new Matrix4();
   private Matrix4 drawMatrix = new Matrix4();
   
   private float positionX = 0;
   private float positionY = 0;
   private float rotation = 0;
   private float originX = 0;
   private float originY = 0;
   private float scaleX = 1;
   private float scaleY = 1;
   public Boolean visible = false;
   /**
    * Set by any setter that changes a value and cleared by end; while it is false, computeMatrix
    * keeps the cached matrices.
    */
   private Boolean dirty = true;
   
   /**
    * y is flipped against the design height. The matrix moves to the position, rotates and scales,
    * moves back, then shifts by the origin with y negated. When neither this nor the parent is
    * dirty, result is returned unchanged, so callers must pass the same matrix every time.
    */
   private Matrix3 computeMatrix(Matrix3 result, Matrix3 local)
   {
      // Design height 600 and positionY 100 give y 500, so positions count top-down while the
      // matrix works bottom-up.
      float y = Game.getDesignHeight() - positionY;
      if (dirty)
      {
         if ((positionX == 0) && (y == 0))
            local.idt();
         else
            local.setToTranslation(positionX, y);
         // Subtracting from 360 gives the same clockwise convention as the sprite drawing.
         if (rotation != 0)
            local.rotate(360 - rotation);
         if ((scaleX != 1) || (scaleY != 1))
            local.scale(scaleX, scaleY);
         // Translating, rotating and scaling, then translating back makes rotation and scale pivot
         // on the position instead of the matrix origin.
         if ((positionX != 0) || (y != 0))
            local.translate(-positionX, -y);
         // trn adds the origin to the translation part without rotating or scaling it.
         local.trn(getOriginX() , -getOriginY());
      }

      
      Transform par = resolveParent();
      if (par != null)
      {
         // A dirty parent forces a rebuild here too; because end clears the parent's flag, a child
         // must compute between its parent's begin and end to see that change.
         if (par.isDirty())
            dirty = true;
         if (dirty)
         {
            result.set(par.getMatrix());
            result.mul(local);
         }
      } else
      {
         if (dirty)
            result.set(local);
      }     

      return result;         
   }
   
   public float getScaleX()
   {
      return scaleX;
   }

   /**
    * Maps the point down through every ancestor first, then undoes this node's origin, scale and
    * rotation.
    */
   public Point toLocal(Point pt)
   {
      Point resx  = new Point(pt.x, pt.y);      

      Transform par = resolveParent();
      if (par != null)
         resx = par.toLocal(resx);

      float rot = getRotation();
      float scx = getScaleX();
      float scy = getScaleY();
      float oriX = getOriginX();
      float oriY = getOriginY();
      
      if (rot == 0)
      {
         if ((scx == 1) && (scy == 1))
         {
            resx.x = resx.x - oriX;
            resx.y = resx.y - oriY ;
         }
         else
         {
            float ppx =  getX();
            float ppy =  getY();

            if ((ppx == 0) && (ppy == 0))
            {
               // Example: scale 2, origin (10,0), position 0 maps x 30 to (30-10)/2 = 10; with
               // position (100,0) and no origin, x 150 maps to 100 + 50/2 = 125, so scaling is
               // about the position.
               resx.x = (resx.x - oriX ) / scx;
               resx.y = (resx.y - oriY) / scy;
            } else
            {
               resx.x = ppx + ((resx.x - oriX - ppx) / scx ) ;
               resx.y = ((resx.y - oriY - ppy) / scy ) + ppy;
            }
         }
      }
      
      else
      {
         float c = (float)Math.cos(  rot * MathUtils.degreesToRadians   );
         float s = (float)Math.sin(  rot * MathUtils.degreesToRadians  );
         float x = getX();
         float y = getY();

         if ((scx == 1) && (scy == 1))
         {
            if ((x == 0) && (y == 0))
            {
               float x2 = resx.x - oriX;
               float y2 = resx.y - oriY ;
               // Inverse rotation by rot: with rot 90, the point (0,10) becomes (10,0).
               resx.x =  x2 * c + y2 * s; 
               resx.y =  -s * x2 + y2 * c;
            } else
            {
               float u = (-x) ;
               float v = (-y);
               // (i, j) is where local (0,0) lands after rotating about the position and adding
               // the origin, so subtracting it and rotating back gives local coordinates.
               float i = oriX + x +  ( (c * u) - (s * v) );
               float j = oriY + y + ((s * u) + (c * v)  );
               
               float x2 = resx.x - i;
               float y2 = resx.y - j ;
               resx.x =  x2 * c + y2 * s; 
               resx.y =  -s * x2 + y2 * c;
            }
         } else
         {
            if ((x == 0) && (y == 0))
            {
               float x2 = resx.x - oriX;
               float y2 = resx.y - oriY ;
               resx.x =  (x2 * c + y2 * s) / scx; 
               resx.y =  (-s * x2 + y2 * c) / scy;
            } else
            {
               // Same as the unscaled case, except the position offset is scaled before rotating
               // and the result is divided by scale at the end.
               float u = (-x)  * scx  ;
               float v = (-y)  * scy ;
               float i = oriX + x +  ( (c * u) - (s * v) );
               float j = oriY + y + ((s * u) + (c * v)  );
               
               float x2 = resx.x - i;
               float y2 = resx.y - j;
               resx.x =  (x2 * c + y2 * s) / scx;
               resx.y =  (-s * x2 + y2 * c) / scy;
            } 
         }
      }

      return resx;
   }
   
   public void setScaleX(float value)
   {
      if (value != scaleX)
         dirty = true;
      scaleX = value;
   }
   
   public void setPosition ( float value1, float value2)
   {
      setX(value1);
      setY(value2);
   }

   /**
    * Marks dirty so the next build recomposes onto the new parent.
    */
   public void setParent(Actor value)
   {
      dirty = true;
      if (value != null)
         parent  = value;
      else
         parent  = null;
   }
   
   /**
    * Must be paired with end: it saves the batch matrix, rebuilds if dirty and installs the
    * combined matrix for everything drawn until end.
    */
   public void begin(SpriteRenderer renderer)
   {
      savedMatrix.set(renderer.getBatch().getTransformMatrix());
      computeMatrix(localMatrix, tempMatrix);

      // Widens the 3x3 affine to the 4x4 matrix the batch uses.
      drawMatrix.set(localMatrix);

      renderer.getBatch().setTransformMatrix( drawMatrix);
   }

   public void setDirty(Boolean value)
   {
     dirty = value;
   }

   public float getScaleY()
   {
      return scaleY;
   }

   
   /**
    * Forces a fresh build into throwaway matrices, so the cached matrix and the dirty flag stay as
    * they were.
    */
   public Point toGlobal(float x, float y)
   {
      Boolean prevDirty = dirty;
      dirty = true;
      // Input and output y are flipped against design height like positions, e.g. height 600 and y
      // 100 enter as 500.
      Vector2 pt = new Vector2(x, Game.getDesignHeight() - y);
      Matrix3 result = new Matrix3(); 
      Matrix3 local = new Matrix3(); 
      computeMatrix(result, local);
      local.set(result);

      pt.mul(local);

      dirty = prevDirty;
      
      return new Point(pt.x, Game.getDesignHeight() - Math.abs(pt.y)); 
   }
   
   public void setScaleY(float value)
   {
      if (value != scaleY)
         dirty = true;
      scaleY = value;
   }


   /**
    * Clears dirty only after drawing, so children drawn in between still saw it set.
    */
   public void end(SpriteRenderer renderer)
   {
      dirty = false;

      renderer.getBatch().setTransformMatrix(savedMatrix);
   }

   public float getRotation()
   {
      return rotation;
   }

   public void setRotation(float rot)
   {
      if (rotation != rot)
         dirty = true;
      rotation = rot;
   }

   public float getOriginX()
   {
      return originX;
   }

   public void setOriginX(float value)
   {
      if  ( originX  != value )
         dirty = true;
      originX = value;
   }

   public float getOriginY()
   {
      return originY;
   }

   public void setOriginY(float value)
   {
      if  (originY != value )
         dirty = true;
      originY = value;
   }

   public float getX()
   {
      return positionX;
   }

   public void setX(float value)
   {
      if (positionX != value)
         dirty = true;
      positionX = value;
   }

   public float getY()
   {
      return positionY;
   }

   public void setY(float value)
   {
      if (positionY != value)
         dirty =true;
      positionY = value;
   }

   public Matrix3 getMatrix()
   {
      return localMatrix;
   }

   /**
    * The parent actor's transform comes first; without one, the renderer's state transform serves
    * as root unless detached.
    */
   public Transform resolveParent()
   {
      if (parent != null)
      {
         return parent.getTransform();
      }
      if (detached == true)
         return null;
      
      // Now attach to framebuffer renderer...
      return Game.getRenderer().getState();
   }

   public Boolean isDirty()
   {
      return dirty;
   }
}
