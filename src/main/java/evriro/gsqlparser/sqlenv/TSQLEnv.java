/*
 * Static helpers that reduce SQL identifiers to the form used for comparing and storing names.
 */
package evriro.gsqlparser.sqlenv;

import evriro.gsqlparser.EDbVendor;

/** How a vendor spells catalogue names. */
public class TSQLEnv {

    private static boolean isQuoted(String pName) {
        // Only the first character is checked: a double quote, backtick or bracket. A lone such
        // character does not count as quoted.
        return (pName.length() > 1) && ("\"`[".indexOf(pName.charAt(0)) >= 0);
    }

    // A quoted name loses its quotes; an unquoted one is upper case for Oracle, lower case else.
    public static String normalizeIdentifier(EDbVendor pDbVendor, ESQLDataObjectType pType, String pName) {
        // For example, "Ab" in quotes stays Ab for any vendor, while ab becomes AB for Oracle and
        // AB becomes ab elsewhere.
        if (isQuoted(pName)) return pName.substring(1, pName.length() - 1);
        return (pDbVendor == EDbVendor.dbvoracle) ? pName.toUpperCase() : pName.toLowerCase();
    }

    // The last part of a dotted name, without quotes.
    public static String getObjectName(String pName) {
        // lastIndexOf gives -1 when there is no dot, so the whole name is kept; a.b."C" gives C.
        String name = pName.substring(pName.lastIndexOf('.') + 1).trim();
        return isQuoted(name) ? name.substring(1, name.length() - 1) : name;
    }
}
