/*
 * Holds a read-only width and height as floats, both zero when built without arguments.
 */
package app.geom;

public class Size
{
   private float width = 0;
   private float height = 0;

   public Size()
   {
   }

   public Size(float w, float h)
   {
      this.width = w;
      this.height = h;
   }

   public float getWidth()
   {
      return this.width;
   }

   public float getHeight()
   {
      return this.height;
   }
}
