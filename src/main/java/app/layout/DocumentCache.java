/*
 * Caches Documents by file path: the first open for a path loads and stores it, and later calls
 * return that same instance. This code never removes entries.
 */
package app.layout;

import app.queue.ObjectList;
import app.queue.ObjectMap;

public class DocumentCache {

    private static ObjectList documents = new ObjectList();
    private static ObjectMap documentsByName = new ObjectMap();

    public static Document open(final String filePath) {
        if(!documentsByName.containsKey(filePath)){
            Document documentByName = new Document();
            documentByName.loadFromString(filePath);
            documents.add(documentByName);
            documentsByName.put(filePath, documentByName);
        }
        return (Document)documentsByName.get(filePath);
    }
}
