/*
 * Plain holder for one animation frame's pixel width and height.
 */
package app.io;

public class Frame 
{
   public int width;
   public int height;
}
