/*
 * Lists the SQL dialects a parser can be built for.
 */
package evriro.gsqlparser;

/** The database whose SQL dialect is parsed. */
public enum EDbVendor {
    dbvoracle, dbvmysql, dbvhive, dbvmssql, dbvteradata, dbvhana, dbvpostgresql
}
