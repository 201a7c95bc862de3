/*
 * Pins the normalizer's mapping. Each listed lowercase or uppercase accented vowel, and ç or Ç,
 * becomes its plain lowercase letter, so accented capitals lose their case while plain capitals
 * keep theirs, as "Ação" becoming "Acao" shows.
 */
package com.telsatec.isitvegan.data;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AccentNormalizerTest {
    @Test
    public void normalizeStripsListedAccentsAndLowersAccentedCapitals() {
        AccentNormalizer normalizer = AccentNormalizer.INSTANCE;
        assertEquals("aaaaeeeiioooouuc", normalizer.normalize("âãáàêéèíìóòôõúùç"));
        assertEquals("aaaaeeeiioooouuc", normalizer.normalize("ÂÃÁÀÊÉÈÍÌÓÒÔÕÚÙÇ"));
        assertEquals("Acao", normalizer.normalize("Ação"));
        assertEquals("e", normalizer.normalize("É"));
        // unlisted characters, plain capitals included, pass through unchanged
        assertEquals("Über ñ, 12-X!", normalizer.normalize("Über ñ, 12-X!"));
        assertEquals("", normalizer.normalize(""));
    }
}
