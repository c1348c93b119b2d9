/*
 * Stands in for the ERP's SQL Server (see SqlServerStandIn), for the tests and the README's start
 * only; the app's own code never uses it. The Connection, Statement and PreparedStatement the
 * stand-in's driver hands out: they take the app's T-SQL as written, run a text of several
 * statements (jTDS sends it as one batch) statement by statement, give executeQuery the first
 * result set as jTDS does, and on the way to H2 rewrite the forms H2 lacks.
 */
package com.daldadex.a3bcrest.a3bcrest.sqlserverstandin;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class TSqlConnection implements InvocationHandler {

    private static final Pattern DECLARE = Pattern.compile(
            "(?is)\\s*DECLARE\\s+@(\\w+)\\s+\\w+(\\s*\\(\\s*\\d+(\\s*,\\s*\\d+)?\\s*\\))?\\s*");
    private static final Pattern UPDATE = Pattern.compile("(?is)\\s*UPDATE\\s+(.+?)\\s+SET\\s+(.+?)(\\s+WHERE\\s.*)?");
    private static final Pattern SET_VARIABLE = Pattern.compile("(?s)\\s*@(\\w+)\\s*=(.*)");
    private static final Pattern VARIABLE = Pattern.compile("@(\\w+)");
    private static final Pattern THREE_PART = Pattern.compile("(?i)\\b(\\w+)\\.dbo\\.");
    private static final Pattern IIF = Pattern.compile("(?i)\\bIIF(?=\\s*\\()");
    private static final Pattern ABS = Pattern.compile("(?i)\\bABS\\s*\\(");
    private static final Pattern SUBSTRING = Pattern.compile("(?i)\\bSUBSTRING\\s*\\(");
    private static final Pattern EQUALS = Pattern.compile("\\s*=");

    private final Connection h2;
    // the H2 statement behind a Statement or PreparedStatement; null for the Connection
    private final Statement target;
    // a PreparedStatement's text, and its parameters: index -> {setter, arguments}
    private final String sql;
    private final Map<Integer, Object[]> params = new TreeMap<>();
    private final List<String> batch = new ArrayList<>();
    private final List<Statement> opened = new ArrayList<>();
    private ResultSet resultSet;
    private int updateCount = -1;

    private TSqlConnection(Connection h2, Statement target, String sql) {
        this.h2 = h2;
        this.target = target;
        this.sql = sql;
    }

    static Connection wrap(Connection h2) {
        return proxy(Connection.class, new TSqlConnection(h2, null, null));
    }

    private static <T> T proxy(Class<T> type, TSqlConnection handler) {
        return type.cast(Proxy.newProxyInstance(TSqlConnection.class.getClassLoader(), new Class<?>[]{type}, handler));
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        try {
            return call(proxy, method, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    private Object call(Object proxy, Method method, Object[] args) throws Exception {
        String name = method.getName();
        if (method.getDeclaringClass() == Object.class) {
            return name.equals("equals") ? (Object) (proxy == args[0])
                    : name.equals("hashCode") ? (Object) System.identityHashCode(proxy) : "SQL Server stand-in " + h2;
        }
        if (target == null) {
            if (name.equals("createStatement")) {
                return proxy(Statement.class, new TSqlConnection(h2, h2.createStatement(), null));
            }
            if (name.equals("prepareStatement")) {
                return proxy(PreparedStatement.class, new TSqlConnection(h2, h2.createStatement(), (String) args[0]));
            }
            return method.invoke(h2, args);
        }
        switch (name) {
            case "addBatch":
                batch.add((String) args[0]);
                return null;
            case "clearBatch":
                batch.clear();
                return null;
            case "executeBatch":
                // one T-SQL batch: a variable declared in one element is seen by the next
                closeOpened();
                int[] counts = new int[batch.size()];
                Map<String, Object> vars = new HashMap<>();
                for (int i = 0; i < counts.length; i++) {
                    run(batch.get(i), new TreeMap<>(), vars);
                    counts[i] = Math.max(updateCount, 0);
                }
                batch.clear();
                return counts;
            case "execute":
            case "executeQuery":
            case "executeUpdate":
                closeOpened();
                run(args == null ? sql : (String) args[0], args == null ? params : new TreeMap<>(), new HashMap<>());
                if (name.equals("executeQuery")) {
                    if (resultSet == null) {
                        throw new SQLException("The executeQuery method must return a result set.");
                    }
                    return resultSet;
                }
                return name.equals("executeUpdate") ? (Object) Math.max(updateCount, 0) : (Object) (resultSet != null);
            case "getResultSet":
                return resultSet;
            case "getUpdateCount":
                return updateCount;
            case "clearParameters":
                params.clear();
                return null;
            case "close":
                closeOpened();
                break;
            default:
                if (sql != null && name.startsWith("set") && method.getDeclaringClass() == PreparedStatement.class) {
                    params.put((Integer) args[0], new Object[]{method, args});
                    return null;
                }
        }
        return method.invoke(target, args);
    }

    private void closeOpened() throws SQLException {
        for (Statement s : opened) {
            s.close();
        }
        opened.clear();
        resultSet = null;
        updateCount = -1;
    }

    // Runs the statements of one text in turn, each with its share of the parameters
    private void run(String text, Map<Integer, Object[]> parameters, Map<String, Object> vars) throws Exception {
        int next = 1;
        for (String part : split(text, ';')) {
            Matcher d = DECLARE.matcher(part);
            if (d.matches()) {
                vars.put(d.group(1).toLowerCase(), null);
                continue;
            }
            if (part.trim().isEmpty()) {
                continue;
            }
            List<Object[]> own = new ArrayList<>();
            for (char c : mask(part).toCharArray()) {
                if (c == '?') {
                    own.add(parameters.get(next++));
                }
            }
            part = assign(part, vars);
            if (part != null) {
                exec(part, own, vars, true);
            }
        }
    }

    // UPDATE t SET col = ..., @v = expr WHERE ...: T-SQL gives @v the expression over the row's
    // values before the update. A SELECT of the expressions over the same rows sets the
    // variables; what is left is the UPDATE of the columns.
    private String assign(String part, Map<String, Object> vars) throws Exception {
        Matcher u = UPDATE.matcher(mask(part));
        if (!u.matches()) {
            return part;
        }
        String table = part.substring(u.start(1), u.end(1));
        String where = u.group(3) == null ? "" : part.substring(u.start(3), u.end(3));
        List<String> columns = new ArrayList<>();
        List<String> names = new ArrayList<>();
        List<String> expressions = new ArrayList<>();
        for (String a : split(part.substring(u.start(2), u.end(2)), ',')) {
            Matcher v = SET_VARIABLE.matcher(a);
            if (v.matches()) {
                if (!vars.containsKey(v.group(1).toLowerCase())) {
                    throw undeclared(v.group(1));
                }
                names.add(v.group(1).toLowerCase());
                expressions.add(v.group(2));
            } else {
                columns.add(a);
            }
        }
        if (names.isEmpty()) {
            return part;
        }
        ResultSet rs = exec("SELECT " + String.join(",", expressions) + " FROM " + table + where,
                new ArrayList<>(), vars, false);
        while (rs.next()) {
            for (int i = 0; i < names.size(); i++) {
                vars.put(names.get(i), rs.getObject(i + 1));
            }
        }
        return columns.isEmpty() ? null : "UPDATE " + table + " SET " + String.join(",", columns) + where;
    }

    private ResultSet exec(String text, List<Object[]> own, Map<String, Object> vars, boolean result)
            throws Exception {
        PreparedStatement st = h2.prepareStatement(rewrite(substitute(text, vars)));
        opened.add(st);
        for (int i = 0; i < own.size(); i++) {
            if (own.get(i) != null) {
                Object[] args = ((Object[]) own.get(i)[1]).clone();
                args[0] = i + 1;
                ((Method) own.get(i)[0]).invoke(st, args);
            }
        }
        if (st.execute()) {
            if (!result) {
                return st.getResultSet();
            }
            if (resultSet == null) {
                resultSet = st.getResultSet();
            }
        } else if (result) {
            updateCount = st.getUpdateCount();
        }
        return null;
    }

    // @v becomes the variable's value
    private static String substitute(String text, Map<String, Object> vars) throws SQLException {
        Matcher m = VARIABLE.matcher(mask(text));
        while (m.find()) {
            if (!vars.containsKey(m.group(1).toLowerCase())) {
                throw undeclared(m.group(1));
            }
        }
        return replace(text, VARIABLE, v -> {
            Object o = vars.get(v.group(1).toLowerCase());
            return o == null ? "NULL" : o instanceof Number ? o.toString() : "'" + o.toString().replace("'", "''") + "'";
        });
    }

    private static SQLException undeclared(String v) {
        return new SQLException("Must declare the scalar variable \"@" + v + "\".", "S0001", 137);
    }

    // The T-SQL forms of the app's statements that H2 reads otherwise
    private static String rewrite(String text) {
        // db.dbo.table: each server database is an H2 schema
        text = replace(text, THREE_PART, m -> m.group(1) + ".");
        // IIF(c, a, b) is H2's CASEWHEN(c, a, b)
        text = replace(text, IIF, m -> "CASEWHEN");
        // SQL Server converts a varchar argument of ABS itself
        text = wrap(text, ABS, true, null, "CAST(", " AS FLOAT)");
        // SQL Server's = ignores trailing blanks: SUBSTRING(...) = 'x' holds for 'x  '
        return wrap(text, SUBSTRING, false, EQUALS, "RTRIM(", ")");
    }

    // Replaces the matches of p outside string literals
    private static String replace(String text, Pattern p, Function<Matcher, String> with) {
        Matcher m = p.matcher(mask(text));
        StringBuilder b = new StringBuilder();
        int last = 0;
        while (m.find()) {
            b.append(text, last, m.start()).append(with.apply(m));
            last = m.end();
        }
        return b.append(text.substring(last)).toString();
    }

    // Puts before/after around each call that p finds (around its argument when inside), if then
    // follows the call
    private static String wrap(String text, Pattern p, boolean inside, Pattern then, String before, String after) {
        int from = 0;
        while (true) {
            String mask = mask(text);
            Matcher m = p.matcher(mask);
            if (!m.find(from)) {
                return text;
            }
            int close = closing(mask, m.end() - 1);
            if (close < 0) {
                return text;
            }
            from = m.end();
            if (then != null && !then.matcher(mask).region(close + 1, mask.length()).lookingAt()) {
                continue;
            }
            int a = inside ? m.end() : m.start();
            int z = inside ? close : close + 1;
            text = text.substring(0, a) + before + text.substring(a, z) + after + text.substring(z);
            from = z + before.length() + after.length();
        }
    }

    private static int closing(String mask, int open) {
        int depth = 0;
        for (int i = open; i < mask.length(); i++) {
            if (mask.charAt(i) == '(') {
                depth++;
            } else if (mask.charAt(i) == ')' && --depth == 0) {
                return i;
            }
        }
        return -1;
    }

    // Splits at the separators outside string literals and parentheses
    private static List<String> split(String text, char separator) {
        List<String> parts = new ArrayList<>();
        String mask = mask(text);
        int depth = 0;
        int start = 0;
        for (int i = 0; i < mask.length(); i++) {
            char c = mask.charAt(i);
            depth += c == '(' ? 1 : c == ')' ? -1 : 0;
            if (c == separator && depth == 0) {
                parts.add(text.substring(start, i));
                start = i + 1;
            }
        }
        parts.add(text.substring(start));
        return parts;
    }

    // The text with the inside of its string literals blanked out, so that searches skip them
    private static String mask(String text) {
        char[] c = text.toCharArray();
        boolean quoted = false;
        for (int i = 0; i < c.length; i++) {
            if (c[i] == '\'') {
                quoted = !quoted;
            } else if (quoted) {
                c[i] = '_';
            }
        }
        return new String(c);
    }
}
