/*
 * Runs the table library once with console output. It installs metrics that size an actor from its
 * text length, then prints a fresh cell's defaults, the sizes measured for its actor, the fields
 * after chained setters, and the results of merge, copyFrom and a cell with no actor.
 */
package com.priledor.table;

/**
 * The library's short example (see README): a caller's WidgetMetrics that measures text labels,
 * then cells made, set, merged and copied, with their values printed.
 */
public class TableExample {
   public static void main(String[] args) {
      // Must be set before any size is read for a cell holding an actor, because the measurements
      // come from this instance. For "Play" (four characters) it gives min 32 by 16, pref 40 by 20
      // and max 80 by 40.
      WidgetMetrics.instance = new WidgetMetrics() {
         public float getMinWidth(Object actor) { return 8 * actor.toString().length(); }
         public float getMinHeight(Object actor) { return 16; }
         public float getPrefWidth(Object actor) { return 10 * actor.toString().length(); }
         public float getPrefHeight(Object actor) { return 20; }
         public float getMaxWidth(Object actor) { return 20 * actor.toString().length(); }
         public float getMaxHeight(Object actor) { return 40; }
      };
      Skin skin = new Skin();
      Cell cell = Cell.create(skin);
      cell.actor = "Play";
      System.out.println("defaults: scale " + cell.scaleX + "x" + cell.scaleY + ", fill " + cell.fillXValue + "/"
            + cell.fillYValue + ", colspan " + cell.colspanValue + ", wrap " + cell.isWrap() + ", pad "
            + cell.padTopValue.getValue(cell));
      System.out.println("actor \"Play\": min " + CellValue.minWidth.getValue(cell) + "x"
            + CellValue.minHeight.getValue(cell) + ", pref " + CellValue.prefWidth.getValue(cell) + "x"
            + CellValue.prefHeight.getValue(cell) + ", max " + CellValue.maxWidth.getValue(cell) + "x"
            + CellValue.maxHeight.getValue(cell));
      cell.space(5).fill().scale();
      System.out.println("after space(5).fill().scale(): pad " + cell.padTopValue.getValue(cell) + "/"
            + cell.padLeftValue.getValue(cell) + "/" + cell.padBottomValue.getValue(cell) + "/"
            + cell.padRightValue.getValue(cell) + ", fill " + cell.fillXValue + "/" + cell.fillYValue + ", scale "
            + cell.scaleX + "x" + cell.scaleY);
      // Built with the constructor rather than Cell.create, and only colspan and padTop are set on
      // it.
      Cell overlay = new Cell(skin);
      overlay.colspanValue = 3;
      overlay.padTopValue = new FixedValue(12);
      // merge and copyFrom receive the same overlay, so the two prints show side by side how each
      // treats the fields the overlay leaves unset.
      Cell merged = Cell.create(skin);
      merged.merge(overlay);
      System.out.println("merge (colspan 3, padTop 12, rest null): colspan " + merged.colspanValue + ", padTop "
            + merged.padTopValue.getValue(merged) + ", fill " + merged.fillXValue + ", wrap " + merged.wrapValue);
      Cell copy = Cell.create(skin);
      copy.copyFrom(overlay);
      System.out.println("copyFrom (same overlay): colspan " + copy.colspanValue + ", padTop "
            + copy.padTopValue.getValue(copy) + ", fill " + copy.fillXValue + ", wrap " + copy.wrapValue);
      // No actor is assigned, so the print shows what the pref values give when there is nothing
      // to measure.
      Cell empty = Cell.create(skin);
      System.out.println("cell without actor: pref " + CellValue.prefWidth.getValue(empty) + "x" + CellValue.prefHeight.getValue(empty));
   }
}
