/*
 * Parses language text into a table of upper-cased keys and their text, and answers lookups from
 * it, so keys match regardless of case.
 */
package app.lang;

import app.queue.ObjectList;
import app.queue.ObjectMap;
import app.util.Utils;

public class Strings {
  /**
   * Returned by translate for any key the loaded table lacks.
   */
  public static String UNKNOWN_LANGUAGE_TEXT = "<Unknow language id>";
  private ObjectList entries;
  private ObjectMap keyIndex;
  private String lineSeparator;
  private String valueSeparator;
  
  public Strings() {
    super();
    entries = new ObjectList();
    keyIndex = new ObjectMap();
    lineSeparator = "<#LineSplit#>";
    valueSeparator = "<#ValueSplit#>";
  }
  
  public String translate(String key) {
    key = Utils.toUpper(key);
    LanguageEntry entry = (LanguageEntry)keyIndex.get(key);
    return entry == null ? UNKNOWN_LANGUAGE_TEXT : entry.getValue();
  }
  
  public void load(String text) { 
    // Empty text leaves the previously loaded table untouched; otherwise the old entries are
    // discarded before parsing.
    if(!Utils.equalsSafe(text, "")) {
      entries.clear();
      keyIndex.clear();
      ObjectList lines = Utils.split(text, lineSeparator);
      for(int i = 0; i < lines.size(); ++i) {
        String line = (String)lines.get(i);
        // Example: the line hello<#ValueSplit#>Hi gives key HELLO with value Hi, and
        // translate("Hello") then returns Hi.
        ObjectList values = Utils.split(line, valueSeparator);
        // A line without a value separator, such as the empty one after a trailing line
        // separator, is skipped.
        if(values.size() < 2) {
          continue;
        }
        LanguageEntry entry = new LanguageEntry();
        entry.setKey(Utils.toUpper((String)values.get(0)));
        // Fields after the second on a line are ignored.
        entry.setValue((String)values.get(1));
        entries.add(entry);
        keyIndex.put(entry.getKey(), entry);
      }
    }
  }
}
