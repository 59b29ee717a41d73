/*
 * For each TLS connection attempt, picks the next spec in an ordered list that the socket can use
 * and narrows the socket's enabled cipher suites and protocols to it. nextModeIndex persists
 * between calls, so a retry resumes after the spec chosen last. isFallbackPossible tells the
 * caller whether a later compatible spec remains, and isFallback, set by the caller, adds the
 * fallback signalling suite.
 */
package app.net.spec;

import java.net.UnknownServiceException;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLSocket;

import app.net.util.HostnamePatterns;
import java.util.Comparator;
import okhttp3.CipherSuite;
import okhttp3.ConnectionSpec;

public final class ConnectionSpecSelector {
  public final List connectionSpecs;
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
  public final ConnectionSpec configureSocket(SSLSocket socket)
          throws UnknownServiceException {
    ConnectionSpec s2 = null;
    int i, size;
    size = connectionSpecs.size();
    // For example, with specs A, B and C where only B and C suit the socket, a first call returns
    // B and sets nextModeIndex to 2.
    for (i = nextModeIndex; i < size; ++i) {
      ConnectionSpec candidate = (ConnectionSpec) connectionSpecs.get(i);
      if (candidate.isCompatible(socket)) {
        s2 = candidate;
        nextModeIndex = i + 1;
        break;
      }
    }
    // If no compatible spec is left, this throws with the fallback flag, the spec list and the
    // socket's enabled protocols.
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
    // Only the specs after the chosen one are checked against this socket; in the example C
    // matches, so isFallbackPossible becomes true.
    for (i = nextModeIndex; i < connectionSpecs.size(); ++i) {
      if (((ConnectionSpec) connectionSpecs.get(i)).isCompatible(
              socket)) {
        fallbackPossible = true;
        break;
      }
    }
    isFallbackPossible = fallbackPossible;
    CipherSuite.Companion.getClass();
    String[] chooseCandidates =
        s2.cipherSuitesAsString;
    // A spec without a cipher list keeps the socket's enabled suites as they are; otherwise the
    // spec list is combined with them through HostnamePatterns.intersect.
    if (chooseCandidates != null) {
      chooseCandidates = HostnamePatterns.intersect(CipherSuite.ORDER_BY_NAME, socket.getEnabledCipherSuites(), chooseCandidates);
    } else {
      chooseCandidates = socket.getEnabledCipherSuites();
    }
    String[] choiceNoMatch =
            s2.tlsVersionsAsString;
    if (choiceNoMatch != null) {
      choiceNoMatch = HostnamePatterns.intersect(HostnamePatterns.defaultOrder, socket.getEnabledProtocols(), choiceNoMatch);
    } else {
      choiceNoMatch = socket.getEnabledProtocols();
    }
    // On fallback, append TLS_FALLBACK_SCSV when the socket supports it.
    String[] enabledCipherSuites = socket.getSupportedCipherSuites();
    boolean isFallback = this.isFallback;
    Comparator<String> comparator = CipherSuite.ORDER_BY_NAME;
    int pos = -1;
    // Searches the supported suites, not only the enabled ones, for TLS_FALLBACK_SCSV; pos stays
    // -1 when it is absent.
    for (int j = 0; j < enabledCipherSuites.length; j++) {
      if (comparator.compare(enabledCipherSuites[j], "TLS_FALLBACK_SCSV") == 0) {
        pos = j;
        break;
      }
    }
    // On a fallback attempt with the suite supported, it is added last, so three chosen suites
    // become four.
    if (isFallback && pos != -1) {
      String[] extended = new String[chooseCandidates.length + 1];
      System.arraycopy(chooseCandidates, 0, extended, 0, chooseCandidates.length);
      extended[chooseCandidates.length] = enabledCipherSuites[pos];
      chooseCandidates = extended;
    }

    // The builder starts from the chosen spec and overrides only its suites and versions.
    ConnectionSpec.Builder builder = new ConnectionSpec.Builder(s2);
    builder.cipherSuites(chooseCandidates);
    builder.tlsVersions(choiceNoMatch);

    ConnectionSpec applied = builder.build();

    String[] clazz = applied.tlsVersionsAsString;
    // A null list leaves that socket setting as it was.
    if (clazz != null) {
      socket.setEnabledProtocols(clazz);
    }

    clazz = applied.cipherSuitesAsString;
    if (clazz != null) {
      socket.setEnabledCipherSuites(clazz);
    }

    // Returns the spec as chosen, not the narrowed copy applied to the socket.
    return s2;
  }
}
