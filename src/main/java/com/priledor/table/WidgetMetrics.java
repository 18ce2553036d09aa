/*
 * Six measuring hooks, each taking an actor as a plain Object and returning a float size.
 */
package com.priledor.table;

/**
 * Measures actors for the cell values. The library's caller implements it and sets instance.
 */
public abstract class WidgetMetrics {
   /**
    * A single shared slot: setting it replaces the metrics for every cell at once, and reads made
    * before it is set find null.
    */
   public static WidgetMetrics instance;

   public abstract float getMinWidth(Object actor);

   public abstract float getMinHeight(Object actor);

   public abstract float getPrefWidth(Object actor);

   public abstract float getPrefHeight(Object actor);

   public abstract float getMaxWidth(Object actor);

   public abstract float getMaxHeight(Object actor);
}
