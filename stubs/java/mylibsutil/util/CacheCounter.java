/*
 * Stand-in for the maker's utility library (mylibsutil), not served: counts the opens of a screen
 * in SharePrefUtils and says when its data should be reloaded instead of read from the cache.
 * A reload is due on the first open and then on every reloadPoint-th open after it
 * (with 5: opens 1, 6, 11, ...; opens 2..5 read the cache).
 */
package mylibsutil.util;

public class CacheCounter {
    private static CacheCounter instance;
    private boolean isReload;

    public static CacheCounter getInstance() {
        if (instance == null) {
            instance = new CacheCounter();
        }
        return instance;
    }

    public void countOpenApp(String key, int reloadPoint) {
        int count = SharePrefUtils.getInt(key, 0) + 1;
        SharePrefUtils.putInt(key, count);
        isReload = (count - 1) % reloadPoint == 0;
    }

    public boolean IsReload() {
        return isReload;
    }
}
