/*
 * Groups the remote and local data sources behind one object, building both in its constructor
 * from the same context.
 */
package com.telsatec.isitvegan.di2;

import android.content.Context;

import com.telsatec.isitvegan.di.local.LocalRepository;
import com.telsatec.isitvegan.di.remote.RemoteDataSources;

import kotlin.jvm.internal.Intrinsics;

public final class DataSourceProvider {

    private final RemoteDataSources remote;
    private final LocalRepository local;

    public DataSourceProvider(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Remote sources are built first; the local repository then resolves its databases from
        // Koin, so Koin must already be started.
        remote = new RemoteDataSources(context);
        local = new LocalRepository(context);
    }

    public final LocalRepository getLocal() {
        return this.local;
    }

    public final RemoteDataSources getRemote() {
        return this.remote;
    }
}
