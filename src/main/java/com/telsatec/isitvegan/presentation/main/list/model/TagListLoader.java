/*
 * Loads the not-vegan tag list from the remote list source, passing the caller's success and
 * failure callbacks through unchanged. Results arrive only through those callbacks, not as a
 * return value.
 */
package com.telsatec.isitvegan.presentation.main.list.model;

import com.telsatec.isitvegan.di2.DataSourceProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;

public final class TagListLoader {
    private final DataSourceProvider repository;

    public TagListLoader(DataSourceProvider repository) {
        this.repository = repository;
    }

    public final void loadTags(final Function1<? super ArrayList<String>, Unit> onSuccess,
                               final Function0<Unit> onFailure) {
        repository.getRemote()
                .getListSource()
                .fetchNotVeganTags(onSuccess, onFailure);
    }
}
