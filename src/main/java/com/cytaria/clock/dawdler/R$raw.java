/*
 * Holds one raw-resource id, 0x7f0e0000: type byte 0x0e, index zero.
 */
package com.cytaria.clock.dawdler;

public final class R$raw {
    public static final int keep = 0x7f0e0000;
}
