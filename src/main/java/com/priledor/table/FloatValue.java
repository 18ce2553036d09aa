/*
 * CellValue base whose Object-context getValue throws, so it serves only cell properties.
 */
package com.priledor.table;

public abstract class FloatValue extends CellValue {
   @Override
   public float getValue(Object context) {
      throw new UnsupportedOperationException("This value can only be used for a cell property.");
   }
}
