/*
 * Transformer that presenters compose onto ApiService calls to unwrap the Response envelope, so
 * subscribers get only the data or an error.
 */
package me.jessyan.mvpart.demo.http;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class RxHttpReponseCompat {

    /**
     * A SUCCESS reply gives its data, any other an ApiException with its text. Every error goes
     * through CustomException. The request runs on io, the result arrives on the main thread.
     */
    public static <T> ObservableTransformer<Response<T>, T> compatResult() {
        return new ObservableTransformer<Response<T>, T>() {
            @Override
            public ObservableSource<T> apply(Observable<Response<T>> upstream) {
                // flatMap lets each reply become either one value or an error in the same stream.
                return upstream.flatMap(new Function<Response<T>, ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> apply(Response<T> response) {
                        if (response.getCode() == Response.SUCCESS) {
                            return Observable.just(response.getData());
                        }
                        // A reply with any other code, for example 0, becomes an error carrying
                        // its msg text, and its data is dropped.
                        return Observable.error(new ApiException(response.getMsg()));
                    }
                }).onErrorResumeNext(new Function<Throwable, ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> apply(Throwable throwable) {
                        return Observable.error(CustomException.handleException(throwable));
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
