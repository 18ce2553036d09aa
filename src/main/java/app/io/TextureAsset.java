/*
 * Loads a texture from an internal file into the inherited target and disposes it on request; a
 * failed load leaves target null instead of throwing, and dispose then does nothing.
 */
package app.io;

import app.graphics.core.TargetHolder;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;

public class TextureAsset extends TargetHolder 
{
   
   public void loadTexture(String filename)
   {
      FileHandle file = Gdx.files.internal(filename);
      try
      {
         target = new  Texture(file);
      } catch (Exception ex)
      {
        target = null;
      }
      
   }
   
   @Override   
   public void dispose()
   {   
      if (target != null)
      {
         ((Texture)target).dispose();
         target = null;
      }
   }

}
