/*
 * Stand-in for the app's server, which can't be had. One program on this machine: the HTTP API
 * (form posts to *.html, JSON replies {code, msg, data}), the socket server (one Base64 line a
 * connection, fields joined by |-|) and the MariaDB/MySQL database behind both, which the app
 * also reads directly. It serves only what the app calls, and computes every reply from the
 * request and the database. The database is laid anew from schema.sql at each start.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {
    public static final String HOST        = "127.0.0.1";
    public static final int    HTTP_PORT   = 18080;
    public static final int    SOCKET_PORT = 18090;
    static final String        SERVER_URL  = "jdbc:mysql://" + HOST + ":3306/?useSSL=false&useUnicode=true&characterEncoding=utf8&allowMultiQueries=true";
    static final String        DB_URL      = "jdbc:mysql://" + HOST + ":3306/mvpart?useSSL=false&useUnicode=true&characterEncoding=utf8";
    /** characters that the server keeps for itself: quotes, the socket's field separator and markup */
    static final String        RESERVED    = "'\"\\|<>;";
    static final int           OK          = 200;
    private static boolean     started;

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("backend: HTTP on " + HOST + ":" + HTTP_PORT + ", socket on " + HOST + ":" + SOCKET_PORT);
        Thread.currentThread().join();
    }

    /** Lays the database anew and starts both servers, once per process. */
    public static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        Class.forName("com.mysql.jdbc.Driver");
        try (Connection c = DriverManager.getConnection(SERVER_URL, "root", ""); Statement s = c.createStatement();
             InputStream schema = BackendServer.class.getResourceAsStream("/schema.sql")) {
            s.execute(new String(schema.readAllBytes(), StandardCharsets.UTF_8));
        }
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        HttpServer http = HttpServer.create(new InetSocketAddress(HOST, HTTP_PORT), 0);
        http.createContext("/", BackendServer::http);
        http.setExecutor(pool);
        http.start();
        ServerSocket lines = new ServerSocket(SOCKET_PORT, 50, InetAddress.getByName(HOST));
        pool.execute(() -> {
            while (true) {
                try {
                    Socket socket = lines.accept();
                    pool.execute(() -> line(socket));
                } catch (IOException e) {
                    return;
                }
            }
        });
        started = true;
    }

    static void http(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body;
        if (path.equals("/ip.html")) {
            body = exchange.getRemoteAddress().getAddress().getHostAddress();
        } else {
            Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            Map<String, Object> reply;
            try (Connection c = DriverManager.getConnection(DB_URL, "root", "")) {
                switch (path) {
                    case "/denglu.html": reply = login(c, form); break;
                    case "/viplevel.html": reply = viplevel(c, form); break;
                    case "/chaxun.html": reply = query(c, form); break;
                    case "/zhuce.html": reply = register(c, form); break;
                    case "/getfreevip.html": reply = freeVip(c, form); break;
                    case "/tixian.html": reply = withdraw(c, form); break;
                    default:
                        exchange.sendResponseHeaders(404, -1);
                        exchange.close();
                        return;
                }
            } catch (SQLException e) {
                // zhuce and tixian answer 2 and 5 for a failure of their own; the queries answer 0
                reply = reply(path.equals("/zhuce.html") ? 2 : path.equals("/tixian.html") ? 5 : 0, e.getMessage(), null);
            }
            body = json(reply);
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", path.equals("/ip.html") ? "text/plain; charset=utf-8" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** denglu.html: user and password; the reply carries the account (LoadData). */
    static Map<String, Object> login(Connection c, Map<String, String> form) throws SQLException {
        Map<String, Object> user = row(c, "select user, id, vip, jine, tgjifen, todayjine, dayendtime, txzhone, txxmone, status from userlist where user=? and password=?",
            form.get("user"), base64(form.get("password")));
        if (user == null) {
            return reply(0, "账号或密码错误", null);
        }
        if (!"0".equals(user.remove("status"))) {
            return reply(0, "账号不可用", null);
        }
        return reply(OK, "", user);
    }

    /** viplevel.html: the settings of one VIP level. */
    static Map<String, Object> viplevel(Connection c, Map<String, String> form) throws SQLException {
        Map<String, Object> level = row(c, "select * from viplevel where viplevel=?", form.get("viplevel"));
        return level == null ? reply(0, "没有该VIP等级", null) : reply(OK, "", level);
    }

    /** chaxun.html: the notice (gonggao), a user's promotion points (tgjifen) or unsettled referrals (tjnum). */
    static Map<String, Object> query(Connection c, Map<String, String> form) throws SQLException {
        String user = form.get("user");
        switch (form.get("type")) {
            case "gonggao":
                return reply(OK, "", row(c, "select * from gonggao order by id desc limit 1"));
            case "tgjifen":
                Map<String, Object> points = row(c, "select tgjifen from userlist where user=?", user);
                return points == null ? reply(0, "没有该用户", null) : reply(OK, "", points);
            case "tjnum":
                return reply(OK, "", row(c, "select count(*) as tjnum from userlist where tjr=? and tjrjs=0", user));
            default:
                return reply(0, "不支持的查询", null);
        }
    }

    /** zhuce.html: 1 account exists, 3 registration closed, 4 reserved characters, 5 registered, 6 device limit (data). */
    static Map<String, Object> register(Connection c, Map<String, String> form) throws SQLException {
        String user = form.get("user");
        if (reserved(user, form.get("password"), form.get("tjr"))) {
            return reply(4, "", null);
        }
        if (!"1".equals(setting(c, "regist_open"))) {
            return reply(3, "", null);
        }
        if (row(c, "select id from userlist where user=?", user) != null) {
            return reply(1, "", null);
        }
        int limit = Integer.parseInt(setting(c, "device_limit"));
        Number held = (Number) value(c, "select count(*) from userlist where mac=?", form.get("mac"));
        if (held.intValue() >= limit) {
            return reply(6, "", limit);
        }
        update(c, "insert into userlist (user, password, mac, app, tjr) values (?, ?, ?, ?, ?)",
            user, base64(form.get("password")), form.get("mac"), form.get("app"), form.get("tjr"));
        return reply(5, "", null);
    }

    /**
     * getfreevip.html: 3 an application is already under review, 4 recorded, 8 with a text when
     * neither the points nor the unsettled referrals reach the user's level.
     */
    static Map<String, Object> freeVip(Connection c, Map<String, String> form) throws SQLException {
        String user = form.get("user");
        if (row(c, "select id from freevip where user=? and status='0'", user) != null) {
            return reply(3, "", null);
        }
        Map<String, Object> need = row(c, "select l.tgfennum, l.tjrnum, u.tgjifen from userlist u join viplevel l on l.viplevel=u.vip where u.user=?", user);
        Number referrals = (Number) value(c, "select count(*) from userlist where tjr=? and tjrjs=0", user);
        if (need == null || Integer.parseInt((String) need.get("tgjifen")) < Integer.parseInt((String) need.get("tgfennum"))
            && referrals.intValue() < Integer.parseInt((String) need.get("tjrnum"))) {
            return reply(8, "推广数据未达到免费VIP的要求", null);
        }
        update(c, "insert into freevip (user, tgjifen, tjrnum, vip, time) values (?, ?, ?, ?, ?)",
            user, form.get("tgjifen"), form.get("tjrnum"), form.get("vip"), form.get("time"));
        return reply(4, "", null);
    }

    /**
     * tixian.html: 6 reserved characters, 3 the last withdrawal is within txsantime minutes (data:
     * its time), 2 too few promotion points (data: the points), 8 more than the balance, else the
     * balance is lowered and the withdrawal recorded: 7 the first time, binding the account, 4 after.
     */
    static Map<String, Object> withdraw(Connection c, Map<String, String> form) throws SQLException {
        String user = form.get("user");
        if (reserved(user, form.get("txzh"), form.get("txxm"))) {
            return reply(6, "", null);
        }
        Object last = value(c, "select date_format(max(txtime), '%Y-%m-%d %H:%i:%s') from tixian where user=? having max(txtime) > now() - interval ? minute",
            user, form.get("txsantime"));
        if (last != null) {
            return reply(3, "", last);
        }
        Map<String, Object> account = row(c, "select u.jine, u.tgjifen, u.txzhone, l.txtgfennum from userlist u join viplevel l on l.viplevel=u.vip where u.user=?", user);
        if (account == null) {
            return reply(8, "没有该用户", null);
        }
        int points = Integer.parseInt((String) account.get("tgjifen"));
        if (points < Integer.parseInt((String) account.get("txtgfennum"))) {
            return reply(2, "", points);
        }
        BigDecimal amount = new BigDecimal(form.get("txje"));
        if (amount.compareTo(new BigDecimal((String) account.get("jine"))) > 0) {
            return reply(8, "提现金额大于账户余额" + account.get("jine") + "元", null);
        }
        update(c, "update userlist set jine=jine-? where user=?", amount.toPlainString(), user);
        update(c, "insert into tixian (user, txje, txzh, txxm, mac, txtime) values (?, ?, ?, ?, ?, now())",
            user, amount.toPlainString(), form.get("txzh"), form.get("txxm"), form.get("mac"));
        if (((String) account.get("txzhone")).isEmpty()) {
            update(c, "update userlist set txzhone=?, txxmone=? where user=?", form.get("txzh"), form.get("txxm"), user);
            return reply(7, amount + "元提现已提交，提现账号已绑定为" + form.get("txzh") + "（" + form.get("txxm") + "）", null);
        }
        return reply(4, "", null);
    }

    /**
     * One socket line: 3|-|id|-|user records the login time; 2|-|id|-|user|-|newpassword changes
     * the password and answers 21 changed, 22 failed, 23 reserved characters.
     */
    static void line(Socket socket) {
        try (Socket s = socket; Connection c = DriverManager.getConnection(DB_URL, "root", "")) {
            String[] fields = new String(Base64.getMimeDecoder().decode(s.getInputStream().readAllBytes()), StandardCharsets.UTF_8).split("\\|-\\|", -1);
            String answer = "";
            if (fields[0].equals("3") && fields.length == 3) {
                update(c, "update userlist set logintime=now() where id=? and user=?", fields[1], fields[2]);
            } else if (fields[0].equals("2") && fields.length == 4) {
                answer = reserved(fields[2], fields[3]) ? "23"
                    : update(c, "update userlist set password=? where id=? and user=?", base64(fields[3]), fields[1], fields[2]) == 1 ? "21" : "22";
            }
            s.getOutputStream().write((answer + "\n").getBytes(StandardCharsets.UTF_8));
        } catch (IOException | SQLException | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    static boolean reserved(String... values) {
        for (String value : values) {
            for (char ch : (value == null ? "" : value).toCharArray()) {
                if (RESERVED.indexOf(ch) >= 0) {
                    return true;
                }
            }
        }
        return false;
    }

    static String base64(String password) {
        return Base64.getEncoder().encodeToString((password == null ? "" : password).getBytes(StandardCharsets.UTF_8));
    }

    static String setting(Connection c, String name) throws SQLException {
        return (String) value(c, "select value from settings where name=?", name);
    }

    static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    static PreparedStatement prepare(Connection c, String sql, Object... params) throws SQLException {
        PreparedStatement statement = c.prepareStatement(sql);
        for (int i = 0; i < params.length; i++) {
            statement.setObject(i + 1, params[i]);
        }
        return statement;
    }

    /** The first row as column -> text, or null. */
    static Map<String, Object> row(Connection c, String sql, Object... params) throws SQLException {
        try (PreparedStatement statement = prepare(c, sql, params); ResultSet result = statement.executeQuery()) {
            if (!result.next()) {
                return null;
            }
            Map<String, Object> row = new LinkedHashMap<>();
            ResultSetMetaData meta = result.getMetaData();
            for (int i = 1; i <= meta.getColumnCount(); i++) {
                row.put(meta.getColumnLabel(i), result.getString(i));
            }
            return row;
        }
    }

    static Object value(Connection c, String sql, Object... params) throws SQLException {
        try (PreparedStatement statement = prepare(c, sql, params); ResultSet result = statement.executeQuery()) {
            return result.next() ? result.getObject(1) : null;
        }
    }

    static int update(Connection c, String sql, Object... params) throws SQLException {
        try (PreparedStatement statement = prepare(c, sql, params)) {
            return statement.executeUpdate();
        }
    }

    static Map<String, Object> reply(int code, String msg, Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        reply.put("msg", msg);
        reply.put("data", data);
        return reply;
    }

    static String json(Object value) {
        if (value == null || value instanceof Number) {
            return String.valueOf(value);
        }
        if (value instanceof Map) {
            StringBuilder out = new StringBuilder("{");
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                out.append(out.length() > 1 ? "," : "").append(json(entry.getKey())).append(':').append(json(entry.getValue()));
            }
            return out.append('}').toString();
        }
        StringBuilder out = new StringBuilder("\"");
        for (char ch : value.toString().toCharArray()) {
            if (ch == '"' || ch == '\\') {
                out.append('\\').append(ch);
            } else if (ch < ' ') {
                out.append(String.format("\\u%04x", (int) ch));
            } else {
                out.append(ch);
            }
        }
        return out.append('"').toString();
    }
}
