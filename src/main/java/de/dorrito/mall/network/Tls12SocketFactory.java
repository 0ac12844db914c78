/*
 * Wraps the socket factory of a default-initialized TLS context so that every socket it creates is
 * limited to TLS 1.0, 1.1 and 1.2. Each createSocket overload delegates and then passes the result
 * through enableTls12. The cipher suite queries return the delegate's lists unchanged.
 */
package de.dorrito.mall.network;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class Tls12SocketFactory extends SSLSocketFactory {
      private SSLSocketFactory delegate;

      public Tls12SocketFactory() throws KeyManagementException,
              NoSuchAlgorithmException {
          SSLContext sc;
          sc = SSLContext.getInstance("TLS");
          // Null arguments select the default key managers, trust managers and random source.
          sc.init(null, null, null);
          this.delegate = sc.getSocketFactory();
      }

      @Override
      public String[] getDefaultCipherSuites() {
          return this.delegate.getDefaultCipherSuites();
      }

      @Override
      public String[] getSupportedCipherSuites() {
          return this.delegate.getSupportedCipherSuites();
      }

      @Override
      public Socket createSocket(Socket s,String host,int port,boolean autoClose) throws IOException {
          // Layers TLS over the already connected socket s; autoClose decides whether closing the
          // result also closes s.
          return enableTls12(this.delegate.createSocket(s,host,port,autoClose));
      }

      @Override
      public Socket createSocket(String host,int port) throws IOException {
          return enableTls12(this.delegate.createSocket(host,port));
      }

      @Override
      public Socket createSocket(String host,int port,InetAddress localHost,int localPort) throws IOException {
          return enableTls12(this.delegate.createSocket(host,port,localHost,localPort));
      }

      @Override
      public Socket createSocket(InetAddress host,int port) throws IOException {
          return enableTls12(this.delegate.createSocket(host,port));
      }

      @Override
      public Socket createSocket(InetAddress address,int port,InetAddress localAddress,int localPort)
              throws IOException {
          return enableTls12(this.delegate.createSocket(address,port,localAddress,localPort));
      }

      private Socket enableTls12(Socket socket) {
          // A delegate result that is not an SSLSocket is returned unchanged.
          if (socket instanceof SSLSocket) {
              ArrayList protocols=new ArrayList<>(Arrays.asList(((SSLSocket) socket).getSupportedProtocols()));
              // The intersection keeps the supported list's order. For example, a supported list
              // of SSLv3, TLSv1, TLSv1.1, TLSv1.2, TLSv1.3 leaves TLSv1, TLSv1.1, TLSv1.2 enabled.
              protocols.retainAll(Arrays.asList("TLSv1.2", "TLSv1.1", "TLSv1"));
              ((SSLSocket) socket).setEnabledProtocols((String[]) protocols.toArray(new String[protocols.size()]));
          }
          return socket;
      }
}
