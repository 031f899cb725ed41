/*
 * Stands in for a browser around FMControlPanel: parameters come from a map, each page the applet
 * asks to show is recorded, and the panel sits in a Frame. Tests build a host, adjust parameters
 * with set, then start it. The static helpers deliver JDK 1.0 style events on the AWT event thread
 * and wait for them, so assertions see their effects. closeAll disposes the frames of every
 * started host.
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Component;
import java.awt.Event;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Image;
import java.awt.TextField;
import java.awt.Toolkit;
import java.io.File;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Plays the host's part for the tests: gives the page's parameters, records the pages that the
 * applet asks for, loads images from target/classes and shows the applet in a Frame.
 */
class AppletHost implements AppletStub, AppletContext {
  /**
   * Document base. BASE shares its path and query, so tests expect each requested page to be this
   * string plus the added query.
   */
  static final String PAGE = "http://localhost:8591/records?-db=books";
  final Map<String, String> params = new HashMap<>();
  /**
   * showDocument appends here in call order, whatever the target.
   */
  final List<String> shown = new ArrayList<>();
  final FMControlPanel panel = new FMControlPanel();
  final Frame frame = new Frame();
  /**
   * Static, so closeAll after a test reaches the frames of every host that test started.
   */
  static final List<Frame> open = new ArrayList<>();

  /** A page of records 1-10, of 40 found among 100, unsorted; DISPLAYED -1 gives form view. */
  AppletHost(int displayed) {
    set("BASE", "/records?-db=books", "CURRECORD", "1", "CURFOUND", "40",
        "NUMRECORD", "100", "DISPLAYED", Integer.toString(displayed), "SORTED", "0",
        "LRANGE", "Record Range", "LRECORD", "Record", "LTOTAL", "Total Records",
        "LFOUND", "Found", "LUNSORTED", "Unsorted", "LSORTED", "Sorted");
    // Set here so parameters can be read before start, as FMControlDataTest does.
    panel.setStub(this);
  }

  /** Sets the page's parameters from name, value pairs. */
  AppletHost set(String... pairs) {
    // An odd count throws at pairs[i + 1]. A later value replaces the earlier one, which is how
    // tests override these defaults.
    for (int i = 0; i < pairs.length; i += 2)
      params.put(pairs[i], pairs[i + 1]);
    return this;
  }

  /** Shows the applet, then starts it as a host does. */
  AppletHost start() {
    frame.add(panel);
    frame.setSize(300, 300);
    frame.setVisible(true);
    open.add(frame);
    // invokeAndWait makes start return only after init and start have both run on the event
    // thread.
    onEventThread(() -> { panel.init(); panel.start(); });
    return this;
  }

  /** Starts the applet again with the page's new parameters, as after a requested page. */
  void restart(String... pairs) {
    set(pairs);
    // start runs again without init; names not given keep their last values.
    onEventThread(panel::start);
  }

  static void closeAll() {
    for (Frame f : open)
      f.dispose();
    open.clear();
  }

  static void onEventThread(Runnable r) {
    try {
      // Calling this from the event thread throws an Error. An exception thrown by r comes back
      // wrapped, and is rewrapped here as unchecked.
      EventQueue.invokeAndWait(r);
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  static void post(Component target, Event e) {
    onEventThread(() -> target.postEvent(e));
  }

  static void click(Component target, int x, int y) {
    post(target, new Event(target, 0, Event.MOUSE_DOWN, x, y, 0, 0));
    post(target, new Event(target, 0, Event.MOUSE_UP, x, y, 0, 0));
  }

  static void type(TextField field, String text) {
    // The text is set first, so the ACTION_EVENT that Enter would send finds it in the field.
    onEventThread(() -> field.setText(text));
    post(field, new Event(field, Event.ACTION_EVENT, text));
  }

  public boolean isActive() { return true; }
  public URL getDocumentBase() { return url(PAGE); }
  public URL getCodeBase() { return url(new File("target/classes/").toURI().toString()); }
  public String getParameter(String name) { return params.get(name); }
  public AppletContext getAppletContext() { return this; }
  /**
   * Ignored; the frame keeps its 300 by 300 size.
   */
  public void appletResize(int width, int height) { }

  public Image getImage(URL url) { return Toolkit.getDefaultToolkit().getImage(url); }
  public void showDocument(URL url) { shown.add(url.toString()); }
  public void showDocument(URL url, String target) { showDocument(url); }
  public AudioClip getAudioClip(URL url) { return null; }
  public Applet getApplet(String name) { return null; }
  public Enumeration<Applet> getApplets() { return null; }
  public void showStatus(String status) { }
  public void setStream(String key, InputStream stream) { }
  public InputStream getStream(String key) { return null; }
  public Iterator<String> getStreamKeys() { return null; }

  static URL url(String spec) {
    try {
      return new URL(spec);
    } catch (MalformedURLException e) {
      throw new RuntimeException(e);
    }
  }
}
