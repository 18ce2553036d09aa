/*
 * Holds a mutable pair of float coordinates, readable through public fields or accessors; the
 * no-argument constructor leaves both at zero.
 */
package app.geom;

public class Point
{
   public float x;
   public float y;

   public Point()
   {
   }

   public Point(float px, float py)
   {
      this.x = px;
      this.y = py;
   }

   public float getX()
   {
      return this.x;
   }

   public void setX(float x)
   {
      this.x = x;
   }

   public float getY()
   {
      return this.y;
   }

   public void setY(float y)
   {
      this.y = y;
   }
}
