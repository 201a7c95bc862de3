/*
 * Orders Rating objects by their millisecond timestamp; ProductDetailViewModel.showProduct uses it
 * to sort the listed ratings.
 */
package com.telsatec.isitvegan.presentation.main.list;

import com.telsatec.isitvegan.models.Rating;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

/* Orders ratings newest first. */
public final class RatingDateComparator<T> implements Comparator<T> {
    @Override // java.util.Comparator
    public final int compare(T t, T t2) {
        // Swapping the arguments reverses the order: timestamps 1000 and 2000 compare as positive,
        // so 2000 comes first. Elements that are not Rating fail the cast.
        return ComparisonsKt.compareValues(Long.valueOf(((Rating)t2).getDateInMillis()), Long.valueOf(((Rating)t).getDateInMillis()));
    }
}
