/*
 * Lazily creates one shared instance: getInstance checks the volatile field, locks on the class,
 * checks again, and constructs only if still null.
 */
package app.sensor;

public final class MiniMgr {
    private static volatile MiniMgr instance = null;

    private MiniMgr() {
    }

    public static MiniMgr getInstance() {
        if (instance == null) {
            synchronized (MiniMgr.class) {
                if (instance == null) {
                    instance = new MiniMgr();
                }
            }
        }
        return instance;
    }
}
