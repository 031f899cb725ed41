/*
 * Each test starts a fresh list-view host with records 1-10 of 40 showing. It then types into the
 * range field, clicks the slide table or sets its slide directly, and checks the pages asked for
 * or the slider's position.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Point;
import java.awt.Robot;
import java.util.Arrays;
import org.junit.After;
import org.junit.Test;

/** The list view's rules: the typed range, paging and the slider's geometry. */
public class FMSlideTableTest {
  AppletHost host = new AppletHost(10).start();
  FMSlideTableArea area = host.panel.navigationArea.slideTableArea;
  FMSlideTable table = area.slideTable;

  @After
  public void close() {
    AppletHost.closeAll();
  }

  @Test
  public void backwardsRangeIsSwapped() {
    AppletHost.type(area.showRecordNum, "40-31");
    // 40-31 asks for the same page as 31-40.
    assertEquals(Arrays.asList(AppletHost.PAGE + "&-skip=30&-max=10&-find"), host.shown);
  }

  @Test
  public void singleRecordOrUnreadableTextRevertsAndAsksNothing() {
    for (String text : new String[] {"7-7", "7", "a7-9"}) {
      AppletHost.type(area.showRecordNum, text);
      // The text is the failure message, naming the input that failed.
      assertEquals(text, "1-10", area.showRecordNum.getText());
    }
    assertTrue(host.shown.isEmpty());
  }

  @Test
  public void clickBelowPagesBySizeAndPagingIsRefusedAtEitherEnd() {
    // Each point is one pixel inside a button's top edge, and x lies inside the table.
    int above = table.topButton.y + 1, below = table.bottomButton.y + 1, x = table.table.x + 5;
    // At records 1-10 there is no earlier page, so this click asks for nothing.
    AppletHost.click(table, x, above);
    assertTrue(host.shown.isEmpty());
    AppletHost.click(table, x, below);
    assertEquals(Arrays.asList(AppletHost.PAGE + "&-skip=10&-max=10&-find"), host.shown);

    // Run on the event thread because it changes a shown component. It puts the last page, 31-40,
    // in view.
    AppletHost.onEventThread(() -> table.setSlide(1, 40, 31, 10));
    host.shown.clear();
    AppletHost.click(table, x, below);
    assertTrue(host.shown.isEmpty());
  }

  @Test
  public void typedRangeAfterPagingRedrawsTheSlider() throws Exception {
    Robot robot = new Robot();
    AppletHost.click(table, table.table.x + 5, table.bottomButton.y + 1);
    // Robot needs a real screen. waitForIdle lets the paging's repaints finish first.
    robot.waitForIdle();
    AppletHost.type(area.showRecordNum, "1-10");
    robot.waitForIdle();
    // The slider's grey rim, left of the table, at the top where 1-10 puts it.
    Point at = table.getLocationOnScreen();
    assertEquals(Color.lightGray, robot.getPixelColor(at.x + 1, at.y + table.table.y + 3));
  }

  @Test
  public void dragAmountRoundsOnlyWhenPositionsOutnumberPixels() {
    table.setSlide(1, 100, 1, 10);
    // The slider can travel 26 pixels over 100 records, and 2 pixels then move 7.
    assertEquals(26, table.table.height - table.sliderOuter.height);
    assertEquals(7, table.calcScrollAmount(2));
    assertEquals(-7, table.calcScrollAmount(-2));
    table.setSlide(1, 20, 1, 10);
    // With only 20 records the travel is 20 pixels, and 3 pixels move 1.
    assertEquals(20, table.table.height - table.sliderOuter.height);
    assertEquals(1, table.calcScrollAmount(3));
  }

  @Test
  public void sliderStaysInsideTheTableAtEitherEnd() {
    int top = table.table.y, bottom = top + table.table.height - table.sliderOuter.height;
    assertEquals(top, table.calcSliderOuterY());
    table.setSlide(1, 40, 31, 10);
    // On the last page the slider sits at the bottom of its track.
    assertEquals(bottom, table.calcSliderOuterY());
  }
}
