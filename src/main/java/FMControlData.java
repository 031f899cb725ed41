class FMControlData {
  int origRecordsDisplayed;
  static String[][] paramInfo = {
    {"BASE",        "string",  "The base for forming a new URL"},
    {"CURRECORD",   "integer", "The index of the current record"},
    {"CURFOUND",    "integer", "Total of the found set"},
    {"NUMRECORD",   "integer", "Total of records"},
    {"DISPLAYED",   "integer", "The number of records in current page"},
    {"SORTED",      "0-1",     "1 means the data are sorted"},
    {"FONTNAME",    "string",  "The name of required font. Default is Times"},
    {"FONTSIZE",    "integer", "The size of required font. Default is 10"},
    {"LRANGE",      "string",  "Label: Record Range"},
    {"LRECORD",     "string",  "Label: Record"},
    {"LTOTAL",      "string",  "Label: Total Records"},
    {"LFOUND",      "string",  "Label: Search Found"},
    {"LUNSORTED",   "string",  "Label: Unsorted"},
    {"LSORTED",     "string",  "Label: Sorted"}};

  String baseString; // command to use in requesting new data
  String fontName;
  int curRecord;
  int curFound;        // count of found set
  int numRecord;       // count of all records
  int recordsDisplayed;// number of displayed records
  int fontSize;        // font size for writing the label

  boolean sorted;      // indicate if the result found set is sorted

  FMControlPanel controller;

  String lrange;
  String lrecord;
  String ltotal;
  String lfound;
  String lunsorted;
  String lsorted;

  int newCurRecord; // save the selected record number when record is selected
  int newRecordsDisplayed;

  public FMControlData(FMControlPanel controller) {
    this.controller = controller;
    if (controller != null) {
      baseString   = controller.getParameter("BASE");
      fontName     = controller.getParameter("FONTNAME");
      if (controller.getParameter("FONTSIZE") != null)
        this.fontSize = Integer.parseInt(controller.getParameter("FONTSIZE"));
      lrange     = controller.getParameter("LRANGE");
      lrecord    = controller.getParameter("LRECORD");
      ltotal     = controller.getParameter("LTOTAL");
      lfound     = controller.getParameter("LFOUND");
      lunsorted  = controller.getParameter("LUNSORTED");
      lsorted    = controller.getParameter("LSORTED");
    }
    getData();
  }

  /**
   * Resets the pending selections to -1 so a new page starts with nothing selected; called again
   * from start after a requested page has loaded.
   */
  public void getData() {
    curRecord         =  1;
    recordsDisplayed  =  25;
    numRecord         =  25;
    curFound          =  25;
    newRecordsDisplayed = -1;
    newCurRecord      = -1;

    // Defaults apply when there is no controller or no LTOTAL label; init treats a missing LTOTAL
    // as unreadable parameters, so the numeric parameters are only parsed when it is present.
    if (controller != null && ltotal!=null) {       
      curRecord         = Integer.parseInt(controller.getParameter("CURRECORD"));
      curFound          = Integer.parseInt(controller.getParameter("CURFOUND"));
      numRecord         = Integer.parseInt(controller.getParameter("NUMRECORD"));
      // The unclamped DISPLAYED value is kept apart because requestURLString sends it as -max, not
      // the trimmed recordsDisplayed.
      origRecordsDisplayed = Integer.parseInt(controller.getParameter("DISPLAYED"));
      recordsDisplayed  = origRecordsDisplayed;

      if (curFound < 0)
        curFound = 0;

      if (curRecord < 1)
        curRecord = 1;

      // Clamped only when something was found; with CURFOUND 0 curRecord stays at least 1.
      if (curRecord > curFound && curFound > 0)
        curRecord = curFound;

      // Trims the page so it ends at the last found record: curRecord 21, DISPLAYED 10, CURFOUND
      // 25 gives 5 records displayed.
      if (recordsDisplayed > 0 &&
          curFound > 0 &&
	  curRecord + recordsDisplayed - 1 > curFound)
        recordsDisplayed = curFound - curRecord + 1;

      int sort = Integer.parseInt(controller.getParameter("SORTED"));
      if (sort == 0)
        sorted = false;
      else
        sorted = true;
    }
  }

/*
   The request string has the format

     BASE&-skip=xxx&-max=yyy&-find

   The value of "-skip" comes from newCurRecord (the selected record
   number - 1, the records are 0 based), or from curRecord when no record
   is selected.
   The value of "-max" comes from newRecordsDisplayed, or from the
   original DISPLAYED parameter.
*/
  public String requestURLString() {
    StringBuffer tempBuffer;

    tempBuffer =  new StringBuffer(baseString);

    // A pending selection is consumed here: it becomes the current record and is reset to -1, so a
    // second call reuses curRecord. Record 1 gives -skip=0.
    if (newCurRecord > 0) {
      tempBuffer.append("&-skip=" + Integer.toString(newCurRecord - 1));
      curRecord = newCurRecord;
      newCurRecord = -1;
    }
    else
      tempBuffer.append("&-skip=" + Integer.toString(curRecord - 1));

    if (newRecordsDisplayed > 0) {
      tempBuffer.append("&-max=" + Integer.toString(newRecordsDisplayed));
      recordsDisplayed = newRecordsDisplayed;
      newRecordsDisplayed = -1;
    }
    else if (origRecordsDisplayed > 0)
      tempBuffer.append("&-max=" + Integer.toString(origRecordsDisplayed));

    tempBuffer.append("&-find");
    return tempBuffer.toString();
  }
}
