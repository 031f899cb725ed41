/*
 * Each test gets a fresh form-view host, started in the field initializers. The tests check the
 * record field, the drag amount and the scroll clamping of FMFlipBook.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import org.junit.After;
import org.junit.Test;

/** The form view's rules: the typed record number, dragging the mark and the scroll range. */
public class FMFlipBookTest {
  AppletHost host = new AppletHost(-1).start();
  FMFlipBookArea area = host.panel.navigationArea.flipBookArea;
  FMFlipBook book = area.flipBook;

  @After
  public void close() {
    AppletHost.closeAll();
  }

  @Test
  public void recordPastTheEndIsClamped() {
    AppletHost.type(area.curRecordNum, "99");
    assertEquals("40", area.curRecordNum.getText());
    // 99 becomes 40, the found count, so skip is 39.
    assertEquals(Arrays.asList(AppletHost.PAGE + "&-skip=39&-find"), host.shown);
  }

  @Test
  public void textThatIsNoNumberIsResetAndAsksNothing() {
    AppletHost.type(area.curRecordNum, "abc");
    assertEquals("1", area.curRecordNum.getText());
    assertTrue(host.shown.isEmpty());
  }

  @Test
  public void dragAmountRoundsOnlyWhenPositionsOutnumberPixels() {
    book.setScroll(1, 100, 1);
    // With 100 positions, 3 pixels move 7 records either way. With 20 positions, 9 pixels move 3.
    assertEquals(7, book.calcScrollAmount(3));
    assertEquals(-7, book.calcScrollAmount(-3));
    book.setScroll(1, 20, 1);
    assertEquals(3, book.calcScrollAmount(9));
  }

  @Test
  public void scrollIsClampedToTheRange() {
    // The value 50 lies past the upper bound 40 and is held at 40.
    book.setScroll(1, 40, 50);
    assertEquals(40, book.scrollValue);
    // Returns false when the value cannot move; -100 stops at 1.
    assertFalse(book.scroll(1));
    assertTrue(book.scroll(-100));
    assertEquals(1, book.scrollValue);
  }
}
