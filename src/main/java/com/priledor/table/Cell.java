/*
 * Holds the layout settings of one table cell and the values resolved from them. Size settings are
 * CellValue objects, while scale, span, fill, wrap, alignment, debug and keep use boxed types so
 * that null means unset. create gives a cell its defaults, copyFrom copies every setting as is,
 * and merge overlays only the settings another cell has set. The padTop, padBottom, spaceLeft and
 * spaceRight floats are separate plain fields that neither copyFrom nor merge touches.
 */
package com.priledor.table;

public class Cell {
   /**
    * Grid coordinates and index are plain fields set from outside; index starts at -1 rather than
    * 0.
    */
   int column;
   int row;
   int index = -1;
   float minWidth;
   float minHeight;
   float prefWidth;
   float prefHeight;
   /**
    * create points these six at the shared CellValue size constants rather than at fixed numbers.
    */
   CellValue minWidthSize;
   CellValue minHeightSize;
   CellValue prefWidthSize;
   CellValue prefHeightSize;
   CellValue maxWidthSize;
   CellValue maxHeightSize;
   /**
    * space sets all four of these padding values; they are distinct from the padTop and padBottom
    * floats below.
    */
   CellValue padTopValue;
   CellValue padLeftValue;
   CellValue padBottomValue;
   CellValue padRightValue;
   CellValue minWidthValue;
   CellValue minHeightValue;
   CellValue prefWidthValue;
   CellValue prefHeightValue;
   /**
    * Boxed so merge can skip a null; a cell built by the constructor alone has every one of these
    * null.
    */
   Float scaleX;
   Float scaleY;
   Integer colspanValue;
   Integer fillXValue;
   Integer fillYValue;
   Boolean wrapValue;
   Integer alignValue;
   Boolean debugValue;
   Boolean keepValue;
   /**
    * Untyped widget object; the size values read it as context.actor and return 0 while it is
    * null.
    */
   Object actor;
   float padTop;
   float padBottom;
   float spaceLeft;
   float spaceRight;
   boolean visible;
   private final Skin skin;

   /**
    * Leaves every setting null, so such a cell changes nothing when passed to merge until fields
    * are set on it.
    */
   Cell(Skin skin) {
      this.skin = skin;
   }

   static Cell create(Skin skin) {
      Cell cell = new Cell(skin);
      cell.minWidthSize = CellValue.minWidth;
      cell.minHeightSize = CellValue.minHeight;
      cell.prefWidthSize = CellValue.prefWidth;
      cell.prefHeightSize = CellValue.prefHeight;
      cell.maxWidthSize = CellValue.maxWidth;
      cell.maxHeightSize = CellValue.maxHeight;
      cell.padTopValue = CellValue.zero;
      cell.padLeftValue = CellValue.zero;
      cell.padBottomValue = CellValue.zero;
      cell.padRightValue = CellValue.zero;
      cell.minWidthValue = CellValue.zero;
      cell.minHeightValue = CellValue.zero;
      cell.prefWidthValue = CellValue.zero;
      cell.prefHeightValue = CellValue.zero;
      // Scale defaults to 0 here, while scale() sets both axes to 1.
      cell.scaleX = 0.0F;
      cell.scaleY = 0.0F;
      // Defaults: a span of one column, no fill on either axis, align value 1 and wrap off.
      cell.colspanValue = 1;
      cell.fillXValue = 0;
      cell.fillYValue = 0;
      cell.wrapValue = false;
      cell.alignValue = 1;
      return cell;
   }

   public Cell space(float space) {
      // Negative space is rejected before any field changes; zero is allowed.
      if (space < 0.0F) {
         throw new IllegalArgumentException("space cannot be < 0.");
      } else {
         // One FixedValue is shared by all four sides, so space(4) gives top, left, bottom and
         // right the same object holding 4.
         FixedValue fixed = new FixedValue(space);
         this.padTopValue = fixed;
         this.padLeftValue = fixed;
         this.padBottomValue = fixed;
         this.padRightValue = fixed;
         return this;
      }
   }

   public Object getActor() {
      return this.actor;
   }

