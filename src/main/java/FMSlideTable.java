/*
 * Draws and drives a vertical scroller for a grid: a column of cells, a movable slider block
 * covering scrollSize of the values scrollLow..scrollHigh, and arrow buttons above and below. Its
 * geometry comes from the rectangles in the controller's slideTableResource, and the code resizes
 * and moves sliderOuter and sliderInner in place. Mouse presses above or below the slider page by
 * scrollSize when released over the same part, and dragging the slider turns pixel movement into
 * value steps; setSlide and slideTo change the state from code without drawing. The mouse handlers
 * end in updateDraw, which asks for a repaint of only the affected strip and, after a release,
 * posts an ACTION_EVENT when the value differs from the one saved at mouseDown. update places the
 * slider from scrollValue and paints through drawTable, drawSlider and drawButton, using an
 * offscreen image for the strip a drag touched.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

// ========================================================================
// ====
// ====    FMSlideTable        class
// ====
// ========================================================================

class FMSlideTable extends Canvas
{
			/**
			 * First value shown by the slider; scroll keeps it between scrollLow and scrollHigh +
			 * 1 - scrollSize.
			 */
			public int scrollValue;
			public int scrollSize;

			/**
			 * Inclusive bounds of the value range; with low 1 and high 40 there are 40 values.
			 */
			int scrollLow;
			int scrollHigh;
			/**
			 * Value before the most recent scroll call; updateDraw compares it with scrollValue to
			 * see whether a drag step moved the slider.
			 */
			int prevScrollValue;
			/**
			 * Value saved at mouseDown or slideTo; the repaint of the whole column and the
			 * ACTION_EVENT both depend on it differing from scrollValue.
			 */
			int oldScrollValue;
			int oldScrollSize;

			/**
			 * Pointer y when the drag began and at the last drag step; amounts are always computed
			 * from the start so rounding does not build up.
			 */
			int startY;
			int prevY;
			
			static final int cTABLEUPPER = 1;
			static final int cTABLELOWER = 2;
			static final int cTABLESLIDER = 3;
			static final int cNONE = 4;

			/**
			 * Part pressed at mouseDown and part the release landed on; both steer which region
			 * updateDraw repaints and which branch drawTable paints.
			 */
			int whichDown;
			int whichUp;

			/**
			 * These rectangles are assigned by reference, so the changes made by
			 * adjustSliderHeight and update also change the resource's own Rectangle objects.
			 */
			Rectangle table;
			Rectangle sliderInner;
			Rectangle sliderOuter;
			Rectangle topButton;
			Rectangle bottomButton;
			/**
			 * Strip repainted during a drag; x and width are fixed to the slider column here, and
			 * y and height are set in updateDraw.
			 */
			Rectangle offScreenCut;

			int numCol;
			int numRow;
			int cellHeight;
			int cellWidth;

			FMSlideTableArea slideTableArea;

			boolean drawAll;
			/**
			 * Set by every press that hits the slider or a button area, cleared on release;
			 * mouseDrag acts only while it is set.
			 */
			boolean trackMouse;
			/**
			 * Set by mouseUp to ask updateDraw to post an ACTION_EVENT.
			 */
			boolean slide;

			/**
			 * Current pressed look of each button, read by drawTable and drawButton.
			 */
			boolean drawPressedUpper;
			boolean drawPressedLower;

	// ////////////////
	// ////
	// ////    FMSlideTable   constructor
	// ////
	// ////////////////
	
		public FMSlideTable(FMSlideTableArea area)
		{
				super();

				// Without a controller the rectangles stay null, and the methods that read them
				// would then fail.
				slideTableArea = area;
				if ((slideTableArea != null)&&(slideTableArea.controller != null))
				{
						table = slideTableArea.controller.slideTableResource.Table;
						sliderInner = slideTableArea.controller.slideTableResource.SliderInner;
						sliderOuter = slideTableArea.controller.slideTableResource.SliderOuter;
						topButton = slideTableArea.controller.slideTableResource.TopButton;
						bottomButton = slideTableArea.controller.slideTableResource.BottomButton;
						numRow = slideTableArea.controller.slideTableResource.numRow;
						numCol = slideTableArea.controller.slideTableResource.numCol;
						cellWidth = slideTableArea.controller.slideTableResource.cellWidth;
						cellHeight = slideTableArea.controller.slideTableResource.cellHeight;
						Rectangle totalArea = slideTableArea.controller.slideTableResource.TotalArea;
						resize(totalArea.width + 3, totalArea.height + 3);
				}
				
				// Until setSlide is called the range holds a single value, 1..1 shown one at a
				// time.
				oldScrollValue = 1;
				scrollValue = 1;

				scrollHigh = 1;
				scrollLow = 1;
				scrollSize = 1;

				offScreenCut = new Rectangle();
				
				// The drag strip always spans the full slider width plus one pixel for its right
				// edge line.
				if (sliderOuter != null)
				{
						offScreenCut.x = sliderOuter.x;
						offScreenCut.width = sliderOuter.width + 1;
				}

				whichDown = cNONE;
				whichUp = cNONE;

				drawAll = true;
				trackMouse = false;
				drawPressedUpper = false;
				drawPressedLower = false;

				slide = false;
		}

	// ////////////////
	// ////
	// ////    setSlide   method
	// ////
	// ////////////////

		public void setSlide(int low, int high, int value, int show)
		{
				scrollLow = low;
				scrollHigh = high;
				scrollValue = value;
				scrollSize = show;
				
				// Saving these makes the freshly set values count as unchanged for later
				// updateDraw comparisons.
				oldScrollSize = scrollSize;
				prevScrollValue = scrollValue;

				adjustSliderHeight();
		}

	// ////////////////
	// ////
	// ////    adjustSliderHeight   method
	// ////
	// ////////////////

		void adjustSliderHeight()
		{
				// The slider height is the table height times the fraction of values shown: a
				// table of 160, size 10 and range 1..40 gives 160 * 10 / 40 = 40.
				int y = table.height * scrollSize / (scrollHigh - scrollLow + 1);
				int handleEdge = (sliderOuter.height - sliderInner.height) / 2;

				// The minimum is two cells plus both handle edges; with cellHeight 16 and edges of
				// 2 that is 36, so the 40 above stays and the inner part becomes 36.
				if (y < 2 * (cellHeight + handleEdge))
				{
						y = 2 * (cellHeight + handleEdge);
				}

				sliderOuter.height = y;
				sliderInner.height = y - 2*handleEdge;
		}

	// ////////////////
	// ////
	// ////    slideTo   method
	// ////
	// ////////////////

		// Returns bit 1 if the value changed and bit 2 if the size changed.
		int slideTo(int newValue, int newSize)
		{
				// Bit 1 means the value changed and bit 2 the size; for example, 3 means both
				// changed.
				int ret = 0;	

				oldScrollValue = scrollValue;
				oldScrollSize = scrollSize;
				// The new size is stored before scroll so the clamp uses it; a size change with
				// the same value still calls scroll(0), which re-clamps the value under the new
				// size.
				scrollSize = newSize;

				if (newValue != oldScrollValue)
				{
						ret |= 1;
				}

				if (newSize != oldScrollSize)
				{
						ret |= 2;
				}

				if (ret != 0)
				{
						scroll(newValue - scrollValue);
						
						adjustSliderHeight();
				}

				return ret;
		}

	// ////////////////
	// ////
	// ////    validScroll   method
	// ////
	// ////////////////

		boolean validScroll(int scrollAmount)
		{
				// Runs the same clamp as scroll without storing anything, so mouseDown can test
				// whether a page step would move.
				int curValue = scrollValue;
				int newValue = scrollValue + scrollAmount;

				// The top limit keeps the last screenful full: range 1..40 with size 10 caps the
				// value at 31, so from 28 a step of +10 lands on 31 and returns true, but from 31
				// it returns false.
				if (newValue < scrollLow)
				{
						newValue = scrollLow;
				}
				else if (newValue > (scrollHigh + 1 - scrollSize))
				{
						newValue = scrollHigh + 1 - scrollSize;
				}

				if (newValue == curValue)
				{
						return false;
				}

				return true;
		}

	// ////////////////
	// ////
	// ////    scroll   method
	// ////
	// ////////////////

		boolean scroll(int scrollAmount)
		{
				// Saving the old value here is what lets updateDraw detect whether a drag step
				// moved the slider.
				prevScrollValue = scrollValue;
				scrollValue += scrollAmount;

				if (scrollValue < scrollLow)
				{
						scrollValue = scrollLow;
				}
				else if (scrollValue > (scrollHigh + 1 - scrollSize))
				{
						scrollValue = scrollHigh + 1 - scrollSize;
				}

				if (scrollValue == prevScrollValue)
				{
						return false;
				}

				return true;
		}

	// ////////////////
	// ////
	// ////    insideTopButton   method
	// ////
	// ////////////////

		boolean insideTopButton(int x, int y)
		{
				// The top area covers the button and the empty table above the slider, so a click
				// anywhere above the slider pages up.
				if ((table.x <= x) && (x <= table.x + table.width)
					&& (topButton.y <= y) && (y < sliderOuter.y))
				{
						return true;
				}

				return false;
		}

	// ////////////////
	// ////
	// ////    insideBottomButton   method
	// ////
	// ////////////////

		boolean insideBottomButton(int x, int y)
		{
				// Mirrors the top test: everything strictly below the slider down to the bottom
				// button's lower edge pages down.
				if ((table.x <= x) && (x <= table.x + table.width)
					&& (y <= bottomButton.y + bottomButton.height) && (y > sliderOuter.y + sliderOuter.height))
				{
						return true;
				}

				return false;
		}

	// ////////////////
	// ////
	// ////    mouseDown   method
	// ////
	// ////////////////
	
		public boolean mouseDown(Event event, int x, int y) 
		{
				boolean needRepaint = false;
				// Each press starts a new gesture, so the previous one's parts are cleared.
				whichUp = cNONE;
				whichDown = cNONE;
				
				// The ACTION_EVENT after release compares against this value.
				oldScrollValue = scrollValue;

				// The slider is tested first; it sits between the two button areas, so a click on
				// it never pages.
				if (sliderOuter.inside(x, y))
				{
						whichDown = cTABLESLIDER;

						prevY = y;
						startY = y;

						trackMouse = true;
				}
				else if (insideTopButton(x, y))
				{
						// The page step is not taken here but on mouseUp; the press only marks the
						// button as pressed when a step would move the value.
						needRepaint = validScroll(-scrollSize);

						if (needRepaint)
						{
								whichDown = cTABLEUPPER;
						}

						// The pressed look is set even when no step is possible, but with
						// whichDown left at cNONE, drags and the release leave the value
						// unchanged.
						trackMouse = true;
						drawPressedUpper = true;
				}
				else if (insideBottomButton(x, y))
				{
					
						needRepaint = validScroll(scrollSize);

						if (needRepaint)
						{
								whichDown = cTABLELOWER;
						}

						trackMouse = true;
						drawPressedLower = true;
				}

				if (needRepaint)
				{
						updateDraw();
				}
		
				return true;
		}
		
	// ////////////////
	// ////
	// ////    calcScrollAmount   method
	// ////
	// ////////////////
	
		int calcScrollAmount(int yDiff)
		{
				// Turns a pixel offset from startY into a value offset, using the distance the
				// slider can travel (yRange) and the number of value steps (scrollRange).
				int amount = 0;

				int yRange = table.height - sliderOuter.height;
				int scrollRange = scrollHigh + 1 - scrollSize - scrollLow;

				if (yRange > 0)
				{
						// With more values than pixels, the result rounds half away from zero:
						// yRange 100, scrollRange 300 and yDiff 7 give (2100 + 50) / 100 = 21, and
						// yDiff -7 gives -21.
						if ((scrollRange > yRange) && (yDiff != 0))
						{
								if (yDiff > 0)
								{
										amount = ((yDiff * scrollRange) + (yRange / 2)) / yRange;
								}
								else
								{
										amount = ((yDiff * scrollRange) - (yRange / 2)) / yRange;
								}
						}
						else
						{
								// Otherwise it truncates toward zero: yRange 120, scrollRange 30
								// and yDiff 50 give 1500 / 120 = 12; a slider that cannot travel
								// yields 0.
								amount = (yDiff * scrollRange) / yRange;
						}
				}

				return amount;
		}

		public boolean mouseDrag(Event event, int x, int y)
		{
				boolean needRepaint = false;

				if (trackMouse)
				{
						if (whichDown == cTABLESLIDER)
						{
								// The pointer is clamped to the table span so dragging past the
								// ends stops at the first or last value.
								if (y < table.y)
								{
										y = table.y;
								}
								else if (y > table.y + table.height)
								{
										y = table.y + table.height;
								}

								// The step is the change in the total offset: startY 100, prevY
								// 110 and y 113 give calcScrollAmount(13) - calcScrollAmount(10).
								int scrollAmount = calcScrollAmount(y - startY) - calcScrollAmount(prevY - startY);

								prevY = y;

								needRepaint = scroll(scrollAmount);
						}
						else if (whichDown == cTABLEUPPER)
						{
								// The pressed look follows the pointer out of and back into the
								// button area, and only a change triggers a repaint.
								if (drawPressedUpper != insideTopButton(x, y))
								{
										drawPressedUpper = !drawPressedUpper;
										needRepaint = true;
								}
						}
						else if (whichDown == cTABLELOWER)
						{
								if (drawPressedLower != insideBottomButton(x, y))
								{
										drawPressedLower = !drawPressedLower;
										needRepaint = true;
								}
						}
				}

				if (needRepaint)
				{
						updateDraw();
				}

				return true;
		}

		public boolean mouseUp(Event event, int x, int y)
		{
				boolean needRepaint = false;

				// A slider gesture keeps its part wherever it is released; for buttons the release
				// point decides.
				if (whichDown == cTABLESLIDER)
				{
						whichUp = cTABLESLIDER;
				}
				else if (insideTopButton(x, y))
				{
						whichUp = cTABLEUPPER;
				}
				else if (insideBottomButton(x, y))
				{
						whichUp = cTABLELOWER;
				}

				// The pressed flags are cleared before the repaints below, so the buttons are
				// drawn raised again.
				trackMouse = false;
				drawPressedUpper = false;
				drawPressedLower = false;

				if (whichDown == cTABLESLIDER)
				{
						if (y < table.y)
						{
								y = table.y;
						}
						else if (y > table.y + table.height)
						{
								y = table.y + table.height;
						}

						// Same final step as in mouseDrag, for the release position.
						int scrollAmount = calcScrollAmount(y - startY) - calcScrollAmount(prevY - startY);

						prevY = y;

						// Asks updateDraw to post the event; since whichDown is cleared first,
						// updateDraw takes its whole-column branch when the value moved since
						// mouseDown.
						slide = true;

						needRepaint = scroll(scrollAmount);

						whichDown = cNONE;

						updateDraw();
				}
				else if ((whichDown == cTABLEUPPER) || (whichDown == cTABLELOWER))
				{
						// A page step happens only when the release is over the part that was
						// pressed.
						if (whichUp == whichDown)
						{
								whichDown = cNONE;
								slide = true;
								if (whichUp == cTABLEUPPER)
								{
										scroll(-scrollSize);
								}
								else if (whichUp == cTABLELOWER)
								{
										scroll(scrollSize);
								}
						}
						else
						{
								// On a release elsewhere, whichUp takes the pressed part so
								// updateDraw still repaints that button's half to clear its
								// pressed look.
								whichUp = whichDown;
								whichDown = cNONE;
						}

						updateDraw();
				}

				// The release ends the gesture, so a later slideTo and updateDraw repaint the
				// whole slider instead of one button's half.
				whichUp = cNONE;

				return true;
		}
		
	// ////////////////
	// ////
	// ////    updateDraw   method
	// ////
	// ////////////////
	
		public void updateDraw()
		{
				drawAll = false;

				// The region is requested while sliderOuter still holds its old place: paging up
				// moves the slider up, so the top button to the old slider bottom covers both
				// places, and the next branch does the same downward.
				if ((whichUp == cTABLEUPPER) || (whichDown == cTABLEUPPER))
				{
						super.repaint(sliderOuter.x, topButton.y, sliderOuter.width + 1, sliderOuter.y + sliderOuter.height + 3 - topButton.y);
				}
				else if ((whichUp == cTABLELOWER) || (whichDown == cTABLELOWER))
				{
						super.repaint(sliderOuter.x, sliderOuter.y, sliderOuter.width + 1, bottomButton.y + bottomButton.height - sliderOuter.y);
				}
				else if ((whichDown == cTABLESLIDER) && (prevScrollValue != scrollValue))
				{
						int h;
						// The strip spans the slider's old and new places plus 3 pixels for the
						// lines below it: old y 50, height 40 and new y 62 give y 50 and h 12 + 40
						// + 3 = 55; new y 40 gives y 40 and h 53.
						int y = calcSliderOuterY();

						if (y < sliderOuter.y)
						{
								h = sliderOuter.y + sliderOuter.height + 3 - y;
						}
						else if (y > sliderOuter.y)
						{
								h = (y - sliderOuter.y) + sliderOuter.height + 3;
								y = sliderOuter.y;
						}
						else
						{
								h = 0;
						}

						if (h > 0)
						{
								offScreenCut.y = y;
								offScreenCut.height = h;

								super.repaint(offScreenCut.x, offScreenCut.y, offScreenCut.width, offScreenCut.height);
						}
				}
				else
				{
						if ((oldScrollValue != scrollValue) || (oldScrollSize != scrollSize))
						{
								// Without a specific part, the whole column from one pixel above
								// the top button to one below the bottom button is repainted, but
								// only if the value or size moved since oldScrollValue and
								// oldScrollSize were saved.
								super.repaint(sliderOuter.x, topButton.y - 1, sliderOuter.width + 1, bottomButton.y + bottomButton.height - topButton.y + 2);
						}
				}

				drawAll = true;

				if (slide)
				{
						// An event is posted only when the value ends up different from the one
						// saved at mouseDown or slideTo.
						slide = (scrollValue != oldScrollValue);

						if (slide)
						{
								Event e = new Event(this, Event.ACTION_EVENT, this);
								postEvent(e);
								slide = false;
						}
				}
		}
		
	// ////////////////
	// ////
	// ////    calcSliderOuterY   method
	// ////
	// ////////////////
	
		int calcSliderOuterY()
		{
				// Maps the value linearly onto the slider's travel: table.y 20, height 160, slider
				// 40 and range 1..40 with size 10 put value 16 at 20 + 15 * 120 / 30 = 80.
				int y = table.y;

				int max = table.y + table.height - sliderOuter.height;

				// When all values fit (no steps), the slider stays at the table top, which also
				// avoids dividing by zero.
				if (scrollHigh + 1 - scrollSize - scrollLow > 0)
				{
						y += (scrollValue - scrollLow) * (table.height - sliderOuter.height) / (scrollHigh + 1 - scrollSize - scrollLow);
				}

				if (y > max)
				{
						y = max;
				}

				return y;
		}

	// ////////////////
	// ////
	// ////    drawSlider   method
	// ////
	// ////////////////
	
		void drawSlider(Graphics g, int prevOuterY, Rectangle tableR, Rectangle outer, Rectangle inner)
		{
				int Gap3 = 3;
				int k = 2;

				// Nine points trace the outline with corners cut by k pixels; the last repeats the
				// first to close it.
				int xx[] = new int[9];
				int yy[] = new int[9];

				xx[0] = outer.x;
				yy[0] = outer.y + k;

				xx[1] = outer.x + k;
				yy[1] = outer.y;

				xx[2] = outer.x + outer.width - 2 - k;
				yy[2] = outer.y;

				xx[3] = outer.x + outer.width - 2;
				yy[3] = outer.y + k;

				xx[4] = outer.x + outer.width - 2;
				yy[4] = outer.y + outer.height - k;

				xx[5] = outer.x + outer.width - 2 - k;
				yy[5] = outer.y + outer.height;

				xx[6] = outer.x + k;
				yy[6] = outer.y + outer.height;

				xx[7] = outer.x;
				yy[7] = outer.y + outer.height - k;

				xx[8] = outer.x;
				yy[8] = outer.y + k;

				Color bg = getBackground();
				Color fg = getForeground();
			
				// The background fill reaches one pixel right and two below the outline, clearing
				// shadow lines left by a previous drawing.
				g.setColor(bg);
				g.fillRect(outer.x, outer.y, outer.width + 1, outer.height + 2);

				g.setColor(Color.lightGray);
				g.fillPolygon(xx, yy, 9);

				g.setColor(Color.white);
				g.fillRect(inner.x, inner.y, inner.width, inner.height);

				g.setColor(Color.gray);

				// Column lines are spaced by cellWidth from the inner left edge.
				for (k = 1; k < numCol; k++)
				{
						g.drawLine(inner.x + k * cellWidth, inner.y, inner.x + k * cellWidth, inner.y + inner.height - 1);
				}

				// Row lines are placed from the table top, not the slider top, so they line up
				// with the table grid beneath and are drawn only strictly inside the inner area.
				for (k = 1; k < numRow; k++)
				{
						int y2 = tableR.y + k * cellHeight;

						if ((inner.y < y2)&&(y2 < inner.y + inner.height))
						{
								g.drawLine(inner.x, y2, inner.x + inner.width - 1, y2);
						}
				}

				g.setColor(Color.blue);
				g.drawRect(inner.x + 1, inner.y + 1, inner.width - 2, inner.height - 2);
				
				g.setColor(fg);

				g.drawRect(inner.x, inner.y, inner.width, inner.height);
				g.drawPolygon(xx, yy, 9);

				g.setColor(Color.darkGray);
				g.drawLine(xx[0], yy[0] - 1, xx[1] - 1, yy[1]);
				g.drawLine(xx[2] + 1, yy[2], xx[3], yy[3]-1);
				g.drawLine(xx[6] - 1, yy[6], xx[7], yy[7] + 1);

				// The grip ridges sit to the right of the inner area, centered vertically, 3
				// pixels apart.
				Point p1 = new Point(inner.x + inner.width + 2+1, inner.y + inner.height / 2 - Gap3);
				Point p2 = new Point(outer.x + outer.width - 5, p1.y);

				g.setColor(Color.white);
				
				g.drawLine(p1.x, p1.y, p2.x, p1.y);
				g.drawLine(p1.x, p1.y + Gap3, p2.x, p1.y + Gap3);
				// The outer pair of ridges is drawn only when it fits below the slider top.
				if (p1.y - Gap3 > outer.y)
				{
						g.drawLine(p1.x, p1.y - Gap3, p2.x, p1.y - Gap3);
						g.drawLine(p1.x, p1.y + 2 * Gap3, p2.x, p1.y + 2 * Gap3);
				}
				
				g.setColor(Color.darkGray);
				// Each ridge is a white line with a dark gray one a pixel below, which gives an
				// engraved look.
				p1.y++;
				g.drawLine(p1.x, p1.y, p2.x, p1.y);
				g.drawLine(p1.x, p1.y + Gap3, p2.x, p1.y + Gap3);
				if (p1.y - Gap3 > outer.y)
				{
						g.drawLine(p1.x, p1.y - Gap3, p2.x, p1.y - Gap3);
						g.drawLine(p1.x, p1.y + 2 * Gap3, p2.x, p1.y + 2 * Gap3);
				}

				// Dark gray lines one pixel outside the right and bottom edges form the slider's
				// shadow.
				k = 1;
				g.drawLine(xx[3] + k, yy[3] + k, xx[4] + k, yy[4]);
				g.drawLine(xx[4] + k, yy[4], xx[5], yy[5] + k);
				g.drawLine(xx[4] + k, yy[4] + k, xx[5] + k, yy[5] + k);
				g.drawLine(xx[5], yy[5] + k, xx[6] + k, yy[6] + k);

				g.setColor(fg);
		}

	// ////////////////
	// ////
	// ////    drawTable   method
	// ////
	// ////////////////
	
		void drawTable(Graphics g, int prevOuterY, Rectangle tableR, Rectangle outerR)
		{
				int k;

				Color bg = getBackground();
				Color fg = getForeground();

				boolean drawUpper = true;
				boolean drawLower = true;

				// Drawing is chosen from whichDown and whichUp at paint time; while the top button
				// is pressed, the table above the slider is filled gray, otherwise it is filled
				// with the background.
				if ((whichDown == cTABLEUPPER) || (whichUp == cTABLEUPPER))
				{
						g.setColor(Color.gray);
						g.fillRect(tableR.x + 1, tableR.y - topButton.height + 1, tableR.width - 1, topButton.height - 1);

						if (!drawPressedUpper)
						{
								g.setColor(bg);
						}

						g.fillRect(tableR.x + 1, tableR.y + 1, tableR.width - 1, outerR.y - tableR.y - 1);

						if (drawPressedUpper)
						{
								g.setColor(bg);
						}
			
						// Clears the strip between the slider's new bottom and its previous
						// position, left over if the slider moved up.
						g.fillRect(outerR.x, outerR.y + outerR.height + 1, outerR.width + 1, prevOuterY - outerR.y + 2);
				}
				else if ((whichDown == cTABLELOWER) || (whichUp == cTABLELOWER))
				{
						g.setColor(Color.gray);
						g.fillRect(tableR.x + 1, tableR.y + tableR.height + 1, tableR.width - 1, bottomButton.height - 1);

						if (!drawPressedLower)
						{
								g.setColor(bg);
						}

						g.fillRect(tableR.x + 1, outerR.y + outerR.height + 1,
												 tableR.width - 1, tableR.y + tableR.height - outerR.y - outerR.height);

						if (drawPressedLower)
						{
								g.setColor(bg);
						}

						// Bottom counterpart: clears from the previous slider top down to the new
						// one.
						g.fillRect(outerR.x, prevOuterY - 1, outerR.width + 1, outerR.y - prevOuterY + 1);
				}
				else if ((whichDown == cTABLESLIDER)&&(prevOuterY != outerR.y))
				{
						// During a drag, the graphics belong to the offscreen strip, so the whole
						// image is cleared starting from its own origin.
						g.setColor(bg);
						g.fillRect(0, 0, offScreenCut.width, offScreenCut.height);
				}
				else
				{
						g.setColor(Color.gray);
						g.fillRect(tableR.x + 1, tableR.y - topButton.height + 1, tableR.width - 1, topButton.height - 1);
						g.fillRect(tableR.x + 1, tableR.y + tableR.height + 1, tableR.width - 1, bottomButton.height - 1);

						g.setColor(bg);
						g.fillRect(outerR.x, tableR.y + 1, outerR.width + 1, outerR.y - tableR.y - 1);
						g.fillRect(outerR.x, outerR.y + outerR.height + 1,
												 outerR.width + 1, tableR.y + tableR.height - outerR.y - outerR.height);
				}
			
				g.setColor(Color.darkGray);
			
				// Row lines are skipped where the slider covers them; drawSlider draws its own.
				for (k = 1; k < numRow; k++)
				{
						if (((tableR.y + k * cellHeight < outerR.y) || (tableR.y + k * cellHeight > (outerR.y + outerR.height + 1))))
						{
								g.drawLine(tableR.x, tableR.y + k * cellHeight, tableR.x + tableR.width, tableR.y + k * cellHeight);
						}
				}

				// Column lines are drawn only in the visible table parts above and below the
				// slider.
				for (k = 1; k < numCol; k++)
				{
						if ((drawUpper) && (tableR.y <= outerR.y - 1))
						{
								g.drawLine(tableR.x + k * cellWidth, tableR.y, tableR.x + k * cellWidth, outerR.y - 1);
						}

						if ((drawLower) && (outerR.y + outerR.height + 1 <= tableR.y + tableR.height))
						{
								g.drawLine(tableR.x + k * cellWidth, outerR.y + outerR.height + 1, tableR.x + k * cellWidth, tableR.y + tableR.height);
						}
				}

				if (drawUpper)
				{
						g.drawLine(tableR.x + tableR.width + 1, tableR.y - topButton.height + 1, tableR.x + tableR.width + 1, outerR.y - 1);

						g.setColor(fg);
						g.drawRect(tableR.x, tableR.y - topButton.height, tableR.width, outerR.y - (tableR.y - topButton.height));
						g.drawLine(tableR.x, tableR.y, tableR.x + tableR.width, tableR.y);
						drawButton(g, new Rectangle(tableR.x, tableR.y - topButton.height, tableR.width, topButton.height), true, false);
				}
			
				if (drawLower)
				{
						g.drawLine(tableR.x + tableR.width + 1, outerR.y + outerR.height + 1, tableR.x + tableR.width + 1, tableR.y + tableR.height + topButton.height);
						g.drawLine(tableR.x + 1, tableR.y + tableR.height + topButton.height, tableR.x + tableR.width + 1, tableR.y + tableR.height + topButton.height);

						g.setColor(fg);
						g.drawRect(tableR.x, outerR.y + outerR.height, tableR.width, tableR.y + tableR.height + topButton.height - (outerR.y + outerR.height));
						g.drawLine(tableR.x, tableR.y + tableR.height, tableR.x + tableR.width, tableR.y + tableR.height);
						drawButton(g, new Rectangle(tableR.x, tableR.y + tableR.height, tableR.width, bottomButton.height), false, false);
				}
		}
	
	// ////////////////
	// ////
	// ////    drawButton   method
	// ////
	// ////////////////
	
		void drawButton(Graphics g, Rectangle buttonR, boolean isUpper, boolean isPressed)
		{
				Color fg = getForeground();

				int x = buttonR.x + (buttonR.width / 2);
				int y;
				// The arrow is as tall as the button minus 4: a height of 12 gives w = -8 and
				// eight lines, each one pixel wider on both sides.
				int w = -buttonR.height + 4;
				int h;

				if (isUpper)
				{
						y = buttonR.y + 2;
						h = -w;
				}
				else
				{
						y = buttonR.y + buttonR.height - 2;
						h = w;
				}

				// The pressed look comes from drawPressedUpper and drawPressedLower, not from the
				// isPressed argument.
				if ((isUpper)&&(drawPressedUpper)||(!isUpper)&&(drawPressedLower))
				{
						isPressed = true;
				}
				else
				{
						isPressed = false;
				}

				if (!isPressed)
				{
						g.setColor(Color.darkGray);
						g.drawLine(buttonR.x + 1, buttonR.y + buttonR.height - 1, buttonR.x + buttonR.width - 1, buttonR.y + buttonR.height - 1);
					
						g.setColor(Color.white);
						g.drawLine(buttonR.x + 1, buttonR.y + 1, buttonR.x + buttonR.width - 1, buttonR.y + 1);
						g.drawLine(buttonR.x + 1, buttonR.y + 1, buttonR.x + 1, buttonR.y + buttonR.height - 1);
				}

				g.setColor(fg);

				// The up arrow starts with its point 2 pixels below the button top and widens
				// downward; the down arrow starts 2 above the bottom and widens upward.
				for (int i = 0; i < -w; i++)
				{
						if (isUpper)
						{
								g.drawLine(x - i, y + i, x + i, y + i);
						}
						else
						{
								g.drawLine(x - i, y - i, x + i, y - i);
						}
				}
		}

	// ////////////////
	// ////
	// ////    update   method
	// ////
	// ////////////////
	
		public void update(Graphics g)
		{
				// sliderOuter.y still holds the last drawn position; the rectangles are moved to
				// the position computed from scrollValue, and the old one is passed on so stale
				// areas can be cleared.
				int prevOuterY = sliderOuter.y;
				int curY = calcSliderOuterY();

				sliderInner.translate(0, curY - prevOuterY);
				sliderOuter.translate(0, curY - prevOuterY);

				// During a drag that moved the slider, only the offScreenCut strip from updateDraw
				// is drawn, first into an image and then copied in one drawImage call.
				if ((whichDown == cTABLESLIDER)&&(prevOuterY != curY))
				{
						Image offImage = createImage(offScreenCut.width, offScreenCut.height);
						Graphics offGraphics = offImage.getGraphics();

						Rectangle offTable = new Rectangle(table.x, table.y, table.width, table.height);
						Rectangle offOuter = new Rectangle(sliderOuter.x, sliderOuter.y, sliderOuter.width, sliderOuter.height);
						Rectangle offInner = new Rectangle(sliderInner.x, sliderInner.y, sliderInner.width, sliderInner.height);

						// Translating copies of the rectangles turns canvas coordinates into
						// coordinates within the strip image.
						offTable.translate(-offScreenCut.x, -offScreenCut.y);
						offOuter.translate(-offScreenCut.x, -offScreenCut.y);
						offInner.translate(-offScreenCut.x, -offScreenCut.y);

						drawTable(offGraphics, prevOuterY - offScreenCut.y, offTable, offOuter);
						drawSlider(offGraphics, prevOuterY - offScreenCut.y, offTable, offOuter, offInner);
						offGraphics.dispose();

						g.drawImage(offImage, offScreenCut.x, offScreenCut.y, this);
				}
				else
				{
						drawTable(g, prevOuterY, table, sliderOuter);
						drawSlider(g, prevOuterY, table, sliderOuter, sliderInner);
				}
		}

		/**
		 * A full repaint takes the same path as the partial ones.
		 */
		public void paint(Graphics g)
		{
				update(g);
		}
}
