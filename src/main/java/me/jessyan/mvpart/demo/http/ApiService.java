/*
 * Declares the app's HTTP calls for Retrofit, which builds the implementation; each method returns
 * an RxJava Observable that performs the request when subscribed. Apart from getBaseurl, every
 * method posts a form-encoded body to a page path that Retrofit resolves against the base URL it
 * was built with, while getBaseurl takes a full URL at call time through @Url. Every form field is
 * marked encoded = true, so Retrofit sends the given strings without percent-encoding them, and
 * callers must encode any reserved characters themselves. Most replies are parsed into a Response
 * wrapper typed with the model class expected inside it.
 */
package me.jessyan.mvpart.demo.http;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.mvpart.demo.mode.DetailData;
import me.jessyan.mvpart.demo.mode.Gonggao;
import me.jessyan.mvpart.demo.mode.ImgData;
import me.jessyan.mvpart.demo.mode.IpData;
import me.jessyan.mvpart.demo.mode.LoadData;
import me.jessyan.mvpart.demo.mode.ReferralData;
import me.jessyan.mvpart.demo.mode.RegistNumData;
import me.jessyan.mvpart.demo.mode.TgjfData;
import me.jessyan.mvpart.demo.mode.TgulData;
import me.jessyan.mvpart.demo.mode.VipData;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The six chaxun.html methods send the same four fields, user, mysqlid, type and num, and differ
 * only in the class the reply is parsed into: Gonggao, TgjfData, RegistNumData, a list of
 * DetailData or a list of ReferralData. The server's reply for the type value sent must therefore
 * fit the chosen method, or conversion of the body can fail. regist, eranMoney, tixian, getFreevip
 * and fcEran declare a raw Response with no body class, and getdwzurl is the only call parsed
 * straight into its model without the Response wrapper.
 */
public interface ApiService {
    /**
     * 获取取base_url
     */
    @GET
    Observable<Response<IpData>> getBaseurl(@Url String url);

    /**
     * 注册
     */
    @FormUrlEncoded
    @POST("zhuce.html")
    Observable<Response> regist(@Field(value = "user", encoded = true) String user,
                                @Field(value = "password", encoded = true) String password,
                                @Field(value = "mac", encoded = true) String mac,
                                @Field(value = "app", encoded = true) String app,
                                @Field(value = "tjr", encoded = true) String tjr);

    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("denglu.html")
    Observable<Response<LoadData>> login(@Field(value = "user", encoded = true) String user,
                                         @Field(value = "password", encoded = true) String password);

    /**
     * vip配置
     */
    @FormUrlEncoded
    @POST("viplevel.html")
    Observable<Response<VipData>> getviplevel(@Field(value = "viplevel", encoded = true) String viplevel);

    /**
     * 领取奖金
     */
    @FormUrlEncoded
    @POST("jine.html")
    Observable<Response> eranMoney(@Field(value = "user", encoded = true) String user,
                                   @Field(value = "mysqlid", encoded = true) String mysqlid,
                                   @Field(value = "jine", encoded = true) String jine,
                                   @Field(value = "dayje", encoded = true) String dayje,
                                   @Field(value = "time", encoded = true) String time);

    /**
     * 获取图片
     */
    @FormUrlEncoded
    @POST("getimg.html")
    Observable<Response<List<ImgData>>> getImg(@Field(value = "user", encoded = true) String user,
                                               @Field(value = "time", encoded = true) String time,
                                               @Field(value = "app", encoded = true) String app);

    /**
     * 提现
     */
    @FormUrlEncoded
    @POST("tixian.html")
    Observable<Response> tixian(@Field(value = "user", encoded = true) String user,
                                @Field(value = "txje", encoded = true) String txje,
                                @Field(value = "txzh", encoded = true) String txzh,
                                @Field(value = "txxm", encoded = true) String txxm,
                                @Field(value = "txsantime", encoded = true) String txsantime,
                                @Field(value = "txtime", encoded = true) String txtime,
                                @Field(value = "vip", encoded = true) String vip,
                                @Field(value = "mac", encoded = true) String mac,
                                @Field(value = "app", encoded = true) String app);

