/*
 * Turns touch input on the table into tile moves on GameScreen. touchDown picks the tile under the
 * pointer, first from screen.tiles and then from the slots, stores the grab offset, and may
 * schedule the flip task. touchDragged moves the selected tile with the pointer and cancels the
 * flip on a large jump. touchUp tests the tile centre against the drawSlot, the discardSlot and
 * the two rack rows, then commits the move or calls cancelMove. touchActive blocks a second
 * touchDown until touchUp, and animStep is shared with ReverseAnimationListener.
 */
package com.cyvaren.okey.offline;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.utils.Timer;
import com.cyvaren.okey.offline.menu.GameScreen;

/**
 * All touch handlers return false, so the event is never reported as consumed; only keyDown on
 * BACK returns true.
 */
public class TableTouchHandler implements InputProcessor {

	/**
	 * The constructor casts its Screen argument, so passing anything other than a GameScreen
	 * throws ClassCastException.
	 */
	GameScreen screen;

	/**
	 * The last pointer position, after the x shift; touchDragged uses it to get the change since
	 * the previous event.
	 */
	private int lastX, lastY;

	/**
	 * A single ReverseTileTask instance is reused for every grab and cancelled on release or on a
	 * large drag step.
	 */
	Timer.Task reverseTask;

	/**
	 * This is true from touchDown until touchUp. A second touchDown in that time only updates
	 * lastX and lastY, then returns.
	 */
	boolean touchActive = false;

	public TableTouchHandler(Screen screen) {
		this.screen = (GameScreen) screen;
		this.reverseTask = new ReverseTileTask(this, this.screen);
	}

