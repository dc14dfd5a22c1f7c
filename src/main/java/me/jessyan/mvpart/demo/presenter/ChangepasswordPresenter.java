/*
 * Checks an account's old password against the userlist table over the application's JDBC
 * connection, then asks a socket server to store the new password. The work runs on an IO thread,
 * and the result goes to the message's target on the Android main thread. The fields account,
 * newpassword and account_id are filled by the query step and then read by change(), so change()
 * sends stale or null values unless that query has run first for the same request. The outcome is
 * reported through message.what, never through an exception.
 */
package me.jessyan.mvpart.demo.presenter;

import android.text.TextUtils;
import android.util.Base64;

import com.blankj.utilcode.util.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.UnknownHostException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.mvpart.demo.MyApplication;
import me.jessyan.mvpart.demo.mode.Constants;

public class ChangepasswordPresenter extends BasePresenter {
    MyApplication myApplication;
    /**
     * Taken from the id column of the matched row and sent in the change request; it keeps its
     * earlier value when no row matches.
     */
    int account_id;
    String account;

    String oldpassword;
    String newpassword;
    public ChangepasswordPresenter( MyApplication myApplication) {

        this.myApplication = myApplication;
    }
    /**
     * Reads account, old_password and new_password from the message bundle and stores the query's
     * status back in it under "status". The filter step below then sets message.what.
     */
    public void change(final Message message) {
        Observable.create(new ObservableOnSubscribe<Message>() {
            @Override
            public void subscribe(ObservableEmitter<Message> e) throws Exception {
                account = message.getData().getString("account");
                oldpassword = message.getData().getString("old_password");
                newpassword = message.getData().getString("new_password");
                // The query compares this Base64 form with the stored password. trim() strips the
                // trailing newline that Base64.DEFAULT appends, so "abc" is compared as "YWJj".
                String base64_password = Base64.encodeToString(oldpassword.getBytes(), Base64.DEFAULT);
                String status = query_status(myApplication.getConnection(), "select * from userlist where user=? and  password=?", account, base64_password.trim());
                LogUtils.d(status);
                message.getData().putString("status", status);
                e.onNext(message);
            }
        }).subscribeOn(Schedulers.io()).filter(new Predicate<Message>() {
            @Override
            public boolean test(Message message) throws Exception {
                String status = message.getData().getString("status");
                LogUtils.d(status);
                // A null status means no row matched or the query failed. It reports what=1, as
                // the stored statuses "1", "2" and "3" do, and no change request is sent.
                if (status == null || TextUtils.equals(status, "1") || TextUtils.equals(status, "2") || TextUtils.equals(status, "3")) {
                    message.what = 1;
                    LogUtils.d("");
                    return true;
                }
                // Reached only for any other status, including "success", which query_status
                // reports for a matched row with a null status column.
                String info = change();
                LogUtils.d(info);
                // Reply "21" gives what=2 and "23" gives what=4. Anything else, including the
                // empty string returned on a socket failure, gives what=3. The predicate always
                // returns true, so every message reaches the consumer.
                if (TextUtils.equals(info, "21")) {
                    message.what = 2;
                } else if (TextUtils.equals(info, "23")) {
                    message.what = 4;
                } else {
                    message.what = 3;
                }
                return true;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Message>() {
            @Override
            public void accept(Message message) throws Exception {

                message.HandleMessageToTargetUnrecycle();
            }
        });
    }

    /**
     * With no parameters, the SQL runs as written through the varargs overload with an empty
     * array.
     */
    public String query_status(Connection conn, String sql) {
        return query_status(conn, sql, new String[0]);
    }

    // runs the query with the given values bound to its placeholders
    private String query_status(Connection conn, String sql, String... params) {
        PreparedStatement statement = null;
        ResultSet result = null;
        String status = null;
        try {
            statement = conn.prepareStatement(sql);
            for (int i = 0; i < params.length; i++) {
                // JDBC placeholders are 1-based, so params[0] binds the first "?".
                statement.setString(i + 1, params[i]);
            }
            result = statement.executeQuery();
            if (result != null) {
                // Only the first row is read. Its id is stored in account_id and its status is
                // returned.
                if (result.first()) {
                    account_id = result.getInt("id");
                    status = result.getString("status");
                    if (status == null) {
                        status = "success";
                    }
                    // Moves the cursor past the remaining rows before the result set is closed;
                    // their values are not used.
                    while (!result.isAfterLast()) {
                        result.next();
                    }
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();

        } catch (Exception f) {
            f.printStackTrace();

        } finally {
            try {
                if (result != null) {
                    result.close();
                }
                if (statement != null) {
                    statement.close();
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        // Returns null when the query throws or finds no row.
        return status;

    }
    public String change() {
        String info = "";
        try (Socket s = new Socket(Constants.getip(), Constants.port)) {
            OutputStream os = s.getOutputStream();
            PrintWriter pw = new PrintWriter(os);
            // With account_id 7, account "bob" and new password "x", this sends "2|-|7|-|bob|-|x"
            // before encoding.
            String request = "2|-|" + account_id + "|-|" + account + "|-|" + newpassword;
            String base64_request = Base64.encodeToString(request.getBytes(), Base64.DEFAULT);
            pw.print(base64_request);
            pw.flush();
            // Half-closes the socket so the server sees end of input while this side can still
            // read the reply.
            s.shutdownOutput();
            //关闭输出流
            InputStream is = s.getInputStream();
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);
            String temp;
            // Lines are joined without separators, so a reply of "2" then "1" on two lines
            // compares as "21".
            while ((temp = br.readLine()) != null) {
                info += temp;
            }

            br.close();
            is.close();
            pw.close();
            os.close();
        } catch (UnknownHostException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return info;
    }


}
