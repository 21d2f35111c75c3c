/*
 * Keeps reusable argument holders for SQL statements in a static pool keyed by capacity. obtain
 * takes the smallest pooled holder that fits the argument count or makes a new one, the bind
 * methods record typed values in per-slot arrays, bindTo replays them onto a StatementBinder, and
 * release returns the holder to the pool. Type codes are 1 null, 2 long, 3 double, 4 string and 5
 * blob.
 */
package unnamed;

import android.database.sqlite.SQLiteProgram;

import java.io.Closeable;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public final class PooledStatement
        implements BindableQuery, Closeable
{
    /**
     * Holds one entry per capacity, so releasing a holder whose capacity is already present
     * replaces that entry.
     */
    public static final TreeMap POOL;
    public volatile String sql;
    /**
     * Number of slots bindTo replays; it can be below capacity when a larger pooled holder was
     * reused.
     */
    public int argCount;
    public final int capacity;
    /**
     * The arrays have capacity plus one slots, so indexes 1 through capacity match SQLite's
     * 1-based parameters; bindTo never uses slot 0.
     */
    public final int[] types;
    public final long[] longs;
    public final double[] doubles;
    public final String[] strings;
    public final byte[][] blobs;

    @Override
    public final String getSql() {
        return this.sql;
    }

    @Override
    public final void bindTo(final StatementBinder binder) {
        for (int i = 1; i <= this.argCount; ++i) {
            final int n = this.types[i];
            if (n != 1) {
                if (n != 2) {
                    if (n != 3) {
                        if (n != 4) {
                            if (n != 5) {
                                // Any other code, such as 0 for a slot that was never bound, binds
                                // nothing.
                                continue;
                            }
                            binder.bindBlob(i, this.blobs[i]);
                        }
                        else {
                            binder.bindString(i, this.strings[i]);
                        }
                    }
                    else {
                        // Doubles go straight to the binder's program, cast to SQLiteProgram.
                        final double n2 = this.doubles[i];
                        ((SQLiteProgram)binder.program).bindDouble(i, n2);
                    }
                }
                else {
                    binder.bindLong(i, this.longs[i]);
                }
            }
            else {
                binder.bindNull(i);
            }
        }
    }

    @Override
    public final void close() {
    }

    public final void bindLong(final int n, final long n2) {
        this.types[n] = 2;
        this.longs[n] = n2;
    }

    public final void bindNull(final int n) {
        this.types[n] = 1;
    }

    public final void bindString(final int n, final String s) {
        this.types[n] = 4;
        this.strings[n] = s;
    }

    public final void release() {
        synchronized (PooledStatement.POOL) {
            PooledStatement.POOL.put(this.capacity, this);
            // Above 15 entries the pool is cut to 10, so at 16 entries the 6 largest capacities
            // are removed.
            if (PooledStatement.POOL.size() > 15) {
                // trim the pool, dropping the largest statements first
                final int n = PooledStatement.POOL.size() - 10;
                final Iterator iterator = PooledStatement.POOL.descendingKeySet().iterator();
                for (int i = n; i > 0; --i) {
                    iterator.next();
                    iterator.remove();
                }
            }
        }
    }

    public static PooledStatement obtain(final int n, final String sql) {
        synchronized (PooledStatement.POOL) {
            // Takes the smallest capacity of at least n: with capacities 4 and 8 pooled, n 5 takes
            // the 8, which then leaves the pool.
            final Map.Entry ceilingEntry = PooledStatement.POOL.ceilingEntry(n);
            if (ceilingEntry != null) {
                PooledStatement.POOL.remove(ceilingEntry.getKey());
                final PooledStatement pooledStatement = (PooledStatement) ceilingEntry.getValue();
                pooledStatement.sql = sql;
                pooledStatement.argCount = n;
                return pooledStatement;
            }
        }
        final PooledStatement pooledStatement2 = new PooledStatement(n);
        pooledStatement2.sql = sql;
        pooledStatement2.argCount = n;
        return pooledStatement2;
    }

    static {
        POOL = new TreeMap();
    }

    public PooledStatement(final int capacity) {
        this.capacity = capacity;
        final int n = capacity + 1;
        this.types = new int[n];
        this.longs = new long[n];
        this.doubles = new double[n];
        this.strings = new String[n];
        this.blobs = new byte[n][];
    }
}
