/*
 * Checks how Cell reads sizes, padding and flags through the static WidgetMetrics.instance.
 * setMetrics replaces that instance before each test with one that treats the actor as a Float
 * size, and clearMetrics resets it afterwards. Cell.create fills a cell with shared CellValue
 * defaults, and merge and space change those values in place.
 */
package com.priledor.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class CellTest {
   @Before
   public void setMetrics() {
      // actors are sizes: min = actor, pref = 2 x actor, max = 3 x actor; heights add 1
      WidgetMetrics.instance = new WidgetMetrics() {
         public float getMinWidth(Object actor) { return (Float) actor; }
         public float getMinHeight(Object actor) { return (Float) actor + 1; }
         public float getPrefWidth(Object actor) { return 2 * (Float) actor; }
         public float getPrefHeight(Object actor) { return 2 * (Float) actor + 1; }
         public float getMaxWidth(Object actor) { return 3 * (Float) actor; }
         public float getMaxHeight(Object actor) { return 3 * (Float) actor + 1; }
      };
   }

   @After
   public void clearMetrics() {
      // The instance is static, so it is cleared to keep this stub out of other tests.
      WidgetMetrics.instance = null;
   }

   @Test
   public void createdCellReadsItsActorThroughWidgetMetrics() {
      Cell cell = Cell.create(new Skin());
      cell.actor = 10f;
      assertEquals(10f, cell.minWidthSize.getValue(cell), 0);
      assertEquals(11f, cell.minHeightSize.getValue(cell), 0);
      assertEquals(20f, cell.prefWidthSize.getValue(cell), 0);
      assertEquals(21f, cell.prefHeightSize.getValue(cell), 0);
      assertEquals(30f, cell.maxWidthSize.getValue(cell), 0);
      assertEquals(31f, cell.maxHeightSize.getValue(cell), 0);
      assertEquals(0f, cell.padTopValue.getValue(cell), 0);
      // space(4) sets the paddings to 4, fill sets fillY to 1 and scale sets scaleX to 1; each
      // call returns the cell, so they chain.
      cell.space(4).fill().scale();
      assertEquals(4f, cell.padRightValue.getValue(cell), 0);
      assertEquals(1, (int) cell.fillYValue);
      assertEquals(1f, cell.scaleX, 0);
   }

   @Test
   public void negativeSpaceIsRefusedAndZeroAllowed() {
      Cell cell = Cell.create(new Skin());
      try {
         cell.space(-1);
         fail();
      } catch (IllegalArgumentException expected) {
      }
      // The refused call leaves the padding as the shared zero value, showing nothing was changed
      // before the exception.
      assertSame(CellValue.zero, cell.padTopValue);
      cell.space(0);
      assertEquals(0f, cell.padLeftValue.getValue(cell), 0);
   }

   @Test
   public void mergeKeepsWhatTheArgumentLeavesNull() {
      Cell cell = Cell.create(new Skin()).fill();
      Cell other = new Cell(new Skin());
      other.colspanValue = 2;
      other.padTopValue = new FixedValue(7);
      // Only the fields set on other, colspan 2 and top padding 7, are copied. A null argument
      // changes nothing, so fill and the shared defaults stay.
      cell.merge(other);
      cell.merge(null);
      assertEquals(2, (int) cell.colspanValue);
      assertEquals(7f, cell.padTopValue.getValue(cell), 0);
      assertSame(CellValue.zero, cell.padLeftValue);
      assertSame(CellValue.prefWidth, cell.prefWidthSize);
      assertEquals(1, (int) cell.fillXValue);
      assertEquals(false, cell.wrapValue);
   }

   @Test
   public void valuesOfACellWithoutActorAreZero() {
      Cell cell = Cell.create(new Skin());
      for (CellValue value : new CellValue[] {CellValue.minWidth, CellValue.minHeight, CellValue.prefWidth,
            CellValue.prefHeight, CellValue.maxWidth, CellValue.maxHeight}) {
         // With no actor, every size value reads 0 instead of asking WidgetMetrics.
         assertEquals(0f, value.getValue(cell), 0);
      }
   }

   @Test
   public void actorValueUsedWithoutCellThrows() {
      for (CellValue value : new CellValue[] {CellValue.minWidth, CellValue.minHeight, CellValue.prefWidth,
            CellValue.prefHeight, CellValue.maxWidth, CellValue.maxHeight}) {
         try {
            // A null cell fails with some runtime exception, while an object that is not a Cell is
            // refused with UnsupportedOperationException; only zero accepts any object.
            value.getValue((Cell) null);
            fail();
         } catch (RuntimeException expected) {
         }
         try {
            value.getValue(new Object());
            fail();
         } catch (UnsupportedOperationException expected) {
         }
      }
      assertEquals(0f, CellValue.zero.getValue(new Object()), 0);
   }
}
