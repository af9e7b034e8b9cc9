/*
 * Gives ids under type byte 0x0d for quantity-string resources: eight entries, 0x0000 to 0x0007,
 * read through Resources.getQuantityString(int, int) with a count.
 */
package com.cytaria.clock.dawdler;

public final class R$plurals {
    public static final int days = 0x7f0d0000;
    public static final int hours = 0x7f0d0001;
    public static final int minutes = 0x7f0d0002;
    public static final int months = 0x7f0d0003;
    public static final int mtrl_badge_content_description = 0x7f0d0004;
    public static final int seconds = 0x7f0d0005;
    public static final int weeks = 0x7f0d0006;
    public static final int years = 0x7f0d0007;
}
