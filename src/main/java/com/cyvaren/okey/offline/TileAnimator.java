package com.cyvaren.okey.offline;

import java.util.List;

public class TileAnimator {
    public TileAnimator(List<Slot> slots, int slotIndex, Tile tile) {
        // Slot 35 takes the tile without a move animation
        if (slotIndex != 35)
            tile.moveTo(slots.get(slotIndex).getPosX(), slots.get(slotIndex).getPosY(), 300, true);
        // The slot counts as full at once, before the move ends.
        slots.get(slotIndex).setEmpty(false);
        slots.get(slotIndex).setTile(tile);
    }
}
