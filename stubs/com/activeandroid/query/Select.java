// Stand-in for ActiveAndroid's Select: starts a SELECT; with no columns it loads the model's own
// columns (Table.*), so a join does not mix in the joined table's Id.
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Select {
    private final String[] mColumns;
    private boolean mDistinct;

    public Select() {
        mColumns = null;
    }

    public Select(String... columns) {
        mColumns = columns;
    }

    public Select distinct() {
        mDistinct = true;
        return this;
    }

    public From from(Class<? extends Model> table) {
        String columns = mColumns == null ? table.getSimpleName() + ".*" : String.join(", ", mColumns);
        return new From(table, "SELECT " + (mDistinct ? "DISTINCT " : "") + columns);
    }
}
