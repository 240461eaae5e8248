// Stand-in for the device's adbd: the TLS part of its protocol (STLS).
package adbd;

import java.math.BigInteger;
import java.net.Socket;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Date;
import java.util.HexFormat;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

/**
 * TLS side of the stand-in adbd: a self-signed server certificate, and client certificates
 * accepted only for authorized keys, whose SHA-256 fingerprints it names as "O=AdbKey-0, CN=..."
 * in the CA list so the client can pick its key.
 */
final class AdbdTls {
    private static final KeyPair SERVER_KEY;

    static {
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(2048);
            SERVER_KEY = g.generateKeyPair();
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private static X509Certificate certificate(String subject, PublicKey key) throws Exception {
        X500Name name = new X500Name(subject);
        long now = System.currentTimeMillis();
        JcaX509v3CertificateBuilder b = new JcaX509v3CertificateBuilder(name, BigInteger.valueOf(now), new Date(now - 60_000),
                new Date(now + 86_400_000L), name, key);
        return new JcaX509CertificateConverter().getCertificate(
                b.build(new JcaContentSignerBuilder("SHA256withRSA").build(SERVER_KEY.getPrivate())));
    }

    static SSLSocket serverSocket(Socket plain, List<PublicKey> authorizedKeys) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        ks.load(null, null);
        char[] pw = "standin".toCharArray();
        ks.setKeyEntry("adbd", SERVER_KEY.getPrivate(), pw,
                new X509Certificate[]{certificate("CN=adbd", SERVER_KEY.getPublic())});
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pw);
        X509TrustManager tm = new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                if (chain.length == 0 || !authorizedKeys.contains(chain[0].getPublicKey())) {
                    throw new CertificateException("key not authorized");
                }
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                throw new CertificateException("server only");
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                List<X509Certificate> names = new ArrayList<>();
                for (PublicKey key : authorizedKeys) {
                    try {
                        String fp = HexFormat.of().withUpperCase().formatHex(
                                MessageDigest.getInstance("SHA-256").digest(key.getEncoded()));
                        names.add(certificate("O=AdbKey-0,CN=" + fp, key));
                    } catch (Exception e) {
                        throw new IllegalStateException(e);
                    }
                }
                return names.toArray(new X509Certificate[0]);
            }
        };
        SSLContext ctx = SSLContext.getInstance("TLSv1.3");
        ctx.init(kmf.getKeyManagers(), new TrustManager[]{tm}, null);
        SSLSocket ssl = (SSLSocket) ctx.getSocketFactory().createSocket(plain, null, plain.getPort(), true);
        ssl.setUseClientMode(false);
        ssl.setNeedClientAuth(true);
        return ssl;
    }
}
