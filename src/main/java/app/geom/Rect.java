/*
 * Stores a rectangle as its four edges plus width and height, with some setters keeping edge and
 * size in step.
 */
package app.geom;

public class Rect
{
   protected float left;
   protected float top;
   protected float right;
   protected float bottom;
   protected float width;
   protected float height;

   public Rect()
   {
   }

   public Rect(float l, float t, float w, float h)
   {
      left = l;
      top = t;
      right = l + w;
      bottom = t + h;
      width = w;
      height = h;
   }

   public float getRight()
   {
      return right;
   }

   /**
    * Width follows from the current left, so left must be set before right.
    */
   public void setRight(float r)
   {
      right = r;
      width = r - left;
   }

   public float getBottom()
   {
      return bottom;
   }

   /**
    * Height follows from the current top, so top must be set before bottom.
    */
   public void setBottom(float b)
   {
      bottom = b;
      height = b - top;
   }

   public float getLeft()
   {
      return left;
   }

   /**
    * Moves only the left edge; right and width keep their values.
    */
   public void setLeft(float l)
   {
      left = l;
   }

   public float getTop()
   {
      return top;
   }

   public void setTop(float t)
   {
      top = t;
   }

   public float getWidth()
   {
      return width;
   }

   /**
    * Right follows from the current left; for example, left 5 and width 10 give right 15.
    */
   public void setWidth(float w)
   {
      width = w;
      right = left + w;
   }

   public float getHeight()
   {
      return height;
   }

   public void setHeight(float h)
   {
      height = h;
      bottom = top + h;
   }
}
