package evriro.gsqlparser;

import java.util.ArrayList;

/** The statements of a script, in order. */
public class TStatementList extends ArrayList<TCustomSqlStatement> {
}