   /**
    * Copies every setting including nulls, so the target matches the source exactly, unlike merge;
    * actor, position, index, visibility and the plain floats are not copied.
    */
   void copyFrom(Cell cell) {
      this.minWidthSize = cell.minWidthSize;
      this.minHeightSize = cell.minHeightSize;
      this.prefWidthSize = cell.prefWidthSize;
      this.prefHeightSize = cell.prefHeightSize;
      this.maxWidthSize = cell.maxWidthSize;
      this.maxHeightSize = cell.maxHeightSize;
      this.padTopValue = cell.padTopValue;
      this.padLeftValue = cell.padLeftValue;
      this.padBottomValue = cell.padBottomValue;
      this.padRightValue = cell.padRightValue;
      this.minWidthValue = cell.minWidthValue;
      this.minHeightValue = cell.minHeightValue;
      this.prefWidthValue = cell.prefWidthValue;
      this.prefHeightValue = cell.prefHeightValue;
      this.scaleX = cell.scaleX;
      this.scaleY = cell.scaleY;
      this.colspanValue = cell.colspanValue;
      this.fillXValue = cell.fillXValue;
      this.fillYValue = cell.fillYValue;
      this.wrapValue = cell.wrapValue;
      this.alignValue = cell.alignValue;
      this.debugValue = cell.debugValue;
      this.keepValue = cell.keepValue;
   }

   public Cell scale() {
      this.scaleX = 1.0F;
      this.scaleY = 1.0F;
      return this;
   }

   public void setSpaceLeft(float spaceLeft) {
      this.spaceLeft = spaceLeft;
   }

   /**
    * Takes each setting from the given cell only when it is non-null, and a null cell changes
    * nothing. For example, merging a cell whose only set field is colspanValue = 2 changes just
    * the span.
    */
   void merge(Cell cell) {
      if (cell != null) {
         if (cell.minWidthSize != null) {
            this.minWidthSize = cell.minWidthSize;
         }

         if (cell.minHeightSize != null) {
            this.minHeightSize = cell.minHeightSize;
         }

         if (cell.prefWidthSize != null) {
            this.prefWidthSize = cell.prefWidthSize;
         }

         if (cell.prefHeightSize != null) {
            this.prefHeightSize = cell.prefHeightSize;
         }

         if (cell.maxWidthSize != null) {
            this.maxWidthSize = cell.maxWidthSize;
         }

         if (cell.maxHeightSize != null) {
            this.maxHeightSize = cell.maxHeightSize;
         }

         if (cell.padTopValue != null) {
            this.padTopValue = cell.padTopValue;
         }

         if (cell.padLeftValue != null) {
            this.padLeftValue = cell.padLeftValue;
         }

         if (cell.padBottomValue != null) {
            this.padBottomValue = cell.padBottomValue;
         }

         if (cell.padRightValue != null) {
            this.padRightValue = cell.padRightValue;
         }

         if (cell.minWidthValue != null) {
            this.minWidthValue = cell.minWidthValue;
         }

         if (cell.minHeightValue != null) {
            this.minHeightValue = cell.minHeightValue;
         }

         if (cell.prefWidthValue != null) {
            this.prefWidthValue = cell.prefWidthValue;
         }

         if (cell.prefHeightValue != null) {
            this.prefHeightValue = cell.prefHeightValue;
         }

         if (cell.scaleX != null) {
            this.scaleX = cell.scaleX;
         }

         if (cell.scaleY != null) {
            this.scaleY = cell.scaleY;
         }

         if (cell.colspanValue != null) {
            this.colspanValue = cell.colspanValue;
         }

         if (cell.fillXValue != null) {
            this.fillXValue = cell.fillXValue;
         }

         if (cell.fillYValue != null) {
            this.fillYValue = cell.fillYValue;
         }

         if (cell.wrapValue != null) {
            this.wrapValue = cell.wrapValue;
         }

         if (cell.alignValue != null) {
            this.alignValue = cell.alignValue;
         }

         if (cell.debugValue != null) {
            this.debugValue = cell.debugValue;
         }

         if (cell.keepValue != null) {
            this.keepValue = cell.keepValue;
         }
      }
   }

   /**
    * Sets fill to 1 on both axes, against the 0 defaults from create.
    */
   public Cell fill() {
      this.fillXValue = 1;
      this.fillYValue = 1;
      return this;
   }

   public void setSpaceRight(float spaceRight) {
      this.spaceRight = spaceRight;
   }

   public void setPadTop(float padTop) {
      this.padTop = padTop;
   }

   /**
    * An unset wrap reads as false.
    */
   public boolean isWrap() {
      return this.wrapValue != null && this.wrapValue;
   }

   public float getSpaceLeft() {
      return this.spaceLeft;
   }

   public void setPadBottom(float padBottom) {
      this.padBottom = padBottom;
   }

   public float getSpaceRight() {
      return this.spaceRight;
   }

   public float getPadTop() {
      return this.padTop;
   }

   public float getPadBottom() {
      return this.padBottom;
   }

   /**
    * visible is a primitive, so it starts false, and neither copyFrom nor merge changes it.
    */
   public boolean isVisible() {
      return this.visible;
   }
}
