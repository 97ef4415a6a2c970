// Stand-in for LitePal's ClusterQuery: a where clause with its arguments, run against a model's table.
package org.litepal.crud;

import java.util.Arrays;
import java.util.List;

public class ClusterQuery {
    private final String selection;
    private final String[] arguments;

    /** conditions[0] is the where clause, the rest are the values of its placeholders. */
    ClusterQuery(String... conditions) {
        selection = conditions.length > 0 ? conditions[0] : null;
        arguments = conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return DataSupport.query(modelClass, selection, arguments);
    }
}
