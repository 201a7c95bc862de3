/*
 * Decides whether one ingredient passes a list check and reports the answer through a Boolean
 * callback. The remote list source picks the mode. When the whitelist is enabled, an ingredient
 * passes only if the fetched whitelist contains it. Otherwise it passes unless the fetched
 * blacklist contains it. In both modes a failed fetch reports false, so a failure never reads as a
 * pass. Matching is exact String equality, so a difference in case or spacing counts as no match.
 */
package com.telsatec.isitvegan.presentation.main.list.model;

import com.telsatec.isitvegan.di2.DataSourceProvider;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.util.List;

public final class IngredientListChecker {
    private final DataSourceProvider repository;

    public IngredientListChecker(DataSourceProvider repository) {
        this.repository = repository;
    }

    public final void checkIngredient(final String ingredient, final Function1<? super Boolean, Unit> callback) {
        // Example: with a whitelist of [sugar, salt], "sugar" gives true and "milk" gives false.
        // With the blacklist [milk] instead, "milk" gives false and "sugar" gives true.
        if (repository.getRemote()
                .getListSource()
                .isWhitelistEnabled()) {
            repository.getRemote()
                    .getListSource()
                    .fetchWhitelist(new Function1<List<? extends String>, Unit>() {
                        public final void onWhitelistLoaded(List<String> whitelist) {
                            callback.invoke(
                                    CollectionsKt.contains(whitelist, ingredient) ? true : false);
                        }

                        @Override
                        public Unit invoke(List<? extends String> o) {
                            // The unchecked cast only narrows the wildcard type for the helper.
                            // The same list object is passed through.
                            onWhitelistLoaded((List<String>) o);
                            return Unit.INSTANCE;
                        }
                    },
                            new Function0<Unit>() {
                                public final void onWhitelistFailed() {
                                    callback.invoke(false);
                                }

                                @Override
                                public Unit invoke() {
                                    onWhitelistFailed();
                                    return Unit.INSTANCE;
                                }
                            });
        } else {
            repository.getRemote()
                    .getListSource()
                    .fetchBlacklist(new Function1<List<? extends String>, Unit>() {
                        public final void onBlacklistLoaded(List<String> blacklist) {
                            // The result is inverted here, because membership in the blacklist
                            // means the ingredient fails.
                            callback.invoke(
                                    CollectionsKt.contains(blacklist, ingredient) ? false : true);
                        }

                        @Override
                        public Unit invoke(List<? extends String> o) {
                            onBlacklistLoaded((List<String>) o);
                            return Unit.INSTANCE;
                        }
                    },
                            new Function0<Unit>() {
                                public void onBlacklistFailed() {
                                    callback.invoke(false);
                                }

                                @Override
                                public Unit invoke() {
                                    onBlacklistFailed();
                                    return Unit.INSTANCE;
                                }
                            });
        }
    }
}
