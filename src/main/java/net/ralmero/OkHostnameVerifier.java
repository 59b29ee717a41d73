/*
 * Checks that a certificate's subject alternative names cover the host a connection was made to.
 * verify takes the first peer certificate from the session and passes it to matchesCertificate,
 * which reads SAN entries through getSubjectAltNames. IP literals are compared against IP entries,
 * and all other hosts against DNS entries, allowing a single leading wildcard label.
 * allSubjectAltNames lists IP entries first, then DNS entries.
 */
package net.ralmero;

import okhttp3.internal.Util;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

public final class OkHostnameVerifier implements HostnameVerifier {
    /**
     * Holds no state, so one shared instance serves every caller.
     */
    public static final OkHostnameVerifier INSTANCE = new OkHostnameVerifier();

    public static ArrayList allSubjectAltNames(X509Certificate x509Certificate) {
        List<String> allSubjectAltNames = getSubjectAltNames(x509Certificate, 7);
        List<String> allSubjectAltNames2 = getSubjectAltNames(x509Certificate, 2);
        ArrayList arrayList = new ArrayList(allSubjectAltNames2.size() + allSubjectAltNames.size());
        arrayList.addAll(allSubjectAltNames);
        arrayList.addAll(allSubjectAltNames2);
        return arrayList;
    }

    /**
     * Keeps the string value of each SAN entry whose type tag equals i. Entries that are null,
     * shorter than two elements, or have a null tag or value are skipped. A certificate with no
     * SAN extension, or one that fails to parse, yields an empty list, which makes matching fail.
     */
    public static List<String> getSubjectAltNames(X509Certificate x509Certificate, int i) {
        ArrayList arrayList = new ArrayList();
        try {
            Collection<List<?>> subjectAlternativeNames = x509Certificate.getSubjectAlternativeNames();
            if (subjectAlternativeNames == null) {
                return Collections.emptyList();
            }
            for (List<?> list : subjectAlternativeNames) {
                if (list != null) {
                    if (list.size() >= 2) {
                        Integer num = (Integer) list.get(0);
                        if (num != null && num.intValue() == i) {
                            String str = (String) list.get(1);
                            if (str != null) {
                                arrayList.add(str);
                            }
                        }
                    }
                }
            }
            return arrayList;
        } catch (CertificateParsingException e) {
            return Collections.emptyList();
        }
    }

    public static boolean matchesCertificate(String str, X509Certificate x509Certificate) {
        if (Util.canParseAsIpAddress(str)) {
            // IP addresses are compared against the iPAddress entries (type 7)
            List<String> ipAddresses = getSubjectAltNames(x509Certificate, 7);
            int size = ipAddresses.size();
            for (int i = 0; i < size; i++) {
                // IP literals match case-insensitively, so upper- and lower-case hex in IPv6 forms
                // compare equal.
                if (str.equalsIgnoreCase(ipAddresses.get(i))) {
                    return true;
                }
            }
        } else {
            // Host names are compared against the dNSName entries (type 2)
            String hostname = str.toLowerCase(Locale.US);
            for (String pattern : getSubjectAltNames(x509Certificate, 2)) {
                boolean matches;
                // Empty names, or a leading dot or trailing double dot on either side, reject the
                // pattern outright.
                if (hostname != null && hostname.length() != 0 && !hostname.startsWith(".") && !hostname.endsWith("..")
                        && pattern != null && pattern.length() != 0 && !pattern.startsWith(".")
                        && !pattern.endsWith("..")) {
                    String absoluteHostname;
                    // Both names get a trailing dot, so a host written with or without one
                    // compares the same.
                    if (!hostname.endsWith(".")) {
                        absoluteHostname = hostname.concat(".");
                    } else {
                        absoluteHostname = hostname;
                    }
                    if (!pattern.endsWith(".")) {
                        pattern = pattern.concat(".");
                    }
                    String lowerPattern = pattern.toLowerCase(Locale.US);
                    // A pattern with '*' is accepted only as a leading "*." label with no other
                    // '*' (indexOf 42 looks for '*'). It must also be no longer than the host and
                    // not just "*.".
                    if (!lowerPattern.contains("*")) {
                        matches = absoluteHostname.equals(lowerPattern);
                    } else if (lowerPattern.startsWith("*.") && lowerPattern.indexOf(42, 1) == -1
                            && absoluteHostname.length() >= lowerPattern.length() && !"*.".equals(lowerPattern)) {
                        // A wildcard only stands for a single label
                        String suffix = lowerPattern.substring(1);
                        if (absoluteHostname.endsWith(suffix)) {
                            // Example: host x.host.test. against *.host.test. leaves suffix
                            // .host.test. and prefixLength 12-11=1, decremented to 0. No '.' (46)
                            // appears at or before index 0, so it matches. For x.y.host.test. the
                            // prefix is 14-11=3, then 2, and '.' is found at index 1, so it fails.
                            int prefixLength = absoluteHostname.length() - suffix.length();
                            if (prefixLength > 0) {
                                prefixLength--;
                                if (absoluteHostname.lastIndexOf(46, prefixLength) != -1) {
                                    matches = false;
                                } else {
                                    matches = true;
                                }
                            } else {
                                matches = true;
                            }
                        } else {
                            matches = false;
                        }
                    } else {
                        matches = false;
                    }
                } else {
                    matches = false;
                }
                if (matches) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Any SSLException, including an unverified peer, counts as a mismatch rather than
     * propagating.
     */
    public final boolean verify(String str, SSLSession sSLSession) {
        try {
            return matchesCertificate(str, (X509Certificate) sSLSession.getPeerCertificates()[0]);
        } catch (SSLException e) {
            return false;
        }
    }
}
