package me.jessyan.mvpart.demo;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import me.jessyan.mvpart.demo.mode.Constants;

public class MyApplication extends Application {
    Connection connection;

    @Override
    public void onCreate() {
        super.onCreate();
        // utilcode's own provider is not in the manifest, so it is given the application here.
        Utils.init(this);
    }

    /**
     * The connection to the server's MySQL database, opened on first use and kept.
     */
    public synchronized Connection getConnection() throws SQLException, ClassNotFoundException {
        if (connection == null || connection.isClosed()) {
            Class.forName("com.mysql.jdbc.Driver");
            connection = DriverManager.getConnection(Constants.getDbUrl(), Constants.dbuser, Constants.dbpassword);
        }
        return connection;
    }
}
