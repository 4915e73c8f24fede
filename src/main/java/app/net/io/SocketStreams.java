package app.net.io;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;

/** Factory methods for socket and stream sinks and sources. */
public final class SocketStreams {

  /**
   * Both wrap methods only delegate to Buffers and add no buffering of their own.
   */
  public static final BufferedSink wrapSink(Sink sink) {
    return Buffers.bufferSink(sink);
  }

  public static final BufferedSource wrapSource(Source source) {
    return Buffers.bufferSource(source);
  }

  /**
   * Returns whatever SocketIo.isGetsocknameError reports for the error; no other check is made
   * here.
   */
  public static final boolean isAssertionFailure(AssertionError error) {
    return SocketIo.isGetsocknameError(error);
  }

  public static final Sink socketSink(Socket socket) throws IOException {
    return SocketIo.sink(socket);
  }

  public static final Source streamSource(InputStream inputStream) {
    return SocketIo.source(inputStream);
  }

  public static final Source socketSource(Socket socket) throws IOException {
    return SocketIo.source(socket);
  }
}
