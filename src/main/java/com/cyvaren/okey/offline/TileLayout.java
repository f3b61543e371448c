/*
 * Fills a list with 38 slots and gives each a screen position scaled from the screen size. Slots 0
 * to 15 and 16 to 31 form two rows of sixteen evenly spaced columns, 32 to 35 are four single
 * spots placed by width and height fractions, and 36 and 37 stand side by side. Every coordinate
 * is truncated to an int.
 */
package com.cyvaren.okey.offline;

import java.util.List;

public class TileLayout {
		
	public TileLayout(int screenWidth, int screenHeight, List<Slot> slots) {

        // Slots are appended but read back by index 0 to 37, so the list has to be empty on entry
        // or earlier entries get these positions.
        for (int i = 0; i < 38; i++) {
            slots.add(new Slot());
        }


        // With width 1615, (int)(1615 / 16.15) = 100, so column 15 of each row sits at x = 1500;
        // with height 600, yOffset is 100.
        int xOffset = (int) (screenWidth/16.15);
        int yOffset = screenHeight /6;

        //ÜST QUEUE
        slots.get(0).setPosX(0);
        // Every slot from 0 to 15 shares y = yOffset * 4, which is 400 at height 600.
        slots.get(0).setPosY(yOffset*4);
        // Only slots 0, 1, 14, 15, 16, 17, 30 and 31 are set unmarked here; the rest keep whatever
        // a new Slot starts with.
        slots.get(0).setMarked(false);

        slots.get(1).setPosX(xOffset);
        slots.get(1).setPosY(yOffset*4);
        slots.get(1).setMarked(false);

        slots.get(2).setPosX(xOffset*2);
        slots.get(2).setPosY(yOffset*4);

        slots.get(3).setPosX(xOffset*3);
        slots.get(3).setPosY(yOffset*4);

        slots.get(4).setPosX(xOffset*4);
        slots.get(4).setPosY(yOffset*4);

        slots.get(5).setPosX(xOffset*5);
        slots.get(5).setPosY(yOffset*4);

        slots.get(6).setPosX(xOffset*6);
        slots.get(6).setPosY(yOffset*4);

        slots.get(7).setPosX(xOffset*7);
        slots.get(7).setPosY(yOffset*4);

        slots.get(8).setPosX(xOffset*8);
        slots.get(8).setPosY(yOffset*4);

        slots.get(9).setPosX(xOffset*9);
        slots.get(9).setPosY(yOffset*4);

        slots.get(10).setPosX(xOffset*10);
        slots.get(10).setPosY(yOffset*4);

        slots.get(11).setPosX(xOffset*11);
        slots.get(11).setPosY(yOffset*4);

        slots.get(12).setPosX(xOffset*12);
        slots.get(12).setPosY(yOffset*4);

        slots.get(13).setPosX(xOffset*13);
        slots.get(13).setPosY(yOffset*4);

        slots.get(14).setPosX(xOffset*14);
        slots.get(14).setPosY(yOffset*4);
        slots.get(14).setMarked(false);

        slots.get(15).setPosX(xOffset*15);
        slots.get(15).setPosY(yOffset*4);
        slots.get(15).setMarked(false);

        //ALT QUEUE
        slots.get(16).setPosX(xOffset*0);
        // The second row's y does not use yOffset: at height 600, (int)(600 / 6.05 * 5) = 495, not
        // 500.
        slots.get(16).setPosY((int)(screenHeight/6.05*5));
        slots.get(16).setMarked(false);

        slots.get(17).setPosX(xOffset*1);
        slots.get(17).setPosY((int)(screenHeight/6.05*5));
        slots.get(17).setMarked(false);
        slots.get(18).setPosX(xOffset*2);
        slots.get(18).setPosY((int)(screenHeight/6.05*5));

        slots.get(19).setPosX(xOffset*3);
        slots.get(19).setPosY((int)(screenHeight/6.05*5));

        slots.get(20).setPosX(xOffset*4);
        slots.get(20).setPosY((int)(screenHeight/6.05*5));

        slots.get(21).setPosX(xOffset*5);
        slots.get(21).setPosY((int)(screenHeight/6.05*5));

        slots.get(22).setPosX(xOffset*6);
        slots.get(22).setPosY((int)(screenHeight/6.05*5));

        slots.get(23).setPosX(xOffset*7);
        slots.get(23).setPosY((int)(screenHeight/6.05*5));

        slots.get(24).setPosX(xOffset*8);
        slots.get(24).setPosY((int)(screenHeight/6.05*5));

        slots.get(25).setPosX(xOffset*9);
        slots.get(25).setPosY((int)(screenHeight/6.05*5));

        slots.get(26).setPosX(xOffset*10);
        slots.get(26).setPosY((int)(screenHeight/6.05*5));

        slots.get(27).setPosX(xOffset*11);
        slots.get(27).setPosY((int)(screenHeight/6.05*5));

        slots.get(28).setPosX(xOffset*12);
        slots.get(28).setPosY((int)(screenHeight/6.05*5));

        slots.get(29).setPosX(xOffset*13);
        slots.get(29).setPosY((int)(screenHeight/6.05*5));

        slots.get(30).setPosX(xOffset*14);
        slots.get(30).setPosY((int)(screenHeight/6.05*5));
        slots.get(30).setMarked(false);

        slots.get(31).setPosX(xOffset*15);
        slots.get(31).setPosY((int)(screenHeight/6.05*5));
        slots.get(31).setMarked(false);

        // Slots 32 and 33 share one x, 34 and 35 another, while 32 and 35 share a y, as do 33 and
        // 34; at 1615 by 600, slot 32 lands at (1307, 255).
        slots.get(32).setPosX((int) (screenWidth * 0.809689));
        slots.get(32).setPosY((int) (screenHeight * 0.426));

        slots.get(33).setPosX((int) (screenWidth * 0.809689));
        slots.get(33).setPosY((int) (screenHeight * 0.0883));

        slots.get(34).setPosX((int) (screenWidth * 0.12405));
        slots.get(34).setPosY((int) (screenHeight * 0.0883));

        slots.get(35).setPosX((int) (screenWidth * 0.12405));
        slots.get(35).setPosY((int) (screenHeight * 0.426));

        // Their y is yOffset scaled rather than a fraction of the height: at 1615 by 600 they land
        // at (693, 157) and (797, 156).
        slots.get(36).setPosX((int) (screenWidth * 0.429625));
        slots.get(36).setPosY((int) (yOffset * 1.57));

        slots.get(37).setPosX((int) (screenWidth * 0.49375));
        slots.get(37).setPosY((int) (yOffset * 1.565));
	}
}
