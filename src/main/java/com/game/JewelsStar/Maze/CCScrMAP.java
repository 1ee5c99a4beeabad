/*
 * Keeps the background tile layer of a 14-by-7 jewel board: per-cell layer counts with lock and
 * ice flags, a sprite frame per cell, and a horizontal slide-in offset. InitSCRMap fills the grids
 * for the current game type and level and starts the slide, after which InitScrAttr can post lock
 * and ice messages for the loaded cells. Each frame Main advances the slide and eases frames
 * toward their layer, and ShowSCRMap draws them. Game code lowers layers with SubLayer and marks
 * neighbours' locks and ice as cleared with ClearSCRAttr, while the getCellValid_ methods find the
 * outermost non-empty cells.
 */
package com.game.JewelsStar.Maze;

import com.game.JewelsStar.CCGameRenderer;
import com.game.JewelsStar.Data.CCGlobal;
import com.game.JewelsStar.Data.CCWorldAData;
import com.game.JewelsStar.Data.CCWorldBData;
import com.game.JewelsStar.Data.CCWorldCData;
import com.game.JewelsStar.Data.CCWorldDData;
import com.game.JewelsStar.Function.CCPUB;
import com.rabbit.gbd.Gbd;

public class CCScrMAP {
   /**
    * Active board size, copied from CCJewelsMAP in InitSCRMap; every loop here stops at these, so
    * they must not exceed the 14 rows and 7 columns of the grids.
    */
   public static int mapWidth = 0;
   public static int mapHeight = 0;
   /**
    * Set only while ShowSCRMap is drawing in game state 6.
    */
   public static boolean spriteVisible = false;
   /**
    * Slide offset added to every drawn cell; it starts at 360 and eases to 0, while offsetY stays
    * 0.
    */
   private static int offsetX = 0;
   private static int offsetY = 0;
   private static int moveFrames = 0;
   private static boolean moving = false;
   // Per-cell attributes: low byte is the layer count, 0x100 lock, 0x200 lock cleared, 0x400 ice, 0x800 ice cleared
   public static int[][] attrs = null;
   /**
    * Index into spriteFrames for each cell. CtrlSCRFRM only ever lowers it toward the layer's
    * target, so after a layer is removed the cell plays the frames between the old and new target.
    */
   public static int[][] frames = null;
   /**
    * Per-cell elapsed-time accumulators; a frame step happens each time one passes 3.
    */
   public static int[][] timers = null;
   /**
    * Forty frames, ten per layer: layer n rests on index n*10-1 (9, 19, 29, 39), so a layer above
    * 4 would index past the end.
    */
   public static final int[] spriteFrames = new int[]{
      202,
      202,
      202,
      202,
      202,
      202,
      202,
      202,
      202,
      202,
      202,
      203,
      204,
      205,
      206,
      201,
      200,
      199,
      198,
      197,
      197,
      198,
      199,
      200,
      201,
      196,
      195,
      194,
      193,
      192,
      192,
      193,
      194,
      195,
      196,
      191,
      190,
      189,
      188,
      187
   };
   /**
    * Counts SubLayer calls in a row that hit a cell already at one layer; it is shared by all
    * cells.
    */
   private static int idleCounter = 0;

   static {
      // Fixed size; mapHeight and mapWidth choose how much is used.
      attrs = new int[14][7];
      frames = new int[14][7];
      timers = new int[14][7];
   }

   /**
    * Marks lock and ice as cleared on the four orthogonal neighbours, not on the cell itself;
    * neighbours off the board are skipped by the bounds check in setClearAttrFlag.
    */
   public static void ClearSCRAttr(int row, int col) {
      setClearAttrFlag(row + 1, col);
      setClearAttrFlag(row - 1, col);
      setClearAttrFlag(row, col + 1);
      setClearAttrFlag(row, col - 1);
   }

   /**
    * Same as clrCellAttr with the arguments in another order; removes the given bits, leaving the
    * layer count unless bits below 256 are passed.
    */
   public static void ClearScrAttr(int row, int col, int flags) {
      attrs[row][col] &= ~flags;
   }

   // Steps each cell's frame down towards the frame of its current layer
   private static void CtrlSCRFRM() {
      for(int row = 0; row < mapHeight; ++row) {
         for(int col = 0; col < mapWidth; ++col) {
            // Empty cells are never animated or drawn.
            if (attrs[row][col] != 0) {
               int targetFrame = GetCurLayerFRM(attrs[row][col] & 255);
               if (frames[row][col] > targetFrame) {
                  // Steps are paced by elapsed time rather than by call count.
                  timers[row][col] += CCPUB.getDeltaTime_H(1);
                  if (timers[row][col] > 3) {
                     timers[row][col] = 0;
                     --frames[row][col];
                  }
               }
            }
         }
      }

   }

   /**
    * Target frame for a layer count: 2 gives 19, 1 gives 9, and 0 gives 0.
    */
   public static int GetCurLayerFRM(int layer) {
      return layer == 0 ? 0 : layer * 10 - 1;
   }

