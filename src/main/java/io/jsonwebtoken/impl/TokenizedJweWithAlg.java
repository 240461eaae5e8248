/*
 * Wraps another tokenized JWE and forwards every part to it unchanged, except header creation,
 * where the given algorithm is put under "alg" before the wrapped token builds the header.
 */
package io.jsonwebtoken.impl;

import io.jsonwebtoken.Header;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

final class TokenizedJweWithAlg implements TokenizedJwe {

    public final TokenizedJwe jwe;
    public final String algorithm;

    public TokenizedJweWithAlg(TokenizedJwe jwe, String algorithm) {
        this.jwe = jwe;
        this.algorithm = algorithm;
    }

    @Override
    public CharSequence a() {
        return this.jwe.a();
    }

    @Override
    public CharSequence b() {
        return this.jwe.b();
    }

    @Override
    public CharSequence c() {
        return this.jwe.c();
    }

    @Override
    public Header createHeader(Map defaultHeader) {
        // Forces the "alg" header value to the given algorithm.
        Map headerWithAlg = MapsKt.plus(defaultHeader, new Pair<>("alg", algorithm));
        // Kotlin's map plus returns a new map in which the pair replaces any existing alg, so the
        // caller's default map is left as it was.
        return this.jwe.createHeader(headerWithAlg);
    }

    @Override
    public CharSequence e() {
        return this.jwe.e();
    }

    @Override
    public CharSequence f() {
        return this.jwe.f();
    }
}
