/*
 * Produces a value by calling one of the static methods of com.inmobi.media.u90 on the stored
 * instance. The index fixed at construction picks the method. Indices 0 to 17 each map to a
 * different method, and any other index, negative ones included, falls through to k.
 */
package unnamed;

/**
 * 按索引调用 u90 对应的静态方法。
 */
public final class DelegateInvoker implements ValueProvider {

    /**
     * Chosen once in the constructor; invoke never changes it, so every call on one instance
     * reaches the same method.
     */
    public final int index;

    public DelegateInvoker(com.inmobi.media.u90 delegate, int index) {
        this.index = index;
        this.source = delegate;
    }

    /**
     * Passed unchanged as the sole argument to whichever static method the index selects.
     */
    public final com.inmobi.media.u90 source;

    @Override
    public final Object invoke() {
        // The mapping is not alphabetical: 0 and 1 call a and b, 2 to 9 call l to s, and 10 to 17
        // call c to j, so check this table before adding or renumbering a case.
        switch (index) {
            case 0:
                return com.inmobi.media.u90.a(source);
            case 1:
                return com.inmobi.media.u90.b(source);
            case 2:
                return com.inmobi.media.u90.l(source);
            case 3:
                return com.inmobi.media.u90.m(source);
            case 4:
                return com.inmobi.media.u90.n(source);
            case 5:
                return com.inmobi.media.u90.o(source);
            case 6:
                return com.inmobi.media.u90.p(source);
            case 7:
                return com.inmobi.media.u90.q(source);
            case 8:
                return com.inmobi.media.u90.r(source);
            case 9:
                return com.inmobi.media.u90.s(source);
            case 10:
                return com.inmobi.media.u90.c(source);
            case 11:
                return com.inmobi.media.u90.d(source);
            case 12:
                return com.inmobi.media.u90.e(source);
            case 13:
                return com.inmobi.media.u90.f(source);
            case 14:
                return com.inmobi.media.u90.g(source);
            case 15:
                return com.inmobi.media.u90.h(source);
            case 16:
                return com.inmobi.media.u90.i(source);
            case 17:
                return com.inmobi.media.u90.j(source);
            default:
                return com.inmobi.media.u90.k(source);
        }
    }
}