   /**
    * Starts the board off to the right; MoveCtrl slides it back to 0.
    */
   public static void InitMove() {
      moving = true;
      offsetX = 360;
      offsetY = 0;
      moveFrames = 32;
   }

   public static void InitSCRMap() {
      mapWidth = CCJewelsMAP.cols;
      mapHeight = CCJewelsMAP.rows;
      // Type 1 loads each cell from the current world's level table; types 2 and 3 give every cell
      // one plain layer; any other type leaves the grids as they were.
      switch(CCGlobal.gameType) {
      case 1:
         int attr = 0;
         int layer = 0;

         for(int row = 0; row < mapHeight; ++row) {
            for(int col = 0; col < mapWidth; ++col) {
               switch(CCGlobal.currentWorld) {
               case 1:
                  // The low byte is the starting layer, which sets the first frame; attrs keeps
                  // the whole value with its flag bits.
                  layer = CCWorldAData.levels[CCGlobal.levelIndex][row][col] & 255;
                  attr = CCWorldAData.levels[CCGlobal.levelIndex][row][col];
                  break;
               case 2:
                  layer = CCWorldBData.levels[CCGlobal.levelIndex][row][col] & 255;
                  attr = CCWorldBData.levels[CCGlobal.levelIndex][row][col];
                  break;
               case 3:
                  layer = CCWorldCData.levels[CCGlobal.levelIndex][row][col] & 255;
                  attr = CCWorldCData.levels[CCGlobal.levelIndex][row][col];
                  break;
               case 4:
                  layer = CCWorldDData.levels[CCGlobal.levelIndex][row][col] & 255;
                  attr = CCWorldDData.levels[CCGlobal.levelIndex][row][col];
               }

               attrs[row][col] = attr;
               frames[row][col] = GetCurLayerFRM(layer);
               timers[row][col] = 0;
            }
         }
         break;
      case 2:
         for(int row = 0; row < mapHeight; ++row) {
            for(int col = 0; col < mapWidth; ++col) {
               attrs[row][col] = 1;
               frames[row][col] = GetCurLayerFRM(1);
               timers[row][col] = 0;
            }
         }
         break;
      case 3:
         for(int row = 0; row < mapHeight; ++row) {
            for(int col = 0; col < mapWidth; ++col) {
               attrs[row][col] = 1;
               frames[row][col] = GetCurLayerFRM(1);
               timers[row][col] = 0;
            }
         }
      }

      // The slide starts for every game type, including ones that left the grids untouched.
      InitMove();
   }

   /**
    * Posts message 40 with code 49 for each locked cell and code 50 for each ice cell, giving row,
    * column and the cell's centre; it needs attrs already filled by InitSCRMap.
    */
   public static void InitScrAttr() {
      for(int row = 0; row < mapHeight; ++row) {
         for(int col = 0; col < mapWidth; ++col) {
            int attr = attrs[row][col];
            if ((attr & 256) == 256) {
               CCGameRenderer.messageManager.postMessage(40, 49, row, col, CCJewelsMAP.getCell_CenterX(col), CCJewelsMAP.getCell_CenterY(row));
            }

            if ((attr & 1024) == 1024) {
               CCGameRenderer.messageManager.postMessage(40, 50, row, col, CCJewelsMAP.getCell_CenterX(col), CCJewelsMAP.getCell_CenterY(row));
            }
         }
      }

   }

   /**
    * True when exactly one layer remains, whatever flags are set.
    */
   public static boolean IsOpenedLayer(int row, int col) {
      return getCurLayer(row, col) == 1;
   }

   /**
    * True only if every cell is empty or exactly one layer with no flags, so a locked one-layer
    * cell (0x101) makes it false; an empty board returns true.
    */
   public static boolean IsSCRMapAllOpen() {
      boolean allOpen = false;

      for(int row = 0; row < mapHeight; ++row) {
         for(int col = 0; col < mapWidth; ++col) {
            if (attrs[row][col] != 0 && attrs[row][col] != 1) {
               return allOpen;
            }
         }
      }

      return true;
   }

   public static boolean IsScrIce(int row, int col) {
      return (attrs[row][col] & 1024) == 1024;
   }

   public static boolean IsScrLock(int row, int col) {
      return (attrs[row][col] & 256) == 256;
   }

   public static boolean IsScrNULL(int row, int col) {
      return attrs[row][col] == 0;
   }

   /**
    * True when every row of the column is empty.
    */
   public static boolean IsScrNULL_C(int col) {
      boolean empty = false;

      for(int row = 0; row < mapHeight; ++row) {
         if (attrs[row][col] != 0) {
            return empty;
         }
      }

      empty = true;
      return empty;
   }

   /**
    * Slide first, then frame easing, once per game frame.
    */
   public static void Main() {
      MoveCtrl();
      CtrlSCRFRM();
   }

