/*
 * Keeps colliders in load order. It builds a lookup from each name to its first collider, and from
 * each type to a nested list of the colliders with that type.
 */
package app.layout;

import app.prefs.Preferences2;
import app.queue.ObjectList;
import app.queue.ObjectMap;

public class ColliderList
{
   private ObjectList colliders = new ObjectList();
   /**
    * Stays null until buildIndex runs; a non-null value marks the index as built.
    */
   private ObjectMap byName;
   private ObjectMap byType = new ObjectMap();

   public int getCount()
   {
      return this.colliders.size();
   }

   public Collider getCollider(int index)
   {
      return (Collider)this.colliders.get(index);
   }

   public void add(Collider collider)
   {
      this.colliders.add(collider);
   }

   public void load(Preferences2 preferences)
   {
      // A table without "cldcount" leaves the current colliders untouched.
      if (!preferences.contains("cldcount"))
      {
         return;
      }
      int collisionCount = preferences.getInt("cldcount");
      this.colliders.clear();
      for (int n = 0; n < collisionCount; n++)
      {
         Collider collider = new Collider();
         collider.load(n, preferences);
         this.colliders.add(collider);
      }
      this.buildIndex();
   }

   // Builds the lookups by name (first one wins) and by type; only done once.
   public void buildIndex()
   {
      if (this.byName != null)
      {
         return;
      }
      this.byName = new ObjectMap();
      for (int n = 0; n < this.colliders.size(); n++)
      {
         Collider collider = (Collider)this.colliders.get(n);
         if (!this.byName.containsKey(collider.getName()))
         {
            this.byName.put(collider.getName(), collider);
         }
         // Each type gets its own ColliderList the first time it is seen; for example, types 2, 5,
         // 2 yield two nested lists, and the type-2 list holds two colliders.
         ColliderList collisionList = (ColliderList)this.byType.get(collider.getType());
         if (collisionList == null)
         {
            collisionList = new ColliderList();
            this.byType.put(collider.getType(), collisionList);
         }
         collisionList.add(collider);
      }
   }
}
