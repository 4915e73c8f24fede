package app.net.io;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import okio.Sink;
import okio.Source;

/** Factory methods for socket and stream sinks and sources. */
public final class SocketStreams {

  /**
   * Both wrap methods only delegate to Okio.buffer and add no buffering of their own.
   */
  public static final BufferedSink wrapSink(Sink sink) {
    return Okio.buffer(sink);
  }

  public static final BufferedSource wrapSource(Source source) {
    return Okio.buffer(source);
  }

  /**
   * Returns whatever SocketIo.isGetsocknameError reports for the error; no other check is made
   * here.
   */
  public static final boolean isAssertionFailure(AssertionError error) {
    return SocketIo.isGetsocknameError(error);
  }

  public static final Sink socketSink(Socket socket) throws IOException {
    return Okio.sink(socket);
  }

  public static final Source streamSource(InputStream inputStream) {
    return Okio.source(inputStream);
  }

  public static final Source socketSource(Socket socket) throws IOException {
    return Okio.source(socket);
  }
}
