/*
 * Wraps one float so that any constant can be used wherever a CellValue is expected.
 */
package com.priledor.table;

/**
 * A constant value, the same with or without a cell.
 */
public class FixedValue extends CellValue {
   private final float value;

   public FixedValue(float value) {
      this.value = value;
   }

   /**
    * The context is ignored, so a null cell gets the same value.
    */
   @Override
   public float getValue(Cell context) {
      return this.value;
   }

   @Override
   public float getValue(Object context) {
      return this.value;
   }
}
