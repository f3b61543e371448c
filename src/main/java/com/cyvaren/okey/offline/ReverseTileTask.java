/*
 * Timer task that TableTouchHandler schedules 0.6 seconds after a grabbed tile passes isValidDrop.
 * run resets animStep, shifts the selected tile's y by minus offset over 200 and attaches a
 * ReverseAnimationListener to finish the flip.
 */
package com.cyvaren.okey.offline;

import com.badlogic.gdx.utils.Timer;
import com.cyvaren.okey.offline.menu.GameScreen;

class ReverseTileTask extends Timer.Task {

	final GameScreen screen;
	final TableTouchHandler handler;

	ReverseTileTask(TableTouchHandler handler, GameScreen screen) {
		this.handler = handler;
		this.screen = screen;
	}

	@Override
	public void run() {
		// lift the selected tile; its face is toggled when the move ends
		System.out.println("Ters çevirme");
		// Integer division: slotWidth 90 gives offset 15.
		final int offset = screen.slotWidth / 6;
		handler.animStep = 0;
		
		screen.selectedTile.moveTo(screen.selectedTile.getX(), screen.selectedTile.getY() - offset, 200, true);
		screen.selectedTile.setListener(new ReverseAnimationListener(this, offset));
	}
}
