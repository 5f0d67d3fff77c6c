// Stand-in for ActiveAndroid's From: builds the rest of a SELECT or DELETE and runs it on the
// app's database. A query can be run again.
package com.activeandroid.query;

import com.activeandroid.Cache;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

public final class From {
    private final Class<? extends Model> mType;
    private final String mStart;
    private final List<Class<? extends Model>> mJoined = new ArrayList<Class<? extends Model>>();
    private String mJoins = "";
    private String mWhere;
    private Object[] mArgs = new Object[0];
    private String mGroupBy;
    private String mOrderBy;

    From(Class<? extends Model> type, String start) {
        mType = type;
        mStart = start;
    }

    From addJoin(String join) {
        mJoins += join;
        return this;
    }

    public Join join(Class<? extends Model> table) {
        mJoined.add(table);
        return new Join(this, table.getSimpleName());
    }

    public From where(String clause, Object... args) {
        mWhere = clause;
        mArgs = args;
        return this;
    }

    public From groupBy(String groupBy) {
        mGroupBy = groupBy;
        return this;
    }

    public From orderBy(String orderBy) {
        mOrderBy = orderBy;
        return this;
    }

    /**
     * Builds the SQL from the parts set so far; ActiveAndroid's From also offers limit, offset and
     * having, which this stub leaves out.
     */
    private String toSql() {
        StringBuilder sql = new StringBuilder(mStart).append(" FROM ").append(mType.getSimpleName()).append(mJoins);
        if (mWhere != null) {
            sql.append(" WHERE ").append(mWhere);
        }
        if (mGroupBy != null) {
            sql.append(" GROUP BY ").append(mGroupBy);
        }
        if (mOrderBy != null) {
            sql.append(" ORDER BY ").append(mOrderBy);
        }
        return sql.toString();
    }

    /** Rows of a SELECT as models; a DELETE runs and gives null. */
    public <T extends Model> List<T> execute() {
        return Cache.run(mType, mJoined, toSql(), mArgs);
    }

    public <T extends Model> T executeSingle() {
        List<T> rows = Cache.run(mType, mJoined, toSql() + " LIMIT 1", mArgs);
        return rows == null || rows.isEmpty() ? null : rows.get(0);
    }
}
