/*
 * Reads the cell actor's preferred width through WidgetMetrics; a null cell throws, and a cell
 * without an actor yields 0.
 */
package com.priledor.table;

final class PrefWidthValue extends FloatValue {
   @Override
   public float getValue(Cell context) {
      if (context == null) {
         throw new RuntimeException("prefWidth can only be set on a cell property.");
      } else {
         Object actor = context.actor;
         return actor == null ? 0.0F : WidgetMetrics.instance.getPrefWidth(actor);
      }
   }
}
