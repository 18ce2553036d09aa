/*
 * Keeps the process-wide current language id and one shared Strings table. The table is created on
 * the first lookup or language change. Each change reads that language's language.txt from its
 * folder under GlobalizationPath and reloads the table.
 */
package app.lang;

import app.queue.ObjectList;
import app.util.GlobalizationPath;
import app.util.Utils;

public class Language {
  public static int ENGLISH = 0;
  public static int CHINESE = 1;
  public static int KOREAN = 2;
  public static int JAPANESE = 3;
  public static int GERMAN = 4;
  public static int FRENCH = 5;
  public static int RUSSIAN = 6;
  /**
   * Marker that containsGlobalPath searches for inside a key.
   */
  public static String globalPathPrefix = "<GlobalPath>:";
  
  private static int currentLanguage = ENGLISH;
  private static Strings strings;
  private static ObjectList loadedEntries = new ObjectList();
  
  public static int getLanguage() {
    return currentLanguage;
  }
  
  public static String getString(String key) {
    if(strings == null) {
      strings = new Strings();
      // Loads the table for the current id, so the first lookup works without an earlier
      // setLanguage call.
      setLanguage(currentLanguage);
    }
    return strings.translate(key);
  }
  
  public static void setLanguage(int value) {
    currentLanguage = value;
    // The nested call finds strings already set and goes straight to loading.
    if(strings == null) {
      strings = new Strings();
      setLanguage(currentLanguage);
    }
    strings.load(getLanguageFile(currentLanguage));
  }
  
  public static String getLanguageFile(int id) {
    String langDir = getLanguageDir(id);
    // Folder paths end in a slash, so the file name is appended directly.
    return Utils.readText(langDir + "language.txt");
  }
  
  public static boolean containsGlobalPath(String key) {
    // Any result other than -1 counts, so the marker may sit anywhere in the key.
    return Utils.indexOf(key, globalPathPrefix) != -1;
  }
  
  public static String getLanguageDir(int language) {
    if(language == Language.ENGLISH) {
      return GlobalizationPath.getPath() + "English/";
    }
    else if(language == Language.CHINESE) {
      return GlobalizationPath.getPath() + "Chinese/";
    }
    else if(language == Language.KOREAN) {
      return GlobalizationPath.getPath() + "Korean/";
    }
    else if(language == Language.GERMAN) {
      return GlobalizationPath.getPath() + "German/";
    }
    else if(language == Language.FRENCH) {
      return GlobalizationPath.getPath() + "French/";
    }
    else if(language == Language.RUSSIAN) {
      return GlobalizationPath.getPath() + "Russian/";
    }
    else if(language == Language.JAPANESE){
      return GlobalizationPath.getPath() + "Japanese/";
    }
    // An id outside the seven constants gives this string, so getLanguageFile asks for
    // Errorlanguage.txt.
    return "Error";
  }
}
