package stubserver;

/**
 * Test-only: pictures other users left on the backend replacement (a picture sent in chat, an
 * avatar uploaded earlier), stored as the upload endpoints store them. Lives in src/test alone.
 */
public final class Pictures {
    private Pictures() {
    }

    /** A picture someone uploaded: the URL the server serves it at. */
    public static String stored(String name, byte[] bytes) {
        synchronized (StubServer.LOCK) {
            return StubServer.start().accounts.store(name, bytes);
        }
    }

    /** The user's avatar, uploaded earlier. */
    public static void avatar(String userId, String name, byte[] bytes) {
        synchronized (StubServer.LOCK) {
            Db.User u = StubServer.start().db.users.get(userId);
            u.bigHeadIcon = StubServer.start().accounts.store(name, bytes);
            u.headIcon = u.bigHeadIcon;
        }
    }
}
