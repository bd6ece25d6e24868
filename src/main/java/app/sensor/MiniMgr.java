package app.sensor;

public final class MiniMgr {
    private static volatile MiniMgr minstance = null;

    private MiniMgr() {
    }

    public static MiniMgr getInstance() {
        if (minstance == null) {
            synchronized (MiniMgr.class) {
                if (minstance == null) {
                    minstance = new MiniMgr();
                }
            }
        }
        return minstance;
    }
}