    /**
     * 领取推广积分
     */
    @FormUrlEncoded
    @POST("getfreevip.html")
    Observable<Response> getFreevip(@Field(value = "user", encoded = true) String user,
                                    @Field(value = "mysqlid", encoded = true) String mysqlid,
                                    @Field(value = "tgjifen", encoded = true) String tgjifen,
                                    @Field(value = "tgfennum", encoded = true) String tgfennum,
                                    @Field(value = "tjrnum", encoded = true) String tjrnum,
                                    @Field(value = "vip", encoded = true) String vip,
                                    @Field(value = "time", encoded = true) String time);

    /**
     * 领取推荐人分成
     */
    @FormUrlEncoded
    @POST("tjrfcget.html")
    Observable<Response> fcEran(@Field(value = "user", encoded = true) String user,
                                 @Field(value = "mysqlid", encoded = true) String mysqlid,
                                 @Field(value = "txzh", encoded = true) String txzh,
                                 @Field(value = "txxm", encoded = true) String txxm,
                                 @Field(value = "app", encoded = true) String app,
                                 @Field(value = "time", encoded = true) String time);

    /**
     * 获取短网址短链接
     */
    @FormUrlEncoded
    @POST("getdwzurl.html")
    Observable<TgulData> getdwzurl(@Field(value = "user", encoded = true) String user,
                                  @Field(value = "url", encoded = true) String url,
                                  @Field(value = "time", encoded = true) String time);

    /**
     * 获取提现列表或是公告列表,推广码数量，推广积分，风采积分
     */
    @FormUrlEncoded
    @POST("chaxun.html")
    Observable<Response<Gonggao>> searchGongGao(@Field(value = "user", encoded = true) String user,
                                                @Field(value = "mysqlid", encoded = true) String mysqlid,
                                                @Field(value = "type", encoded = true) String type,
                                                @Field(value = "num", encoded = true) String num);
    /**
     * 获取提现列表或是公告列表,推广码数量，推广积分，风采积分
     */
    @FormUrlEncoded
    @POST("chaxun.html")
    Observable<Response<TgjfData>> searchTgjf(@Field(value = "user", encoded = true) String user,
                                              @Field(value = "mysqlid", encoded = true) String mysqlid,
                                              @Field(value = "type", encoded = true) String type,
                                              @Field(value = "num", encoded = true) String num);
    /**
     * 获取提现列表或是公告列表,推广码数量，推广积分，风采积分
     */
    @FormUrlEncoded
    @POST("chaxun.html")
    Observable<Response<RegistNumData>> searchRegistnum(@Field(value = "user", encoded = true) String user,
                                                @Field(value = "mysqlid", encoded = true) String mysqlid,
                                                @Field(value = "type", encoded = true) String type,
                                                @Field(value = "num", encoded = true) String num);


    /**
     * 获取提现列表或是公告列表,推广码数量，推广积分，风采积分
     */
    @FormUrlEncoded
    @POST("chaxun.html")
    Observable<Response<List<DetailData>>> searchTxjl(@Field(value = "user", encoded = true) String user,
                                                      @Field(value = "mysqlid", encoded = true) String mysqlid,
                                                      @Field(value = "type", encoded = true) String type,
                                                      @Field(value = "num", encoded = true) String num);
    /**
     * 获取提现列表或是公告列表,推广码数量，推广积分，风采积分
     */
    @FormUrlEncoded
    @POST("chaxun.html")
    Observable<Response<List<DetailData>>> searchFcjl(@Field(value = "user", encoded = true) String user,
                                                      @Field(value = "mysqlid", encoded = true) String mysqlid,
                                                      @Field(value = "type", encoded = true) String type,
                                                      @Field(value = "num", encoded = true) String num);
    /**
     * 获取提现列表或是公告列表,推广码数量，推广积分，风采积分
     */
    @FormUrlEncoded
    @POST("chaxun.html")
    Observable<Response<List<ReferralData>>> searchTjMm(@Field(value = "user", encoded = true) String user,
                                                        @Field(value = "mysqlid", encoded = true) String mysqlid,
                                                        @Field(value = "type", encoded = true) String type,
                                                        @Field(value = "num", encoded = true) String num);

}
