/*
 * Describes a database index by name, uniqueness and ordered column list. Equality and hashing
 * treat every name that starts with "index_" as the same name, so generated names never make two
 * otherwise identical indexes differ. Example: "index_a" and "index_b" with equal columns and the
 * same unique flag are equal. "idx_a" and "idx_b" are not.
 */
package unnamed;

import java.util.List;

public final class IndexInfo
{
    public final String name;
    public final boolean unique;
    public final List columns;

    public IndexInfo(String name, List columns, boolean unique)
    {
        this.name = name;
        this.unique = unique;
        this.columns = columns;
    }

    @Override
    public final boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }

        if (obj != null)
        {
            Class<?> cls = obj.getClass();
            Class<?> cls2 = IndexInfo.class;

            if (cls2 == cls)
            {
                IndexInfo indexInfo = (IndexInfo) obj;

                String otherName = indexInfo.name;
                boolean otherPrefixed = otherName.startsWith("index_");
                String ownName = this.name;

                // Uniqueness and columns are compared before the name. Column order counts,
                // because List.equals compares by position.
                if (this.unique != indexInfo.unique)
                {
                    return false;
                }

                if (!this.columns.equals(indexInfo.columns))
                {
                    return false;
                }

                // Generated index names only need to share the prefix.
                if (ownName.startsWith("index_"))
                {
                    return otherPrefixed;
                }
                else
                {
                    return ownName.equals(otherName);
                }
            }
        }

        return false;
    }

    @Override
    public final int hashCode()
    {
        String str = this.name;
        // All "index_" names hash to one constant, which keeps hashCode consistent with equals,
        // where any two such names match.
        int nameHash = str.startsWith("index_") ? -1184239155 : str.hashCode();

        int result = nameHash * 31;
        int uniqueBit = this.unique ? 1 : 0;
        result = result + uniqueBit;
        result *= 31;
        return this.columns.hashCode() + result;
    }

    @Override
    public final String toString()
    {
        return "Index{name='" + this.name + "', unique=" + this.unique + ", columns=" + this.columns + "}";
    }
}
