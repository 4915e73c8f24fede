package app.net.io;

/** Socket checks Okio keeps to itself. */
final class SocketIo {

    private SocketIo() {
    }

    /**
     * True for the AssertionError some Android versions throw from Socket.getLocalAddress (a failed
     * getsockname) instead of an IOException.
     */
    static boolean isGetsocknameError(AssertionError error) {
        return error.getCause() != null && error.getMessage() != null
                && error.getMessage().contains("getsockname failed");
    }
}