   private static void MoveCtrl() {
      if (moving) {
         // At an unscaled 10 per call, the slide from 360 takes 36 calls.
         offsetX -= CCPUB.getDeltaTime_H(10);
         if (offsetX < 0) {
            offsetX = 0;
            // After reaching 0 the slide still reports moving for 32 more calls, each of which
            // pushes below 0 and clamps again.
            if (--moveFrames == 0) {
               moving = false;
            }
         }
      }

   }

   public static void ShowSCRMap() {
      spriteVisible = false;
      if (CCGlobal.gameState == 6) {
         spriteVisible = true;

         for(int row = 0; row < mapHeight; ++row) {
            for(int col = 0; col < mapWidth; ++col) {
               if (attrs[row][col] != 0) {
                  // Sprite for the cell's current frame at its centre, shifted by the global map
                  // offset and the slide offset.
                  Gbd.canvas.writeSprite(
                     spriteFrames[frames[row][col]],
                     CCJewelsMAP.getCell_CenterX(col) + CCGlobal.mapOffsetX + offsetX,
                     CCJewelsMAP.getCell_CenterY(row) + CCGlobal.mapOffsetY + offsetY,
                     0
                  );
               }
            }
         }
      }

   }

   // Removes one layer from the cell; a cell never drops below one layer
   public static void SubLayer(int row, int col) {
      // Result when the cell is already at or below one layer.
      int newLayer = 1;
      if (attrs[row][col] != 0) {
         int layer = getCurLayer(row, col) - 1;
         // A cell at one layer, or a flag-only cell with layer 0, is set to one layer and the
         // count rises; the 21st such hit in a row calls setMakeRanThunder(1) and restarts the
         // count, while a real removal resets it.
         if (layer < 1) {
            if (++idleCounter > 20) {
               idleCounter = 0;
               CCJewelsMAP.setMakeRanThunder(1);
            }
         } else {
            idleCounter = 0;
            newLayer = layer;
         }

         // Masking with -256 clears only the low byte, so lock, ice and their cleared bits
         // survive.
         attrs[row][col] &= -256;
         attrs[row][col] |= newLayer;
      }

   }

   public static void clrCellAttr(int flags, int row, int col) {
      attrs[row][col] &= ~flags;
   }

   /**
    * True only if all requested bits are set.
    */
   public static boolean getCellAttr(int flags, int row, int col) {
      return (attrs[row][col] & flags) == flags;
   }

   /**
    * Lowest non-empty row in the column, scanning bottom up; an all-empty column gives mapHeight -
    * 1.
    */
   public static int getCellValid_D(int col) {
      int fallback = mapHeight - 1;
      int row;

      for(int i = 0; i < mapHeight; ++i) {
         row = mapHeight - i - 1;
         if (!IsScrNULL(row, col)) {
            return row;
         }
      }

      row = fallback;
      return row;
   }

   /**
    * Leftmost non-empty column in the row; an all-empty row gives 0.
    */
   public static int getCellValid_L(int row) {
      int col = 0;

      while(true) {
         if (col >= mapWidth) {
            col = 0;
            break;
         }

         if (!IsScrNULL(row, col)) {
            break;
         }

         ++col;
      }

      return col;
   }

   /**
    * Rightmost non-empty column in the row; an all-empty row gives mapWidth - 1.
    */
   public static int getCellValid_R(int row) {
      int fallback = mapWidth - 1;
      int col;

      for(int i = 0; i < mapWidth; ++i) {
         col = mapWidth - i - 1;
         if (!IsScrNULL(row, col)) {
            return col;
         }
      }

      col = fallback;
      return col;
   }

   /**
    * Topmost non-empty row in the column; an all-empty column gives 0.
    */
   public static int getCellValid_U(int col) {
      int row = 0;

      while(true) {
         if (row >= mapHeight) {
            row = 0;
            break;
         }

         if (!IsScrNULL(row, col)) {
            break;
         }

         ++row;
      }

      return row;
   }

   private static int getCurLayer(int row, int col) {
      return attrs[row][col] & 255;
   }

   /**
    * Game type 2 never reports the slide as running.
    */
   public static boolean getMoveFlag() {
      return CCGlobal.gameType == 2 ? false : moving;
   }

   public static int getSefOff_X() {
      return offsetX;
   }

   public static int getSefOff_Y() {
      return offsetY;
   }

   // Marks lock and ice on the given cell as cleared
   private static void setClearAttrFlag(int row, int col) {
      // Sets each cleared bit beside the original flag without removing it, so IsScrLock and
      // IsScrIce stay true until the flags are cleared separately.
      if (row >= 0 && row < mapHeight && col >= 0 && col < mapWidth) {
         if (getCellAttr(256, row, col)) {
            attrs[row][col] |= 512;
         }

         if (getCellAttr(1024, row, col)) {
            attrs[row][col] |= 2048;
         }
      }

   }
}
