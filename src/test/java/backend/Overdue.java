package backend;

/** Test-only: a mall order's stage deadline (the invalidTime the stand-in serves) runs out now, as in a run with a short deadline. */
public final class Overdue {
    public static void pass(StubServer s, long transactionId) {
        s.db.get("transaction", transactionId).addProperty("invalidTime", StubServer.now() - 1);
    }
}
