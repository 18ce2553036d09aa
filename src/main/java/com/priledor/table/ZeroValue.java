/*
 * Constant zero for both cell and generic contexts, overriding the throwing FloatValue version.
 */
package com.priledor.table;

final class ZeroValue extends FloatValue {
   @Override
   public float getValue(Cell context) {
      return 0.0F;
   }

   @Override
   public float getValue(Object context) {
      return 0.0F;
   }
}
