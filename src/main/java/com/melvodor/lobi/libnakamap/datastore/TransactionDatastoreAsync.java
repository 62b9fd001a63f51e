package com.melvodor.lobi.libnakamap.datastore;

import com.melvodor.lobi.libnakamap.value.CategoryValue;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// TransactionDatastore's reads on a thread of their own, so that they never wait behind a server call
public final class TransactionDatastoreAsync {
    public interface DatastoreAsyncCallback<T> {
        void onResponse(T value);
    }

    private static final ExecutorService sExecutor = Executors.newSingleThreadExecutor();

    public static void getCategory(final String type, final String uid,
            final DatastoreAsyncCallback<CategoryValue> callback) {
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(TransactionDatastore.getCategory(type, uid));
            }
        });
    }
}
