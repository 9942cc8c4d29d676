// Stands in for LitePal's org.litepal.crud.ClusterQuery (LitePal 1.x): the query DataSupport.where
// returns, with the clauses the app chains before find.
package org.litepal.crud;

import java.util.List;

public class ClusterQuery {

    String[] conditions;
    String order;
    int limit = -1;
    int offset = -1;

    ClusterQuery(String[] conditions) {
        this.conditions = conditions;
    }

    /**
     * An ORDER BY clause, e.g. "list desc".
     */
    public ClusterQuery order(String column) {
        order = column;
        return this;
    }

    public ClusterQuery limit(int value) {
        limit = value;
        return this;
    }

    public ClusterQuery offset(int value) {
        offset = value;
        return this;
    }

    /**
     * The matching rows as models of modelClass, which needs a no-argument constructor. A database
     * error, including a null value among the conditions, throws DataSupportException.
     */
    public <T> List<T> find(Class<T> modelClass) {
        return DataSupport.find(modelClass, conditions, order, limit, offset);
    }
}
