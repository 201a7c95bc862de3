/*
 * Looks up a barcode's ingredients through remote storage, passing the caller's ingredient and
 * name callbacks straight to fetchIngredients. The third callback given to fetchIngredients
 * chooses a fallback. When allowNameLookup is true, it asks storage through requestProductAddition
 * and reuses onNameResult and onNameNotFound. Otherwise it reports onNameNotFound at once.
 */
package com.telsatec.isitvegan.presentation.main.list.model;

import com.telsatec.isitvegan.models.Ingredient;

import com.telsatec.isitvegan.di2.DataSourceProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class BarcodeLookup {
    private final DataSourceProvider repository;

    public BarcodeLookup(DataSourceProvider repository) {
        this.repository = repository;
    }

    public final void lookupIngredients(final String barcode,
                                        final boolean allowNameLookup,
                                        final Function1<? super Ingredient[], Unit> onIngredientsResult,
                                        final Function1<? super String, Unit> onNameResult,
                                        final Function0<Unit> onNameNotFound) {
        repository.getRemote()
                .getStorage()
                .fetchIngredients(barcode,
                        onIngredientsResult,
                        onNameResult,
                        new Function0<Unit>() {
                            public final void tryNameLookup() {
                                // With name lookup disabled, onNameNotFound runs synchronously
                                // inside this callback and storage is not asked a second time.
                                if (allowNameLookup) {
                                    repository
                                            .getRemote()
                                            .getStorage()
                                            .requestProductAddition(barcode, onNameResult, onNameNotFound);
                                } else {
                                    onNameNotFound.invoke();
                                }
                            }

                            // Kotlin's Function0 contract expects Unit.INSTANCE, not null, as the
                            // return value, so every adapter in these files ends this way.
                            @Override
                            public Unit invoke() {
                                tryNameLookup();
                                return Unit.INSTANCE;
                            }
                        }
                );
    }
}
