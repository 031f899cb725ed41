/*
 * Runs an applet that shows a record-navigation area above labels for the total record count, the
 * found-set count and the sort state. All values come from an FMControlData built from the applet
 * parameters in init. When the flip-book or slide-table area sends an action, action() stores the
 * chosen record or page size on that data object. requestURL() then asks the browser for the
 * matching document and sets urlRequested. The next start() that sees the flag re-reads the
 * parameters and refreshes the labels and navigation area.
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Point;
import java.net.MalformedURLException;
import java.net.URL;

public class FMControlPanel extends Applet  {
  FMSlideTableResource slideTableResource;
  FMFlipBookResource flipBookResource;
  FMNavigationArea navigationArea;
  Label totalFoundLabel;
  Label totalRecordLabel;
  Label sortLabel;

  AppletContext appletContext;
  FMControlData controlData;

  Color backgroundColor;
  int fontSize;
  int defaultFontSize = 10;
  String fontName;
  String defaultFontName = "Times";

  /**
   * Set only by requestURL after a document was handed to the browser; start() clears it, so a
   * refresh happens only after a navigation this panel started.
   */
  public boolean       urlRequested    = false;
  /**
   * When false, requestURL prints the URL instead of showing it, and FMFlipBook loads its images
   * from a resources path instead of the code base.
   */
  public boolean       imageInSamePlace= true;
  public boolean       debugFlag       = false;

  public FMControlPanel() {
    backgroundColor = Color.white;
    // Both resources are built before init, because FMFlipBook reads its layout rectangles from
    // flipBookResource.
    flipBookResource  = new FMFlipBookResource(new Dimension(640,480));
    slideTableResource= new FMSlideTableResource(new Dimension(640,480));
  }

  public void init() {
    int errorCode=0;

    setBackground(backgroundColor);

    appletContext = getAppletContext();
    // The FMControlData constructor reads the parameters and calls getData, so the counts are
    // already parsed here.
    controlData = new FMControlData(this);

    // getData parses counts only when LTOTAL is present, so a missing LTOTAL means no usable
    // parameters; returning here leaves navigationArea null, which start() checks.
    if (controlData.ltotal == null) {
      errorCode = 1;
      displayErrorMsg(errorCode);
      return;
    }
    if (controlData.fontName != null) {
      fontName = controlData.fontName;
    }
    else {
      Font font = getFont();
      if (font != null && font.getName() != null) {
        fontName = font.getName();
      }
      else {
        fontName = defaultFontName;
      }
    }
    // Only sizes 8 to 12 are accepted; a missing FONTSIZE leaves 0 and, like 14, falls back to 10.
    if (controlData.fontSize > 7 && controlData.fontSize < 13) {
      fontSize = controlData.fontSize;
    }
    else {
      fontSize = defaultFontSize;
    }
    GridBagLayout gridBag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    setLayout(gridBag);

    c.anchor = GridBagConstraints.CENTER;
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.gridheight = 7;
    navigationArea = new FMNavigationArea(this);
    navigationArea.setBackground(backgroundColor);
    gridBag.setConstraints(navigationArea, c);
    add(navigationArea);

    c.anchor = GridBagConstraints.WEST;
    c.gridheight = 1;
    totalRecordLabel = new Label(controlData.ltotal + " " +
                           Integer.toString(controlData.numRecord), Label.LEFT);
    totalRecordLabel.setBackground(backgroundColor);
    totalRecordLabel.setFont(new Font(fontName, Font.PLAIN, fontSize));
    gridBag.setConstraints(totalRecordLabel, c);
    add(totalRecordLabel);

    // With 25 found of 25 total no found label is added, so the sort label becomes the second
    // label.
    if (controlData.curFound != controlData.numRecord) {
      totalFoundLabel = new Label(controlData.lfound + " " +
                                  Integer.toString(controlData.curFound), Label.LEFT);
      totalFoundLabel.setBackground(backgroundColor);
      totalFoundLabel.setFont(new Font(fontName, Font.PLAIN, fontSize));
      gridBag.setConstraints(totalFoundLabel, c);
      add(totalFoundLabel);
    }

    if (controlData.sorted)
      sortLabel = new Label(controlData.lsorted, Label.LEFT);
    else
      sortLabel = new Label(controlData.lunsorted, Label.LEFT);
    sortLabel.setBackground(backgroundColor);
    sortLabel.setFont(new Font(fontName, Font.PLAIN, fontSize));
    gridBag.setConstraints(sortLabel, c);
    add(sortLabel);

    validate();
  }

  private void displayErrorMsg(int errorCode) {
    GridBagLayout gridBag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    // Clears anything already added so only the message lines remain.
    removeAll();
    setLayout(gridBag);

    if (errorCode == 1) {
      c.anchor = GridBagConstraints.WEST;
      c.gridwidth = GridBagConstraints.REMAINDER;
      Label label = new Label("Can not read", Label.LEFT);
      gridBag.setConstraints(label, c);
      add(label);
      label = new Label("applet parameter.", Label.LEFT);
      gridBag.setConstraints(label, c);
      add(label);
      label = new Label("Disable Java in", Label.LEFT);
      gridBag.setConstraints(label, c);
      add(label);
      label = new Label("browser and", Label.LEFT);
      gridBag.setConstraints(label, c);
      add(label);
      label = new Label("restart.", Label.LEFT);
      gridBag.setConstraints(label, c);
      add(label);
    }
    validate();
  }

  public void start() {
    if (debugFlag) {
      debugOut("FMControlPanel::start(), count of components = " + countComponents());
      debugOut("FMControlPanel::start(), urlRequested = " + urlRequested);
    }
    // Refreshes only when init built the panel and a request was made since the last refresh.
    if (navigationArea != null && urlRequested) {
      controlData.getData();
      urlRequested = false;

      boolean useFormView;
      // getData limits the page size only when it is positive, so a negative DISPLAYED passes
      // through and selects the form view, e.g. DISPLAYED=-1.
      if (controlData.recordsDisplayed >= 0)
        useFormView = false;
      else
        useFormView = true;
      navigationArea.updateData(useFormView);

      totalRecordLabel.setText(controlData.ltotal + " " +
                               Integer.toString(controlData.numRecord));
      if (controlData.curFound != controlData.numRecord) {
        if (totalFoundLabel == null) {
          totalFoundLabel = new Label(controlData.lfound + " " +
                                      Integer.toString(controlData.curFound), Label.LEFT);
          totalFoundLabel.setBackground(backgroundColor);
          totalFoundLabel.setFont(new Font(fontName, Font.PLAIN, fontSize));

          GridBagConstraints c = new GridBagConstraints();
          c.anchor = GridBagConstraints.WEST;
          c.gridwidth = GridBagConstraints.REMAINDER;
          c.insets.left = 4;
          c.gridheight = 1;
          GridBagLayout gridBag = (GridBagLayout)getLayout();
          gridBag.setConstraints(totalFoundLabel, c);
          // Index 2 places it after the navigation area (0) and the total label (1), keeping it
          // above the sort label.
          add(totalFoundLabel, 2); //index before sort label
        }
        else {
          totalFoundLabel.setText(controlData.lfound + " " +
                                  Integer.toString(controlData.curFound));
        }
      }
      else if (totalFoundLabel != null) {
        // Dropped once the found set again equals the total, so a later change re-creates it at
        // index 2.
        remove(totalFoundLabel);
        totalFoundLabel = null;
      }

      if (controlData.sorted)
        sortLabel.setText(controlData.lsorted);
      else
        sortLabel.setText(controlData.lunsorted);
      validate();
    }
  }

  public void stop() {
    if (debugFlag)
      debugOut("FMControlPanel::stop(), ");
  }

  public void destroy() {
    removeAll();
  }

  void requestURL() {
    URL docBase, url = null;

    docBase = getDocumentBase();
    try {
      // The URL keeps the page's host and port; requestURLString also moves any pending record or
      // page size into curRecord and recordsDisplayed and resets the pending values to -1.
      url = new URL("http", docBase.getHost(), docBase.getPort(),
                     controlData.requestURLString());
    } catch (MalformedURLException e) {
    debugOut("Malformed Document: " + docBase.toString());
    debugOut("Malformed Request: " + controlData.requestURLString());
    debugOut("Malformed URL: " + url);
    }

    // After a MalformedURLException url stays null, so nothing is shown and urlRequested keeps its
    // old value.
    if (url != null) {
      if (imageInSamePlace)
	appletContext.showDocument(url);
      else
	debugOut("URL: " + url.toString());
      urlRequested = true;
    }
  }

  public boolean action(Event e, Object o) {
/* Whenever we receive an action, it means the slider resource sent a message
   that its scroll position has changed.  We don't handle the UI portion of
   that behavior, but we are given an opportunity to request a new browser
   update of data.
 */
    Point p; 
    if (e.target instanceof FMFlipBookArea && e.id == Event.ACTION_EVENT) {
      p = (Point) e.arg;
      // The flip book's point carries the chosen record number in x.
      controlData.newCurRecord = p.x;
      requestURL();
    }
    else if(e.target instanceof FMSlideTableArea && e.id == Event.ACTION_EVENT) {
      p = (Point)e.arg;
      // Only positive values become pending, so 0 keeps the pending value at -1 and
      // requestURLString falls back to curRecord and the original DISPLAYED.
      if (p.x > 0)
        controlData.newCurRecord = p.x;
      if (p.y > 0)
        controlData.newRecordsDisplayed = p.y;
      requestURL();
    }
    // Every event is reported as handled, including those from other components.
    return true;
  }

  public void debugOut(String message) {
    System.out.println(message);
  }

  /** Returns a description of the parameters that are understood by
    * this applet.
    */
  public String[][] getParameterInfo() {
      return FMControlData.paramInfo;
  }
}
