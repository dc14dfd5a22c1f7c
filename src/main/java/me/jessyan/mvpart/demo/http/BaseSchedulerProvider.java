/*
 * Supplies RxJava schedulers for computation, I/O and UI work, and a transformer that keeps an
 * Observable's element type.
 */
package me.jessyan.mvpart.demo.http;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.annotations.NonNull;

public interface BaseSchedulerProvider {

  @NonNull
  Scheduler computation();

  @NonNull
  Scheduler io();

  @NonNull
  Scheduler ui();

  @NonNull
  <T> ObservableTransformer<T, T> applySchedulers();
}
