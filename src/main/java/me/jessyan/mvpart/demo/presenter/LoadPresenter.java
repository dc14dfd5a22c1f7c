/*
 * Logs a user in through a chain of three HTTP requests and caches each result in shared
 * preferences. The login result gives the vip level to fetch, and the login id plus account name
 * select the announcements to fetch. One success or error callback reports to the message target:
 * what=1 after all three succeed, what=0 if any step fails. The fields loadDataLocal and zhanghao
 * are set while load() runs and are later read by the second step and by send_time(). query() and
 * query_vip() read the same kinds of data straight from a database through a JDBC connection.
 */
package me.jessyan.mvpart.demo.presenter;

import android.content.Context;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.UnknownHostException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.mvpart.demo.MyApplication;
import me.jessyan.mvpart.demo.http.NetWorkManager;
import me.jessyan.mvpart.demo.http.RxHttpReponseCompat;
import me.jessyan.mvpart.demo.mode.Constants;
import me.jessyan.mvpart.demo.mode.Gonggao;
import me.jessyan.mvpart.demo.mode.LoadData;
import me.jessyan.mvpart.demo.mode.SearchType;
import me.jessyan.mvpart.demo.mode.VipData;
import me.jessyan.mvpart.demo.utils.SharedPreferencesUtils;

public  class LoadPresenter extends BasePresenter {

    Context context;
    MyApplication myApplication;
    /**
     * Set by the login step of load() or replaced by query(); send_time() reads its id, so it must
     * be non-null before that call.
     */
    LoadData loadDataLocal;
    String zhanghao;
    public LoadPresenter(Context context,MyApplication myApplication) {
        this.context=context;
        this.myApplication=myApplication;
    }
    public void load(final Message message) {

        Bundle bundle=message.getData();
         zhanghao=bundle.getString("zhanghao");
        String password=bundle.getString("password");
        // Each call is wrapped by compatResult() so that the next flatMap gets the unwrapped
        // payload type.
        NetWorkManager.getRequest().login(zhanghao,password)
                .compose(RxHttpReponseCompat.<LoadData>compatResult())
                .flatMap(new Function<LoadData, ObservableSource<VipData>>() {
                    @Override
                    public ObservableSource<VipData> apply(LoadData loadData) throws Exception {
                        // Kept in a field because the next step receives only the VipData and
                        // still needs the login id.
                        loadDataLocal=loadData;
                        SharedPreferencesUtils.getInstance(context).setObject("loadData",loadData);
                        // Constants.money is a shared static, so the latest login's amount
                        // replaces any earlier one.
                        Constants.money=loadData.getJine();
                        return NetWorkManager.getRequest().getviplevel(loadData.getVip())
                                .compose(RxHttpReponseCompat.<VipData>compatResult());
                    }
                }).flatMap(new Function<VipData, ObservableSource<Gonggao>>() {
                    @Override
                    public ObservableSource<Gonggao> apply(VipData vipData) throws Exception {
                        SharedPreferencesUtils.getInstance(context).setObject("vipdata",vipData);
                        // The announcement search takes the account name from the bundle and the
                        // id returned by login, with an empty final argument.
                        return NetWorkManager.getRequest().searchGongGao(zhanghao,
                                loadDataLocal.getId(), SearchType.gonggao,"").
                                compose(RxHttpReponseCompat.<Gonggao>compatResult());
                    }
                }).subscribe(new Consumer<Gonggao>() {
            @Override
            public void accept(Gonggao response) throws Exception {

                // The message is handed on before the announcement data is written to shared
                // preferences.
                message.what = 1;
                message.HandleMessageToTargetUnrecycle();
                SharedPreferencesUtils.getInstance(context).setObject("gonggao",response);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

                // Any error from the three requests or their compose steps ends here, and none of
                // the later steps run.
                message.what = 0;
                message.HandleMessageToTargetUnrecycle();
            }
        });
    }

    /**
     * Fills the message's own bundle and returns that same message. No row sets status "3". An
     * exception leaves the bundle as it was, except for any values already put.
     */
    public Message query(Connection conn, String sql, Message message) {
        Statement statement = null;
        ResultSet result = null;
        // Replaced even when the query fails, so loadDataLocal then holds an empty LoadData.
        loadDataLocal= new LoadData();



        Bundle bundle=message.getData();
        try {
            statement = conn.createStatement();
            result = statement.executeQuery(sql);
            Log.d("tag", "run:4"+result);
            if (result != null) {
                if (result.first()) {
                    int id = result.getInt("id");
                    String status = result.getString("status");
                    String jine = result.getString("jine");
                    String vip = result.getString("vip");
                    String tgjifen = result.getString("tgjifen");

                    Constants.money = jine;
                    loadDataLocal.setJine(jine);
                    loadDataLocal.setTgjifen(tgjifen);
                    loadDataLocal.setVip(vip);

                    bundle.putString("status", status);
                    bundle.putString("vip", vip);

                    while (!result.isAfterLast()) {
                        result.next();
                    }
                } else{

                    bundle.putString("status", "3");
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
        return message;

    }


    /**
     * Always returns a VipData object. If no row matches or the query throws, its fields remain
     * unset.
     */
    public VipData query_vip(Connection conn, String sql) {
        Statement statement = null;
        ResultSet result = null;

        VipData vipData=new VipData();
        try {

            statement = conn.createStatement();
            result = statement.executeQuery(sql);

            if (result != null) {
                if (result.first()) {
                    int id = result.findColumn("id");
                    vipData.setMax_money(result.getString("maxje"));
                    vipData.setMin_money(result.getString("minje"));
                    vipData.setDayje(result.getString("dayje"));
                    vipData.setTxspantime(result.getString("txspantime"));
                    vipData.setTxje(result.getString("txje"));
                    vipData.setTxtgfennum(result.getString("txtgfennum"));
                    vipData.setTgfennum(result.getString("tgfennum"));
                    vipData.setTjrnum(result.getString("tjrnum"));
                    vipData.setCuetxt(result.getString("cuetxt"));
                    vipData.setMintasktime(result.getString("mintasktime"));
                    vipData.setMaxtasktime(result.getString("maxtasktime"));
                    vipData.setMintaskingtime(result.getString("mintaskingtime"));
                    vipData.setMaxtaskingtime(result.getString("maxtaskingtime"));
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
        return vipData;

    }

    /**
     * Sends "3|-|id|-|account" Base64-encoded and closes without reading a reply. If loadDataLocal
     * is null, the NullPointerException is not caught by the IOException handlers.
     */
    public void send_time() {

        try (Socket s = new Socket(Constants.getip(), Constants.port)) {
            OutputStream os = s.getOutputStream();
            PrintWriter pw = new PrintWriter(os);
            String request = "3|-|" + loadDataLocal.getId()+"|-|"+zhanghao;
            String base64_request =  Base64.encodeToString(request.getBytes(), Base64.DEFAULT);
            pw.print(base64_request);
            pw.flush();
            // Signals end of request to the server before the streams are closed.
            s.shutdownOutput();
            //关闭输出流
            InputStream is = s.getInputStream();
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);
            br.close();
            is.close();
            pw.close();
            os.close();
        } catch (UnknownHostException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

}
