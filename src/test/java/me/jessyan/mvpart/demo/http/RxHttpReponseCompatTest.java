/*
 * Checks that compatResult turns a reply whose code is not 200, and a stream error, into an
 * ApiException carrying the reply's msg or the error's message. It also checks that a code-200
 * reply passes its data through. Each case waits on the main looper, since delivery is not taken
 * to be synchronous.
 */
package me.jessyan.mvpart.demo.http;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;

import java.net.ConnectException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import me.jessyan.mvpart.demo.Screens;

@RunWith(RobolectricTestRunner.class)
public class RxHttpReponseCompatTest {

    @Test
    public void failedRepliesAndErrorsBecomeApiExceptions() {
        // Gson given the raw Response class reads data as whatever the JSON holds, a string in the
        // good case below, which matches the unchecked Response<String>.
        Response<String> refused = new Gson().fromJson("{\"code\":0,\"msg\":\"账号或密码错误\"}", Response.class);
        TestObserver<String> reply = Observable.just(refused).compose(RxHttpReponseCompat.<String>compatResult()).test();
        Screens.waitFor(() -> reply.errorCount() == 1);
        reply.assertError(ApiException.class).assertErrorMessage("账号或密码错误");

        TestObserver<String> error = Observable.<Response<String>>error(new ConnectException("refused"))
            .compose(RxHttpReponseCompat.<String>compatResult()).test();
        Screens.waitFor(() -> error.errorCount() == 1);
        error.assertError(ApiException.class).assertErrorMessage("refused");

        Response<String> good = new Gson().fromJson("{\"code\":200,\"msg\":\"\",\"data\":\"x\"}", Response.class);
        TestObserver<String> data = Observable.just(good).compose(RxHttpReponseCompat.<String>compatResult()).test();
        Screens.waitFor(() -> data.valueCount() == 1);
        data.assertValue("x");
    }
}