	/**
	 * ReverseTileTask.run sets this to 0, and ReverseAnimationListener increments it on each
	 * arrival, so 0 means the face has not been toggled yet.
	 */
	int animStep = 0;

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {

		// x is shifted by half of platform.width; with width 800, a raw x of 500 becomes 100.
		// touchDragged and touchUp apply the same shift.
		x = (int) (x - screen.game.platform.width / 2.0);

		for (int i = 0; i < 36; i++) {
			System.out.println("simd : " + i + " " + screen.slots.get(i).isEmpty());
		}

		// record position
		lastX = x;
		lastY = y;

		if (touchActive)
			return false;

		touchActive = true;

		// check if top tile clicked first
		for (Tile tile : screen.tiles) {
			// Bounds are inclusive.
			if (x >= tile.getX() && x <= tile.getX() + tile.getWidth()) {
				if (y >= tile.getY() && y <= tile.getY() + tile.getHeight()) {
					// top tile was clicked, update state
					screen.selectedTile = tile;
					// Removing and re-adding moves the tile to the end of screen.tiles. The branch
					// ends in break, so the for-each loop never advances over the changed list.
					screen.tiles.remove(tile);
					screen.tiles.add(tile);

					// set offset
					screen.grabOffsetX = x - tile.getX();
					// This is the pointer's distance from the tile origin; a touch at x 60 on a
					// tile at x 40 gives 20. touchDragged subtracts it so the tile does not jump
					// under the pointer.
					screen.grabOffsetY = y - tile.getY();
					System.out.println("tas deneme 0");
					if (screen.selectedTile != null) {
						System.out.println("tas deneme 1");
						// The okey flag is cleared and the board region reloaded before the flip
						// timer is armed.
						screen.selectedTile.setOkey(false);
						screen.board.loadTileRegion(screen.okeyTile, screen.selectedTile, false);

						if (screen.isValidDrop(screen.selectedTile))
							try {
								// The tile flips after 0.6 s unless touchDragged or touchUp
								// cancels first. libGDX's Timer throws when the same task is still
								// scheduled, and this catch ignores that.
								Timer.schedule(reverseTask, 0.6f);
							} catch (Exception e) {

							}

					}

					if (tile == screen.turnTile) {
						screen.turnTile.setVisible(true);
					}

					// Finds the slot holding the tile, records its index in selectedSlot and marks
					// it empty so the tile counts as lifted. Empty slots are skipped, except index
					// 37, which is still compared.
					for (int i = 0; i < screen.slots.size(); i++) {
						if (screen.slots.get(i).isEmpty() && i != 37)
							continue;

						if (screen.slots.get(i).getTile() == tile) {
							screen.selectedSlot = i;
							screen.slots.get(i).setEmpty(true);
							break;
						}
					}

					// yerleştirme işlemleri
					if (screen.autoArrange) {
						// With autoArrange on, every occupied slot's tile loses its okey flag. The
						// scorer then runs over the slots, and each occupied slot's tile region is
						// reloaded afterwards.
						for (int j = 0; j < screen.slots.size(); j++) {
							if (!screen.slots.get(j).isEmpty()) {
								screen.slots.get(j).getTile().setOkey(false);
							}
						}

						// oto diz yap
						OkeySequenceScorerV2 scorer = new OkeySequenceScorerV2();
						scorer.evaluate(screen.slots, screen.playerFour, screen.okeyTile);

						// diz yapılmış slotları board'a yerleştir
						for (int i = 0; i < screen.slots.size(); i++) {
							if (!screen.slots.get(i).isEmpty()) {
								screen.board.loadTileRegion(screen.okeyTile, screen.slots.get(i).getTile(), false);
							}
						}

					}
					// Only the first hit tile in list order is taken.
					break;
				}
			}
		}

		// check each tile from top to bottom
		for (int i = 0; i < screen.slots.size(); i++) {
			// This scan runs even when the loop above found a tile, so a slot tile under the
			// pointer overwrites selectedTile and the grab offsets. It stops at the first slot
			// with a null tile and skips slots marked empty.
			if (screen.slots.get(i).getTile() == null)
				break;
			if (screen.slots.get(i).isEmpty()) {
				continue;
			}
			Tile tile = screen.slots.get(i).getTile();
			if (x >= tile.getX() && x <= tile.getX() + tile.getWidth()) {
				if (y >= tile.getY() && y <= tile.getY() + tile.getHeight()) {

					screen.selectedTile = tile;
					screen.grabOffsetX = x - tile.getX();
					screen.grabOffsetY = y - tile.getY();
					// These checks apply only to turnTile. If playerName is not "oyuncu4" (case
					// ignored), a message is shown. For that name after drawing, a different
					// message is shown. Before drawing, turnTile is made visible.
					if (screen.selectedTile == screen.turnTile && !(screen.playerName.equalsIgnoreCase("oyuncu4"))) {
						System.out.println("Sıra Sizde Değil");

						screen.showMessage("Sıra Sizde Değil");
					} else if (screen.selectedTile == screen.turnTile && screen.playerName.equalsIgnoreCase("oyuncu4")
							&& screen.drewTile == true) {
						System.out.println("aş Atma Sırası Sizde");

						screen.showMessage("Taş Atma Sırası Sizde");
					}
					if (screen.selectedTile == screen.turnTile && screen.playerName.equalsIgnoreCase("oyuncu4")
							&& screen.drewTile == false) {
						screen.turnTile.setVisible(true);
						System.out.println("alfa");
					}

					// touch event is valid, update state
					screen.tileTouched = true;
					// The discardSlot keeps its occupancy flag when its tile is grabbed; any other
					// slot is marked empty.
					if (i != screen.discardSlot) {
						screen.slots.get(i).setEmpty(true);
					}

					break;
				}
			}
		}

		return false;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {

		x = (int) (x - screen.game.platform.width / 2.0);

		// calculate delta
		float dx = x - lastX;
		float dy = y - lastY;
		lastX = x;
		lastY = y;

		// move tile

		if (screen.selectedTile != null) {
			// && binds tighter than ||. The tile follows the pointer if it is neither discardTile
			// nor turnTile, or if playerName is "oyuncu4" and drewTile is false.
			if (screen.selectedTile != screen.discardTile && screen.selectedTile != screen.turnTile
					|| screen.playerName.equalsIgnoreCase("oyuncu4") && !screen.drewTile) {
				// The tile's position is the pointer minus the grab offset, so the spot first
				// touched stays under the pointer.
				screen.selectedTile.setX(x - screen.grabOffsetX);
				screen.selectedTile.setY(y - screen.grabOffsetY);
			}
		}

		// cancel the flip if the tile is dragged too far
		if (dx > 8 || dy > 8 || dx < -8 || dy < -8) {
			// More than 8 on either axis in a single event cancels the flip. dx 9 cancels and dx 8
			// does not, so a slow drag made of small steps never cancels it.
			reverseTask.cancel();
		}

		return false;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		// This becomes true when any target accepts the tile; if it stays false, cancelMove
		// returns the tile.
		boolean drop = false;
		// The target window is the slot position ± slotWidth/6 on y and ± slotHeight/6 on x, using
		// integer division; slotWidth 90 gives ±15.
		int tolerance = 6;
		int xPos;
		int yPos;
		x = (int) (x - screen.game.platform.width / 2.0);
		// touchActive is cleared and the flip cancelled before any drop test, so no flip can start
		// after release.
		touchActive = false;
		reverseTask.cancel();
		if (screen.selectedTile != null) {
			// This is the same movability rule as in touchDragged. A tile that fails it gets no
			// drop test and no cancelMove, but autoArrange still runs.
			if (screen.selectedTile != screen.discardTile && screen.selectedTile != screen.turnTile
					|| screen.playerName.equalsIgnoreCase("oyuncu4") && !screen.drewTile) {
				// Drop tests use the tile's centre.
				xPos = (int) (screen.selectedTile.getX() + screen.selectedTile.getWidth() / 2.0F);
				// The tile centre is used; a tile at x 100 with width 60 gives xPos 130.
				yPos = (int) (screen.selectedTile.getY() + screen.selectedTile.getHeight() / 2.0F);

				// tile put into discard slot
				if (yPos > screen.slots.get(screen.drawSlot).getPosY() - screen.slotWidth / tolerance
						&& yPos < screen.slots.get(screen.drawSlot).getPosY() + screen.slotWidth / tolerance) {
					if (xPos > screen.slots.get(screen.drawSlot).getPosX() - screen.slotHeight / tolerance
							&& xPos < screen.slots.get(screen.drawSlot).getPosX() + screen.slotHeight / tolerance) {
						// A tile dropped on the drawSlot is accepted only after drawing and only
						// for "oyuncu4". It becomes discardTile, slides to the slot over 300, and
						// the tile read from selectedSlot goes to dropTile. Otherwise a message
						// explains why.
						if (screen.drewTile && screen.playerName.equalsIgnoreCase("oyuncu4")) {
							if (screen.playerName.equalsIgnoreCase("oyuncu4") && screen.drewTile) {

								screen.discardTile = screen.selectedTile;
								screen.discardTile.moveTo(screen.slots.get(screen.drawSlot).getPosX(),
										screen.slots.get(screen.drawSlot).getPosY(), 300, true);
								screen.slots.get(screen.selectedSlot).getTile().setBlank(false);
								screen.dropTile(screen.playerFour, screen.slots.get(screen.selectedSlot).getTile(),
										true);
								// drewTile is reset, so a drawSlot drop works again only after
								// drewTile is set true once more.
								screen.drewTile = false;

								drop = true;

							}
						} else {
							if (screen.playerName.equalsIgnoreCase("oyuncu4") && !screen.drewTile) {
								screen.showMessage("Önce Taş Çekiniz");
							} else {
								screen.showMessage("Taş atma sırası sizde değil");
							}
						}
					}
				}
				// This test runs even after a drawSlot drop. Its else branch, the rack placement,
				// runs whenever yPos is outside the discardSlot's vertical window, not when only x
				// misses.
				if (yPos > screen.slots.get(screen.discardSlot).getPosY() - screen.slotWidth / tolerance
						&& yPos < screen.slots.get(screen.discardSlot).getPosY() + screen.slotWidth / tolerance) {
					if (xPos > screen.slots.get(screen.discardSlot).getPosX() - screen.slotHeight / tolerance
							&& xPos < screen.slots.get(screen.discardSlot).getPosX() + screen.slotHeight / tolerance) {
						if (screen.drewTile && screen.playerName.equalsIgnoreCase("oyuncu4")) {

							// puan stays 2 unless the okey match below sets it to 4. finishRound
							// receives whether it reached 4.
							int puan = 2;
							// Either of the scorer's first two results being true ends the round.
							if (new OkeySequenceScorer()
									.evaluate(screen.slots, screen.playerFour, screen.okeyTile).get(0)
									|| new OkeySequenceScorer()
											.evaluate(screen.slots, screen.playerFour, screen.okeyTile).get(1)) {

								// Discarding a tile with the okey's value and color that is
								// not fake scores 4, otherwise 2. The same amount goes to tables
								// A–C and to the stored "puan", while table D gets 0.
								if (screen.selectedTile.getValue() == screen.okeyTile.getValue()
										&& screen.selectedTile.getColor()
												.equalsIgnoreCase((screen.okeyTile.getColor()))
										&& !screen.selectedTile.isFake()) {
									// puan
									int toplam = screen.game.prefs.getInteger("puan");
									// The stored "puan" total grows by valor; a missing key reads
									// as 0 in libGDX Preferences.
									int valor = 4;
									toplam += valor;
									screen.game.prefs.putInteger("puan", toplam);

									// diğerlerine 4 puan eklenir
									screen.playerOne.getIndices().add(4);
									screen.playerTwo.getIndices().add(4);
									screen.playerThree.getIndices().add(4);
									screen.playerFour.getIndices().add(0);
									puan = 4;
								} else {
									// puan
									int toplam = screen.game.prefs.getInteger("puan");
									int valor = 2;

									toplam += valor;
									screen.game.prefs.putInteger("puan", toplam);

									// diğerlerine 2 puan eklenir
									screen.playerOne.getIndices().add(2);
									screen.playerTwo.getIndices().add(2);
									screen.playerThree.getIndices().add(2);
									screen.playerFour.getIndices().add(0);
								}

								// flush writes the updated total from either branch to storage.
								screen.game.prefs.flush();

								screen.finishRound(screen.playerFour, puan == 4);
								drop = true;
							}
						}
					}
				} else {
					// Rack placement tries each marked slot below drawSlot. If yPos lies between
					// the y of slot 0 and slot rowSize, the first row is checked, with x between
					// slot 2 and slot rowSize-2. Otherwise slots past rowSize+1 are tried as the
					// second row. Each break leaves this loop.
					for (int i = 0; i < screen.drawSlot; i++) {
						if (screen.slots.get(i).isMarked()) {
							if (yPos >= screen.slots.get(0).getPosY()
									&& yPos <= screen.slots.get(screen.rowSize).getPosY()) {
								if (xPos >= screen.slots.get(2).getPosX()
										&& xPos <= screen.slots.get(screen.rowSize - 2).getPosX()) {
									if (xPos >= screen.slots.get(i).getPosX()
											&& xPos <= screen.slots.get(i + 1).getPosX()) {
										// Only slots below pileBoundary accept tiles. For an empty
										// target, turnTile goes through pickUpTile, discardTile
										// through moveTile from selectedSlot, and any other tile
										// through a TileAnimator.
										if (i < screen.pileBoundary) {
											if (screen.slots.get(i).isEmpty()) {
												System.out.println("tas cekildi" + i);
												drop = true;
												if (screen.selectedTile == screen.turnTile) {
													screen.pickUpTile(i);
													break;
												} else if (screen.selectedTile == screen.discardTile) {
													screen.moveTile(screen.selectedTile, screen.selectedSlot, i);
													break;
												} else {
													new TileAnimator(screen.slots, i, screen.selectedTile);
													break;
												}
											} else {
												// check if insertion is on the
												// left
												// part of the slot
												if (xPos <= screen.slots.get(i).getPosX() + screen.dropTolerance) {
													int j = i;
													while (true) {
														// The search stops before rowSize-2; reaching that
														// point means there is no free slot to the right,
														// and j 0 marks that.
														if (j >= screen.rowSize - 2) {
															j = 0;
															break;
														}
														if (screen.slots.get(j).isEmpty()) {
															// reserve tile
															screen.slots.get(j).setEmpty(false);
															break;
														}
														j++;
													}
													// move tiles forward
													for (int k = j; k > i; k--) {
														screen.slots.get(k).setTile(screen.slots.get(k - 1).getTile());
														screen.slots.get(k - 1).getTile().moveTo(
																screen.slots.get(k).getPosX(),
																screen.slots.get(k).getPosY(), 300, true);
													}
													if (j == 0) {
														// With no space on the right, the search goes left
														// from i down to slot 2. If slot 2 is empty with i
														// 4, the loop below moves slot 3's tile to 2 and
														// slot 4's tile to 3.
														for (int f = i; f > 1; f--) {
															if (screen.slots.get(f).isEmpty()) {
																screen.slots.get(f).setEmpty(false);
																j = f;
																break;
															}
														}
													}
													// move tiles back
													int k = j;
													while (k < i) {
														if (j > 0) {
															screen.slots.get(k)
																	.setTile(screen.slots.get(k + 1).getTile());
															screen.slots.get(k + 1).getTile().moveTo(
																	screen.slots.get(k).getPosX(),
																	screen.slots.get(k).getPosY(), 300, true);
														}
														k++;
													}
													// lerp to slot
													if (j > 0) {
														drop = true;
														if (screen.selectedTile == screen.turnTile) {
															screen.pickUpTile(i);
															break;
														} else if (screen.selectedTile == screen.discardTile) {
															screen.moveTile(screen.selectedTile, screen.selectedSlot,
																	i);
															break;
														} else {
															new TileAnimator(screen.slots, i, screen.selectedTile);
															break;
														}
													}
													break;
												} else {
													// A drop on the right part of an occupied slot first
													// looks left for a free slot above index 1 and
													// shifts tiles left into it. Only if none is found
													// does it look right from i up to rowSize-3.
													int j = i;
													while (true) {
														if (j <= 1) {
															j = 0;
															break;
														}
														if (screen.slots.get(j).isEmpty()) {
															// reserve tile
															screen.slots.get(j).setEmpty(false);
															break;
														}
														j--;
													}
													// move tiles back
													for (int k = j; k < i; k++) {
														if (j > 0) {
															screen.slots.get(k)
																	.setTile(screen.slots.get(k + 1).getTile());
															screen.slots.get(k + 1).getTile().moveTo(
																	screen.slots.get(k).getPosX(),
																	screen.slots.get(k).getPosY(), 300, true);
														}
													}
													// check if slot is available
													int m = i;
													// The j == 0 test means the rightward search has an
													// effect only when the leftward one found nothing.
													while (m < screen.rowSize - 2) {
														if (j == 0 && screen.slots.get(m).isEmpty()) {
															// reserve slot
															screen.slots.get(m).setEmpty(false);
															// slot is found
															j = m;
															break;
														}
														m++;
													}
													// move tiles forward
													for (int k = j; k > i; k--) {
														screen.slots.get(k).setTile(screen.slots.get(k - 1).getTile());
														screen.slots.get(k - 1).getTile().moveTo(
																screen.slots.get(k).getPosX(),
																screen.slots.get(k).getPosY(), 300, true);
													}
													// lerp to slot
													if (j > 0) {
														drop = true;
														if (screen.selectedTile == screen.turnTile) {
															screen.pickUpTile(i);
															break;
														} else if (screen.selectedTile == screen.discardTile) {
															screen.moveTile(screen.selectedTile, screen.selectedSlot,
																	i);
															break;
														} else {
															new TileAnimator(screen.slots, i, screen.selectedTile);
															break;
														}
													}
													break;
												}
											}
										}
									}
								}
							} else if (i > screen.rowSize + 1) {
								if (yPos >= screen.slots.get(screen.rowSize).getPosY()) {
									if (xPos >= screen.slots.get(screen.rowSize + 2).getPosX()
											&& xPos <= screen.slots.get(screen.rowSize * 2 - 2).getPosX()) {
										if (xPos >= screen.slots.get(i).getPosX()
												&& xPos <= screen.slots.get(i + 1).getPosX()) {
											if (i < screen.pileBoundary) {
												// An empty target skips all shifting and goes
												// straight to the drop code.
												if (screen.slots.get(i).isEmpty() == false) {
													// check if insertion is on the left part of the slot
													if (xPos <= screen.slots.get(i).getPosX()
															+ screen.dropTolerance) {
														int j = i;
														while (true) {
															if (j >= screen.rowSize * 2 - 2) {
																j = 0;
																break;
															}
															if (screen.slots.get(j).isEmpty()) {
																// reserve tile
																screen.slots.get(j).setEmpty(false);
																break;
															}
															j++;
														}
														// move tiles forward
														for (int k = j; k > i; k--) {
															screen.slots.get(k)
																	.setTile(screen.slots.get(k - 1).getTile());
															screen.slots.get(k - 1).getTile().moveTo(
																	screen.slots.get(k).getPosX(),
																	screen.slots.get(k).getPosY(), 300, true);
														}
														if (j == 0) {
															for (int f = i; f > screen.rowSize + 1; f--) {
																if (screen.slots.get(f).isEmpty()) {
																	screen.slots.get(f).setEmpty(false);
																	j = f;
																	break;
																}
															}
														}
														// move tiles back
														for (int k = j; k < i; k++) {
															if (j > 0) {
																screen.slots.get(k)
																		.setTile(screen.slots.get(k + 1).getTile());
																screen.slots.get(k + 1).getTile().moveTo(
																		screen.slots.get(k).getPosX(),
																		screen.slots.get(k).getPosY(), 300, true);
															}
														}
														// No free slot was found on either side, so the loop
														// is left with drop false.
														if (j <= 0) {
															break;
														}
													} else {
														int j = i;
														while (true) {
															if (j <= screen.rowSize + 1) {
																j = 0;
																break;
															}
															if (screen.slots.get(j).isEmpty()) {
																// reserve tile
																screen.slots.get(j).setEmpty(false);
																System.out.println("aisol");
																break;
															}
															j--;
														}
														// move tiles back
														for (int k = j; k < i; k++) {
															if (j > 0) {
																screen.slots.get(k)
																		.setTile(screen.slots.get(k + 1).getTile());
																screen.slots.get(k + 1).getTile().moveTo(
																		screen.slots.get(k).getPosX(),
																		screen.slots.get(k).getPosY(), 300, true);
															}
														}
														// check if slot is available
														int m = i;
														while (m < screen.rowSize * 2 - 2) {
															if (j == 0 && screen.slots.get(m).isEmpty()) {
																// reserve slot
																screen.slots.get(m).setEmpty(false);
																j = m;
																break;
															}
															m++;
														}
														System.out.println("ai" + j + "-" + i);
														// move tiles forward
														for (int k = j; k > i; k--) {
															System.out.println("aisag");
															screen.slots.get(k)
																	.setTile(screen.slots.get(k - 1).getTile());
															screen.slots.get(k - 1).getTile().moveTo(
																	screen.slots.get(k).getPosX(),
																	screen.slots.get(k).getPosY(), 300, true);
														}
														if (j <= 0) {
															break;
														}
													}
												}
												// lerp to slot
												drop = true;
												if (screen.selectedTile == screen.turnTile) {
													screen.pickUpTile(i);
													break;
												} else if (screen.selectedTile == screen.discardTile) {
													screen.moveTile(screen.selectedTile, screen.selectedSlot, i);
													break;
												} else {
													new TileAnimator(screen.slots, i, screen.selectedTile);
													break;
												}
											}
										}
									}
								}
							}
						}
					}
				}
				// This also covers drops outside every target window.
				if (!drop) {
					screen.cancelMove();
				}
			}

			// autoArrange rearranges after every release that had a selected tile, whether or not
			// a drop was accepted.
			if (screen.autoArrange) {
				for (int j = 0; j < screen.slots.size(); j++) {
					if (!screen.slots.get(j).isEmpty()) {
						screen.slots.get(j).getTile().setOkey(false);
					}
				}

				// oto diz yap
				OkeySequenceScorerV2 scorer = new OkeySequenceScorerV2();
				scorer.evaluate(screen.slots, screen.playerFour, screen.okeyTile);

				// diz yapılmış slotları board'a yerleştir
				for (int i = 0; i < screen.slots.size(); i++) {
					if (!screen.slots.get(i).isEmpty()) {
						screen.board.loadTileRegion(screen.okeyTile, screen.slots.get(i).getTile(), false);
					}
				}

			}

			// remove selection from tile
			screen.selectedTile = null;
		}
		return false;
	}

	@Override
	public boolean keyDown(int keycode) {
		// BACK pauses the screen before handing control to game.onBackPressed, and returning true
		// marks the key as consumed.
		if (keycode == Input.Keys.BACK) {
			screen.pause();
			screen.game.onBackPressed();
			return true;
		}
		return false;
	}

	/**
	 * The remaining key, typing, mouse-move and scroll callbacks ignore their events.
	 */
	@Override
	public boolean keyUp(int keycode) {

		return false;
	}

	@Override
	public boolean keyTyped(char character) {

		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {

		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {

		return false;
	}

}
