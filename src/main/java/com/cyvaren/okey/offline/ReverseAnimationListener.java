/*
 * Finishes the flip that ReverseTileTask starts. Each arrival of the selected tile runs onArrive,
 * and the handler's animStep tells the first arrival from later ones. On the first arrival it
 * toggles the tile's blank face, reloads its board region and moves it back by offset over 200. On
 * later arrivals it removes itself as the listener.
 */
package com.cyvaren.okey.offline;

class ReverseAnimationListener implements Tile.MoveListener {
	final ReverseTileTask owner;
	final int offset;

	ReverseAnimationListener(ReverseTileTask owner, int offset) {
		this.owner = owner;
		this.offset = offset;
	}

	@Override
	public void onMove(String destination) {
		// do nothing
	}

	@Override
	public void onArrive(String target) {
		// touchUp sets selectedTile to null, so an arrival after release changes nothing.
		if (owner.screen.selectedTile == null) {
			return;
		}

		if (!owner.screen.isValidDrop(owner.screen.selectedTile)) {
			owner.handler.reverseTask.cancel();
			return;
		}
		int animStep = owner.handler.animStep;
		Tile tile = owner.screen.selectedTile;
		if (animStep == 0) {

			if (tile.isBlank()) {
				owner.screen.selectedTile.setBlank(false);
			} else {
				owner.screen.selectedTile.setBlank(true);
			}

			owner.screen.board.loadTileRegion(owner.screen.okeyTile, owner.screen.selectedTile, false);
			// grabOffsetY gets +offset on step 0 and -offset on the next step, so after two
			// arrivals it is back to its starting value.
			owner.screen.grabOffsetY += offset;
			owner.screen.selectedTile.moveTo(owner.screen.selectedTile.getX(), owner.screen.selectedTile.getY() + offset, 200, true);
		} else {
			tile.setListener(null);
			owner.screen.grabOffsetY -= offset;
		}
		owner.handler.animStep++;
		System.out.println("animasyon bitti");
	}

}
