// Stand-in for ActiveAndroid's Join: an inner join whose condition is given by on().
package com.activeandroid.query;

public final class Join {
    private final From mFrom;
    private final String mTable;

    Join(From from, String table) {
        mFrom = from;
        mTable = table;
    }

    public From on(String condition) {
        return mFrom.addJoin(" JOIN " + mTable + " ON " + condition);
    }
}
