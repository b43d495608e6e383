/*
 * Maps entity classes to table names and Java type names to SQL column types for generated CREATE
 * TABLE statements.
 */
package app.storage.db;

public class SqlTypeMapper {
    public static String getTableName(Class<?> entity) {
        return entity.getSimpleName();
    }

    public static String toSqlType(String type) {
        // Checks substrings of Class.getName in this order; for example "java.lang.String" gives
        // text and "[B" (byte[]) gives blob, and no match returns null.
        if (type.contains("String")) {
            return " text ";
        } else if (type.contains("int")) {
            return " integer ";
        } else if (type.contains("boolean")) {
            return " boolean ";
        } else if (type.contains("float")) {
            return " float ";
        } else if (type.contains("double")) {
            return " double ";
        } else if (type.contains("char")) {
            return " varchar ";
        } else if (type.contains("long")) {
            return " long ";
        } else if (type.contains("[B")) {
            return "blob";
        }
        return null;
    }
}
