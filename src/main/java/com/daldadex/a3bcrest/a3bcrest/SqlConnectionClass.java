package com.daldadex.a3bcrest.a3bcrest;

import android.util.Log;

import java.sql.Connection;
import java.sql.DriverManager;

/**
 * Opens a JDBC connection to the server of the profile held in LoginActivity's statics. The
 * driver is picked by the prefix of LoginActivity.dbconnector: MySQL for "3bc.pt" and
 * "3bcmysql", jTDS (SQL Server) for "3bcsql", "sage", "phc" and "eticadata". dbserver is "host"
 * or "host:port".
 */
public class SqlConnectionClass {

    // Texto SQL partilhado pelos metodos que o preparam
    public static String sqlquery = "";
    public static String sqlquerypede = "";

    String TAG = "SqlConnectionClass";

    public SqlConnectionClass() {
    }

    /**
     * Returns a new connection, or null when the connector is unknown or the connection fails.
     */
    public Connection CONN() {

        Connection conn = null;
        String host = LoginActivity.dbserver.trim();
        String port = "";

        // "host:port" - an empty port (as "host:") takes the connector's default
        if (host.contains(":")) {
            port = host.substring(host.indexOf(":") + 1).trim();
            host = host.substring(0, host.indexOf(":")).trim();
        }

        try {
            // An unreachable server fails after a few seconds instead of hanging the task
            DriverManager.setLoginTimeout(5);

            if (LoginActivity.dbconnector.startsWith("3bc.pt") || LoginActivity.dbconnector.startsWith("3bcmysql")) {

                if (port.length() == 0) {
                    port = "3306";
                }
                Class.forName("com.mysql.cj.jdbc.Driver");
                conn = DriverManager.getConnection("jdbc:mysql://" + host + ":" + port + "/" + LoginActivity.dbdatabase
                        + "?useSSL=false&allowPublicKeyRetrieval=true&scrollTolerantForwardOnly=true", LoginActivity.dbuser, LoginActivity.dbpass);

            } else if (LoginActivity.dbconnector.startsWith("3bcsql") || LoginActivity.dbconnector.startsWith("sage")
                    || LoginActivity.dbconnector.startsWith("phc") || LoginActivity.dbconnector.startsWith("eticadata")) {

                if (port.length() == 0) {
                    port = "1433";
                }
                Class.forName("net.sourceforge.jtds.jdbc.Driver");
                conn = DriverManager.getConnection("jdbc:jtds:sqlserver://" + host + ":" + port + "/" + LoginActivity.dbdatabase,
                        LoginActivity.dbuser, LoginActivity.dbpass);

            } else {
                Log.e(TAG, "Conector desconhecido: " + LoginActivity.dbconnector);
            }

        } catch (Exception e) {
            Log.e(TAG, "Erro ao ligar ao servidor: " + e);
            conn = null;
        }

        return conn;
    }
}
