/*
 * Starts FMControlPanel under AppletHost and checks the labels and areas it builds from the page's
 * parameters, the pages it asks for when clicked or typed into, and how a restart rebuilds it.
 * Most tests open a Frame, so close disposes them all afterwards.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.Dimension;
import java.awt.Label;
import java.util.Arrays;
import org.junit.After;
import org.junit.Test;

/** The panel's jobs, each run through the applet as its host runs it. */
public class FMControlPanelTest {

  @After
  public void close() {
    AppletHost.closeAll();
  }

  @Test
  public void listViewShowsRangeTotalFoundAndSortLines() {
    FMControlPanel panel = new AppletHost(10).start().panel;
    FMSlideTableArea area = panel.navigationArea.slideTableArea;
    // The area's second component holds the LRANGE text.
    assertEquals("Record Range", ((Label) area.getComponent(1)).getText());
    assertEquals("1-10", area.showRecordNum.getText());
    // The total and found lines join the label, a space and the count.
    assertEquals("Total Records 100", panel.totalRecordLabel.getText());
    assertEquals("Found 40", panel.totalFoundLabel.getText());
    assertEquals("Unsorted", panel.sortLabel.getText());

    // With the found count equal to the total, the found line is dropped, leaving three
    // components.
    panel = new AppletHost(10).set("CURFOUND", "100", "SORTED", "1").start().panel;
    assertNull(panel.totalFoundLabel);
    assertEquals(3, panel.countComponents());
    assertEquals("Sorted", panel.sortLabel.getText());
  }

  @Test
  public void formViewShowsFlipBookAndRecordNumber() {
    FMControlPanel panel = new AppletHost(-1).start().panel;
    FMFlipBookArea area = panel.navigationArea.flipBookArea;
    assertNull(panel.navigationArea.slideTableArea);
    assertEquals("Record", ((Label) area.getComponent(1)).getText());
    assertEquals("1", area.curRecordNum.getText());
    assertEquals(new Dimension(42, 25), area.flipBook.lowerButton.size());
  }

  @Test
  public void unreadableParametersShowTheMessage() {
    AppletHost host = new AppletHost(10);
    // getParameter now answers null for LTOTAL, and that alone swaps the navigation for a
    // five-line message.
    host.params.remove("LTOTAL");
    FMControlPanel panel = host.start().panel;
    assertNull(panel.navigationArea);
    assertEquals(5, panel.countComponents());
    assertEquals("Can not read", ((Label) panel.getComponent(0)).getText());
    assertEquals("restart.", ((Label) panel.getComponent(4)).getText());
  }

  @Test
  public void formViewPageButtonAsksForTheNextRecord() {
    AppletHost host = new AppletHost(-1).start();
    AppletHost.click(host.panel.navigationArea.flipBookArea.flipBook.lowerButton, 5, 5);
    // From record 1, the lower button asks for record 2: skip 1, no -max.
    assertEquals(Arrays.asList(AppletHost.PAGE + "&-skip=1&-find"), host.shown);
  }

  @Test
  public void listViewTypedRangeAsksForThatPage() {
    AppletHost host = new AppletHost(10).start();
    AppletHost.type(host.panel.navigationArea.slideTableArea.showRecordNum, "11-20");
    assertEquals(Arrays.asList(AppletHost.PAGE + "&-skip=10&-max=10&-find"), host.shown);
  }

  @Test
  public void restartAfterRequestReadsThePageAnew() {
    AppletHost host = new AppletHost(10).start();
    FMControlPanel panel = host.panel;
    // This restart follows no request, and the range shown stays 1-10 despite the new CURRECORD.
    host.restart("CURRECORD", "21");
    assertEquals("1-10", panel.navigationArea.slideTableArea.showRecordNum.getText());

    AppletHost.type(panel.navigationArea.slideTableArea.showRecordNum, "21-30");
    // After the typed request, the restart shows the new range and sort line.
    host.restart("CURRECORD", "21", "SORTED", "1");
    assertEquals("21-30", panel.navigationArea.slideTableArea.showRecordNum.getText());
    assertEquals("Sorted", panel.sortLabel.getText());

    AppletHost.type(panel.navigationArea.slideTableArea.showRecordNum, "1-10");
    // The typed 1-10 above was asked for, but CURRECORD is still 21 in the map. Form view shows
    // 21, replaces the list area rather than adding to it, and drops the found line.
    host.restart("DISPLAYED", "-1", "CURFOUND", "100");
    assertEquals("21", panel.navigationArea.flipBookArea.curRecordNum.getText());
    assertEquals(1, panel.navigationArea.countComponents());
    assertNull(panel.totalFoundLabel);
    assertEquals(3, panel.countComponents());

    AppletHost.click(panel.navigationArea.flipBookArea.flipBook.lowerButton, 5, 5);
    // Back in list view, 22 with DISPLAYED 10 shows 22-31, and the found line returns at index 2.
    host.restart("DISPLAYED", "10", "CURRECORD", "22", "CURFOUND", "40");
    assertEquals(1, panel.navigationArea.countComponents());
    assertEquals("22-31", panel.navigationArea.slideTableArea.showRecordNum.getText());
    assertEquals(panel.totalFoundLabel, panel.getComponent(2));
    assertEquals("Found 40", panel.totalFoundLabel.getText());
  }

  @Test
  public void describesItsParameters() {
    // Read from a panel that was never started.
    String[][] info = new AppletHost(10).panel.getParameterInfo();
    assertEquals(14, info.length);
    assertArrayEquals(new String[] {"BASE", "string", "The base for forming a new URL"}, info[0]);
  }
}
