/*
 * Stands in for the ERP's Microsoft SQL Server, for the tests and the README's start only; the
 * app's own code never uses it. A JDBC driver that takes the jTDS URL SqlConnectionClass.CONN()
 * builds for this machine (localhost or 127.0.0.1, port 1433) and answers from an in-memory H2
 * database in MSSQLServer mode: each server database (RES01dados, RES01fotos, conf) is one H2
 * schema, made from stubs/sqlserver/standin-*.sql. Logins are not checked.
 */
package com.daldadex.a3bcrest.a3bcrest.sqlserverstandin;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.h2.tools.RunScript;

public class SqlServerStandIn implements Driver {

    /** The profile's database; its photo twin is DADOS.replace("dados", "fotos"). */
    public static final String DADOS = "RES01dados";
    public static final String FOTOS = "RES01fotos";
    public static final String CONF = "conf";

    private static final String[][] DATABASES = {
            {DADOS, "/standin-dados.sql"}, {FOTOS, "/standin-fotos.sql"}, {CONF, "/standin-conf.sql"}};

    private static final String H2_URL = "jdbc:h2:mem:sqlserverstandin;MODE=MSSQLServer;DB_CLOSE_DELAY=-1";

    private static final Pattern URL = Pattern.compile(
            "(?i)jdbc:jtds:sqlserver://(localhost|127\\.0\\.0\\.1)(:1433)?(/([^;]*))?(;.*)?");

    private static SqlServerStandIn driver;

    /**
     * Registers the driver ahead of jTDS (which would look for a real server) and recreates the
     * databases, so each call starts from the scripts' rows.
     */
    public static synchronized void install() throws SQLException {
        if (driver == null) {
            driver = new SqlServerStandIn();
        }
        List<Driver> jtds = new ArrayList<>();
        for (Driver d : Collections.list(DriverManager.getDrivers())) {
            if (d == driver || d.getClass().getName().equals("net.sourceforge.jtds.jdbc.Driver")) {
                DriverManager.deregisterDriver(d);
                if (d != driver) {
                    jtds.add(d);
                }
            }
        }
        DriverManager.registerDriver(driver);
        for (Driver d : jtds) {
            DriverManager.registerDriver(d);
        }
        reset();
    }

    /** Drops the databases, closing the connections still open to them, and runs the scripts again. */
    public static synchronized void reset() throws SQLException {
        try (Connection c = open(); Statement s = c.createStatement()) {
            s.execute("SHUTDOWN");
        }
        try (Connection c = open(); Statement s = c.createStatement()) {
            for (String[] db : DATABASES) {
                s.execute("CREATE SCHEMA " + db[0]);
                s.execute("SET SCHEMA " + db[0]);
                s.execute("CREATE ALIAS STR FOR '" + SqlServerStandIn.class.getName() + ".str'");
                try (Reader r = new InputStreamReader(
                        SqlServerStandIn.class.getResourceAsStream(db[1]), StandardCharsets.UTF_8)) {
                    RunScript.execute(c, r);
                } catch (IOException e) {
                    throw new SQLException(e);
                }
            }
        }
    }

    /** A plain H2 connection to one of the databases, for tests to read or add rows. */
    public static Connection connection(String database) throws SQLException {
        String schema = name(database);
        Connection c = open();
        try (Statement s = c.createStatement()) {
            s.execute("SET SCHEMA " + schema);
        }
        return c;
    }

    /** T-SQL's STR(value, length, decimals): the rounded number right-aligned in length chars. */
    public static String str(Double value, int length, int decimals) {
        if (value == null) {
            return null;
        }
        String s = BigDecimal.valueOf(value).setScale(decimals, RoundingMode.HALF_UP).toPlainString();
        if (s.length() > length) {
            return "*".repeat(length);
        }
        return " ".repeat(length - s.length()) + s;
    }

    private static Connection open() throws SQLException {
        return new org.h2.Driver().connect(H2_URL, new Properties());
    }

    // The database as the scripts name it; an unknown one fails as on SQL Server (error 4060)
    private static String name(String database) throws SQLException {
        for (String[] db : DATABASES) {
            if (db[0].equalsIgnoreCase(database)) {
                return db[0];
            }
        }
        throw new SQLException("Cannot open database \"" + database + "\" requested by the login. The login failed.",
                "S1000", 4060);
    }

    @Override
    public boolean acceptsURL(String url) {
        return url != null && URL.matcher(url).matches();
    }

    @Override
    public Connection connect(String url, Properties info) throws SQLException {
        Matcher m = URL.matcher(url == null ? "" : url);
        if (!m.matches()) {
            return null;
        }
        return TSqlConnection.wrap(connection(m.group(4) == null ? "" : m.group(4)));
    }

    @Override
    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    @Override
    public int getMajorVersion() {
        return 1;
    }

    @Override
    public int getMinorVersion() {
        return 0;
    }

    @Override
    public boolean jdbcCompliant() {
        return false;
    }

    @Override
    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
