package app.net.spec;

import java.net.UnknownServiceException;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLSocket;

import app.net.util.HostnamePatterns;
import okhttp3.b_2;
import okhttp3.n_2;
import okhttp3.o_2;
import okhttp3.r_2;
import okhttp3.s_2;

/**
 * Walks connectionSpecs in list order across retries, with each call resuming after the last spec
 * it used.
 */
public final class ConnectionSpecSelector {
  public final List connectionSpecs;
  /**
   * Moves past every chosen spec, so a retry never reuses one.
   */
  public int nextModeIndex = 0;
  public boolean isFallback;
  public boolean isFallbackPossible;

  public ConnectionSpecSelector(List connectionSpecs) {
    this.connectionSpecs = connectionSpecs;
  }

  /**
   * Picks the next spec compatible with the socket, applies its cipher suites and TLS versions to
   * the socket and returns that spec.
   */
  public final s_2 configureSocket(SSLSocket socket)
          throws UnknownServiceException {
    s_2 s2 = null;
    int i, size;
    size = connectionSpecs.size();
    // Takes the first socket-compatible spec. With specs [A,B,C], picking A sets nextModeIndex to
    // 1.
    for (i = nextModeIndex; i < size; ++i) {
      s_2 candidate = (s_2) connectionSpecs.get(i);
      if (candidate.a(socket)) {
        s2 = candidate;
        nextModeIndex = i + 1;
        break;
      }
    }
    // Thrown once no remaining spec is compatible, listing the socket's enabled protocols.
    if (s2 == null) {
      throw new UnknownServiceException(
          "Unable to find acceptable protocols. isFallback=" +
              isFallback +
              ", modes=" +
              connectionSpecs +
              ", supported protocols=" +
              Arrays.toString(socket.getEnabledProtocols()));
    }

    boolean fallbackPossible = false;
    // True only if a later spec also fits. With [A,B], picking B leaves this false.
    for (i = nextModeIndex; i < connectionSpecs.size(); ++i) {
      if (((s_2) connectionSpecs.get(i)).a(
              socket)) {
        fallbackPossible = true;
        break;
      }
    }
    isFallbackPossible = fallbackPossible;
    b_2.d.getClass();
    String[] chooseCandidates =
        s2.c;
    // A null cipher list in the spec means the socket's enabled suites are kept as they are.
    if (chooseCandidates != null) {
      chooseCandidates = HostnamePatterns.intersect(o_2.b, socket.getEnabledCipherSuites(), chooseCandidates);
    } else {
      chooseCandidates = socket.getEnabledCipherSuites();
    }
    String[] choiceNoMatch =
            s2.d;
    // The same rule applies to TLS versions: null keeps the socket's enabled protocols.
    if (choiceNoMatch != null) {
      choiceNoMatch = HostnamePatterns.intersect(HostnamePatterns.defaultOrder, socket.getEnabledProtocols(), choiceNoMatch);
    } else {
      choiceNoMatch = socket.getEnabledProtocols();
    }
    // On fallback, append TLS_FALLBACK_SCSV when the socket supports it.
    String[] enabledCipherSuites = socket.getSupportedCipherSuites();
    boolean isFallback = this.isFallback;
    n_2 comparator = o_2.b;
    int pos = -1;
    // Searches the supported suites, not the enabled ones, because the signalling suite is usually
    // not enabled.
    for (int j = 0; j < enabledCipherSuites.length; j++) {
      if (comparator.compare(enabledCipherSuites[j], "TLS_FALLBACK_SCSV") == 0) {
        pos = j;
        break;
      }
    }
    // Appended only on fallback when supported. Three chosen suites become four.
    if (isFallback && pos != -1) {
      String[] extended = new String[chooseCandidates.length + 1];
      System.arraycopy(chooseCandidates, 0, extended, 0, chooseCandidates.length);
      extended[chooseCandidates.length] = enabledCipherSuites[pos];
      chooseCandidates = extended;
    }

    // Copies s2 with the narrowed lists. Only this copy is applied to the socket.
    r_2 builder = new r_2(s2);
    builder.a(chooseCandidates);
    builder.c(choiceNoMatch);

    s_2 applied = new s_2(builder);

    String[] clazz = applied.d;
    // A null list leaves the socket's current setting untouched.
    if (clazz != null) {
      socket.setEnabledProtocols(clazz);
    }

    clazz = applied.c;
    if (clazz != null) {
      socket.setEnabledCipherSuites(clazz);
    }

    // Returns the matched spec, not the narrowed copy applied above.
    return s2;
  }
}
