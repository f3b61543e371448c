package com.cyvaren.okey.offline;

import com.cyvaren.okey.offline.menu.GameScreen;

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

	/**
	 * The first arrival ends the lift: flip the face and move back, shifting grabOffsetY to match.
	 * The second arrival detaches the listener and undoes that shift.
	 */
	@Override
	public void onArrive(String target) {
		if (((GameScreen) owner.screen).selectedTile == null) {
			return;
		}

		// A tile that stops being a valid drop ends the flip.
		if (!((GameScreen) owner.screen).isValidDrop(((GameScreen) owner.screen).selectedTile)) {
			owner.handler.reverseTask.cancel();
			return;
		}
		int animStep = owner.handler.animStep;
		Tile tile = ((GameScreen) owner.screen).selectedTile;
		if (animStep == 0) {

			if (tile.isBlank()) {
				((GameScreen) owner.screen).selectedTile.setBlank(false);
			} else {
				((GameScreen) owner.screen).selectedTile.setBlank(true);
			}

			((GameScreen) owner.screen).board.loadTileRegion(((GameScreen) owner.screen).indicatorTile, ((GameScreen) owner.screen).selectedTile, false);
			((GameScreen) owner.screen).grabOffsetY += offset;
			((GameScreen) owner.screen).selectedTile.moveTo(((GameScreen) owner.screen).selectedTile.getX(), ((GameScreen) owner.screen).selectedTile.getY() + offset, 200, true);
		} else {
			tile.setListener(null);
			((GameScreen) owner.screen).grabOffsetY -= offset;
		}
		owner.handler.animStep++;
		System.out.println("animasyon bitti");
	}

}
