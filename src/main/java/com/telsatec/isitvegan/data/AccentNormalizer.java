/*
 * Strips a fixed set of accents from text one character at a time, through the shared INSTANCE,
 * since the constructor is private.
 */
package com.telsatec.isitvegan.data;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;

public final class AccentNormalizer {
    public static final AccentNormalizer INSTANCE = new AccentNormalizer();

    private AccentNormalizer() {
    }

    // Replaces each accented character (compared in lower case) with its plain letter
    public final String normalize(String $this$normalize) {
        Intrinsics.checkNotNullParameter($this$normalize, "$this$normalize");

        // The two arrays are parallel: the match index in accentsArray picks the replacement in
        // withoutArray, so both must keep the same length and order. An upper-case 'Á' is lowered
        // to 'á' for the lookup and comes out as lower-case 'a', while unlisted characters such as
        // 'ü' keep their case.
        String[] accentsArray = {"â", "ã", "á", "à", "ê", "é", "è", "í", "ì", "ó", "ò", "ô", "õ", "ú", "ù", "ç"};
        String[] withoutArray = {"a", "a", "a", "a", "e", "e", "e", "i", "i", "o", "o", "o", "o", "u", "u", "c"};

        Collection destination = new ArrayList<>($this$normalize.length());

        for (int i = 0; i < $this$normalize.length(); i++) {
            char item = $this$normalize.charAt(i);
            int index = ArraysKt.indexOf(accentsArray, String.valueOf(Character.toLowerCase(item)));
            Object replacement = index >= 0 ? withoutArray[index] : Character.valueOf(item);

            destination.add(replacement);
        }

        // Joins with no separator, prefix or suffix, and a limit of -1 means nothing is truncated,
        // so "..." never appears; "Pão É" becomes "Pao e".
        return CollectionsKt.joinToString(destination, "", "", "", -1, "...", null);
    }
}
