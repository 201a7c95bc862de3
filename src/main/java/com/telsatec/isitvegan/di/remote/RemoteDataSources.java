/*
 * Creates the remote sources eagerly in the constructor: an authentication repository, a
 * Firestore-backed product source and a Firebase list source. Each getter returns the same
 * instance.
 */
package com.telsatec.isitvegan.di.remote;

import android.content.Context;

import com.telsatec.isitvegan.data.auth.AuthRepository;
import com.telsatec.isitvegan.data.auth.FirebaseAuthRepository;
import com.telsatec.isitvegan.di.remote.firebase.FirebaseListSource;
import com.telsatec.isitvegan.di.remote.firebase.RemoteListSource;
import com.telsatec.isitvegan.data.product.FirestoreProductSource;
import com.telsatec.isitvegan.data.product.ProductRepository;

import kotlin.jvm.internal.Intrinsics;

public final class RemoteDataSources {

    private final Context context;

    private final AuthRepository configSource;

    private final ProductRepository storage;

    private final RemoteListSource listSource;

    public RemoteDataSources(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.configSource = new FirebaseAuthRepository();
        // Only the product source receives the context; the auth and list sources are built
        // without it.
        this.storage = new FirestoreProductSource(this.context);
        // FirebaseListSource obtains Firebase singletons in its constructor, so Firebase must be
        // initialized before this object is built.
        this.listSource = new FirebaseListSource();
    }

    public final RemoteListSource getListSource() {
        return this.listSource;
    }

    public final ProductRepository getStorage() {
        return this.storage;
    }

    public final AuthRepository getConfigSource() {
        return this.configSource;
    }
}
