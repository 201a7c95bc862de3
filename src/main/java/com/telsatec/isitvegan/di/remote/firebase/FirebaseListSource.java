/*
 * Reads moderation lists from the Firebase Realtime Database node scanner and one feature flag
 * from Remote Config. Each fetch method reads one child of that node once with
 * addListenerForSingleValueEvent and hands the result to the caller's callbacks through a small
 * listener class. On success the listener calls onSuccess with the list; when the read is
 * cancelled it calls onFailure, with no details. The fetch methods return at once and results
 * arrive later; the four listeners differ only in what they pass when the value is not a list.
 */
package com.telsatec.isitvegan.di.remote.firebase;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseListSource implements RemoteListSource {

    /**
     * Shared Remote Config singleton; this class only reads it and never fetches or activates it.
     */
    private final FirebaseRemoteConfig remoteConfig;

    /**
     * Points at the scanner node; assigned only in the constructor and used as the parent of every
     * list read.
     */
    private DatabaseReference databaseReference;

    @Override
    public void fetchWhitelist(final Function1<? super List<String>, Unit> onSuccess,
            final Function0<Unit> onFailure) {
        Intrinsics.checkNotNullParameter(onSuccess, "onSuccess");
        Intrinsics.checkNotNullParameter(onFailure, "onFailure");
        // A single-value listener fires once with the current data and is then removed, so each
        // call performs one read, and calling again reads again.
        databaseReference.child("whitelist").addListenerForSingleValueEvent(new WhitelistListener(onSuccess, onFailure));
    }

    @Override
    public boolean isWhitelistEnabled() {
        // Returns the last activated value for whitelist_enabled; with no activated or default
        // value, Remote Config gives false.
        return remoteConfig.getBoolean("whitelist_enabled");
    }

    @Override
    public void fetchPremiumUsers(final Function1<? super ArrayList<String>, Unit> onSuccess,
            final Function0<Unit> onFailure) {
        Intrinsics.checkNotNullParameter(onSuccess, "onSuccess");
        Intrinsics.checkNotNullParameter(onFailure, "onFailure");
        // The callback is typed for ArrayList<String>, but it receives null when the node is
        // absent or not a list.
        databaseReference.child("premium_users").addListenerForSingleValueEvent(new PremiumUsersListener(onSuccess, onFailure));
    }

    @Override
    public void fetchBlacklist(final Function1<? super List<String>, Unit> onSuccess,
            final Function0<Unit> onFailure) {
        Intrinsics.checkNotNullParameter(onSuccess, "onSuccess");
        Intrinsics.checkNotNullParameter(onFailure, "onFailure");
        databaseReference.child("blacklist").addListenerForSingleValueEvent(new BlacklistListener(onSuccess, onFailure));
    }

    @Override
    public void fetchNotVeganTags(final Function1<? super ArrayList<String>, Unit> onSuccess,
            final Function0<Unit> onFailure) {
        Intrinsics.checkNotNullParameter(onSuccess, "onSuccess");
        Intrinsics.checkNotNullParameter(onFailure, "onFailure");
        // Reads is_not_vegan_tags; as with premium users, the success callback may receive null.
        databaseReference.child("is_not_vegan_tags").addListenerForSingleValueEvent(new TagsListener(onSuccess, onFailure));
    }

    public FirebaseListSource() {
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        Intrinsics.checkNotNullExpressionValue(config, "FirebaseRemoteConfig.getInstance()");
        this.remoteConfig = config;
        // Both Firebase getInstance calls need an initialized default Firebase app; the reference
        // stays fixed to the scanner root for the object's lifetime.
        DatabaseReference reference = FirebaseDatabase.getInstance().getReference("scanner");
        Intrinsics.checkNotNullExpressionValue(reference, "FirebaseDatabase.getInst…tReference(DATABASE_ROOT)");
        this.databaseReference = reference;
    }

    // Falls back to an empty list when the stored value is not a list.
    public static final class BlacklistListener implements ValueEventListener {

        final Function1 onSuccess;
        final Function0 onFailure;

        BlacklistListener(Function1 onSuccess, Function0 onFailure) {
            this.onSuccess = onSuccess;
            this.onFailure = onFailure;
        }

        @Override
        public void onCancelled(DatabaseError error) {
            Intrinsics.checkNotNullParameter(error, "p0");
            // The DatabaseError is dropped; callers learn only that the read failed.
            onFailure.invoke();
        }

        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            Intrinsics.checkNotNullParameter(dataSnapshot, "dataSnapshot");
            Function1 callback = onSuccess;
            Object value = dataSnapshot.getValue();
            // A missing node makes getValue() return null, which also fails this check; e.g. a
            // stored map or string becomes null here and then an empty list below.
            if (!(value instanceof ArrayList)) {
                value = null;
            }

            // Only the container type is checked; elements are passed on as stored, without
            // checking that each one is a String.
            List blackList = (ArrayList) value;
            if (blackList == null) {
                blackList = CollectionsKt.emptyList();
            }

            callback.invoke(blackList);
        }
    }

    // Passes null when the stored value is not a list.
    public static final class TagsListener implements ValueEventListener {

        final Function1 onSuccess;
        final Function0 onFailure;

        TagsListener(Function1 onSuccess, Function0 onFailure) {
            this.onSuccess = onSuccess;
            this.onFailure = onFailure;
        }

        @Override
        public void onCancelled(DatabaseError error) {
            Intrinsics.checkNotNullParameter(error, "p0");
            // Same failure handling as the other listeners: the error detail is discarded.
            onFailure.invoke();
        }

        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            Intrinsics.checkNotNullParameter(dataSnapshot, "dataSnapshot");
            Function1 callback = onSuccess;
            Object value = dataSnapshot.getValue();
            if (!(value instanceof ArrayList)) {
                value = null;
            }

            ArrayList tags = (ArrayList) value;
            callback.invoke(tags);
        }
    }

    // Passes null when the stored value is not a list.
    public static final class PremiumUsersListener implements ValueEventListener {

        final Function1 onSuccess;
        final Function0 onFailure;

        PremiumUsersListener(Function1 onSuccess, Function0 onFailure) {
            this.onSuccess = onSuccess;
            this.onFailure = onFailure;
        }

        @Override
        public void onCancelled(DatabaseError error) {
            Intrinsics.checkNotNullParameter(error, "p0");
            onFailure.invoke();
        }

        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            Intrinsics.checkNotNullParameter(dataSnapshot, "dataSnapshot");
            Function1 callback = onSuccess;
            Object value = dataSnapshot.getValue();
            if (!(value instanceof ArrayList)) {
                value = null;
            }

            ArrayList premiumUsers = (ArrayList) value;
            callback.invoke(premiumUsers);
        }
    }

    // Falls back to an empty list when the stored value is not a list.
    public static final class WhitelistListener implements ValueEventListener {

        final Function1 onSuccess;
        final Function0 onFailure;

        WhitelistListener(Function1 onSuccess, Function0 onFailure) {
            this.onSuccess = onSuccess;
            this.onFailure = onFailure;
        }

        @Override
        public void onCancelled(DatabaseError error) {
            Intrinsics.checkNotNullParameter(error, "p0");
            onFailure.invoke();
        }

        /**
         * Mirrors BlacklistListener exactly; only the node it was registered on differs.
         */
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            Intrinsics.checkNotNullParameter(dataSnapshot, "dataSnapshot");
            Function1 callback = onSuccess;
            Object value = dataSnapshot.getValue();
            if (!(value instanceof ArrayList)) {
                value = null;
            }

            List whiteList = (ArrayList) value;
            if (whiteList == null) {
                whiteList = CollectionsKt.emptyList();
            }

            callback.invoke(whiteList);
        }
    }
}
