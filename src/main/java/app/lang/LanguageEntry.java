package app.lang;

/**
 * In Strings, key holds the upper-cased lookup id and value holds the returned text.
 */
public class LanguageEntry {
  private String key;
  private String value;
  
  public LanguageEntry() {
    super();
    this.key = "";
    this.value = "";
  }
  
  public String getKey() {
    return this.key;
  }
  
  public void setKey(String key) {
    this.key = key;
  }
  
  public String getValue() {
    return this.value;
  }
  
  public void setValue(String value) {
    this.value = value;
  }
}
