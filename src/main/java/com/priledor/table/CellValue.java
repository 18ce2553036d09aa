/*
 * Defines a cell setting as an object with two getValue overloads, plus shared constants for zero
 * and for the actor's min, pref and max sizes.
 */
package com.priledor.table;

/**
 * The value of a cell setting, read for a cell or, where a value allows it, for any other object.
 */
public abstract class CellValue {
   public static final CellValue zero = new ZeroValue();
   public static final CellValue minWidth = new MinWidthValue();
   public static final CellValue minHeight = new MinHeightValue();
   public static final CellValue prefWidth = new PrefWidthValue();
   public static final CellValue prefHeight = new PrefHeightValue();
   public static final CellValue maxWidth = new MaxWidthValue();
   public static final CellValue maxHeight = new MaxHeightValue();

   /**
    * Java picks the overload by the argument's static type: a Cell variable calls this one, while
    * a cell held as an Object calls the other.
    */
   public abstract float getValue(Cell context);

   public abstract float getValue(Object context);
}
