/*
 * getResponse drives one exchange from the Transmitter: it opens the codec's reply source, streams
 * the request body into the codec's sink, then either hands the reply source to the caller or
 * finishes at once. Each half is reported through Exchange.requestDone and responseDone, and the
 * Transmitter is released when the reply body closes, right after the request when no reply is
 * expected, or on failure.
 */
package io.torronix.sicp;

import java.io.IOException;

import io.torronix.sicp.connection.Exchange;
import io.torronix.sicp.connection.ExchangeCodec;
import io.torronix.sicp.connection.Transmitter;

import okio.BufferedSink;
import okio.ForwardingSource;
import okio.Okio;
import okio.RealBufferedSource;
import okio.Source;

/**
 * One SICP call: connects, writes the request body through the protocol's codec and returns the
 * reply. A reply is read only when the codec expects one (its content length is not 0); closing
 * the reply body closes the socket.
 */
public final class RealCall {
    public final SicpClient client;
    public final Request request;
    public final Transmitter transmitter;

    public RealCall(SicpClient client, Request request, Transmitter transmitter) {
        this.client = client;
        this.request = request;
        this.transmitter = transmitter;
    }

    public Response getResponse() throws IOException {
        // The client's three timeouts and the request's address go to the Transmitter, which
        // returns the exchange and its codec.
        Exchange exchange = transmitter.newExchange(client.connectTimeout, client.readTimeout, client.writeTimeout, request.address);
        ExchangeCodec codec = exchange.getCodec();
        Source codecSource = codec.openSource();
        try {
            RequestBody$Companion$create$1 body = request.body;
            // A request without a body opens the sink with length 0 and writes nothing; the sink
            // is closed before requestDone.
            BufferedSink sink = Okio.buffer(codec.openSink(body == null ? 0L : body.contentLength()));
            if (body != null) {
                body.writeTo(sink);
            }
            sink.close();
            exchange.requestDone(null);

            Response.Builder builder = new Response.Builder();
            builder.request = request;
            // A codec content length of 0 means no reply is expected.
            if (codec.getContentLength() != 0L) {
                Source source = new ForwardingSource(codecSource) {
                    @Override
                    public void close() throws IOException {
                        // Closes the underlying source first, then reports the reply done and
                        // releases the transmitter.
                        super.close();
                        exchange.responseDone(null);
                        transmitter.release(null);
                    }
                };
                builder.body = new ResponseBody$Companion$create$1((RealBufferedSource) Okio.buffer(source));
            } else {
                codecSource.close();
                exchange.responseDone(null);
                transmitter.release(null);
            }
            return new Response(builder);
        } catch (IOException | RuntimeException e) {
            try {
                codecSource.close();
            } catch (IOException ignored) {
            }
            IOException released = transmitter.release(e instanceof IOException ? (IOException) e : null);
            if (released != null) {
                throw released;
            }
            throw e;
        }
    }
}
