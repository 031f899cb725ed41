/*
 * Unit tests of FMControlData, built from an unstarted host's panel, checking how parameters are
 * clamped and how the request URL is formed.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The rules by which the page's parameters become the panel's data and its next request. */
public class FMControlDataTest {
  static FMControlData data(String... pairs) {
    return new FMControlData(new AppletHost(10).set(pairs).panel);
  }

  @Test
  public void currentRecordIsClampedIntoTheFoundSet() {
    assertEquals(40, data("CURRECORD", "50").curRecord);
    assertEquals(1, data("CURRECORD", "0").curRecord);
  }

  @Test
  public void pageIsTrimmedAtTheEndOfTheFoundSet() {
    // The found set ends at 25, so the page from 21 holds 5 records, yet the request keeps skip 20
    // and max 10.
    FMControlData data = data("CURRECORD", "21", "CURFOUND", "25");
    assertEquals(5, data.recordsDisplayed);
    assertEquals("/records?-db=books&-skip=20&-max=10&-find", data.requestURLString());
  }

  @Test
  public void emptyFoundSetKeepsRecordAndPage() {
    // A negative count reads as 0, and then nothing else is clamped.
    FMControlData data = data("CURRECORD", "5", "CURFOUND", "-3");
    assertEquals(0, data.curFound);
    assertEquals(5, data.curRecord);
    assertEquals(10, data.recordsDisplayed);
  }

  @Test
  public void pendingSelectionIsConsumedByTheRequest() {
    FMControlData data = data();
    data.newCurRecord = 11;
    data.newRecordsDisplayed = 20;
    // Pending values win once. Afterwards curRecord keeps 11 while the page size is 10 again.
    assertEquals("/records?-db=books&-skip=10&-max=20&-find", data.requestURLString());
    assertEquals(11, data.curRecord);
    assertEquals("/records?-db=books&-skip=10&-max=10&-find", data.requestURLString());

    data = data("DISPLAYED", "-1");
    data.newCurRecord = 3;
    // Form view sends no -max, and skip is the record minus 1.
    assertEquals("/records?-db=books&-skip=2&-find", data.requestURLString());
  }
}
