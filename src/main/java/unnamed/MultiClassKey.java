/*
 * Serves as a hash key built from up to three classes. equals and hashCode agree: the first two
 * classes must be non-null and equal, while the third may be null, and two null third classes
 * match.
 */
package unnamed;

public final class MultiClassKey {

    public Class firstClass;
    public Class secondClass;
    public Class thirdClass;

    public MultiClassKey(Class cls, Class cls2, Class cls3) {
        this.firstClass = cls;
        this.secondClass = cls2;
        this.thirdClass = cls3;
    }

    /**
     * Leaves every field null, so equals and hashCode throw NullPointerException until firstClass
     * and secondClass are assigned.
     */
    public MultiClassKey() {
    }

    @Override
    public final boolean equals(Object other) {
        MultiClassKey key;
        if (this == other) {
            return true;
        }
        // Requires exactly this class, so an object of any other type is never equal.
        if (other == null || MultiClassKey.class != other.getClass()) {
            return false;
        }
        key = (MultiClassKey) other;
        if (!this.firstClass.equals(key.firstClass)) {
            return false;
        }
        if (!this.secondClass.equals(key.secondClass)) {
            return false;
        }
        if (!EqualityUtils.bothNullOrEqual(this.thirdClass, key.thirdClass)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int result = this.firstClass.hashCode();
        result = ((result * 31) + this.secondClass.hashCode());
        Class cls = this.thirdClass;
        // A null third class contributes 0, which keeps keys with null third classes equal in hash
        // just as equals treats them.
        return (result * 31) + (cls != null ? cls.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "MultiClassKey{first=" + this.firstClass + ", second=" + this.secondClass + '}';
    }
}
