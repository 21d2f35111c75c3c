/*
 * Arithmetic in a finite field whose size is a power of two, for Reed-Solomon coding, with
 * predefined fields for Aztec, QR Code, Data Matrix and MaxiCode. The constructor builds exponent
 * and log tables by repeated doubling reduced by the primitive polynomial. multiply, inverse, exp
 * and log are then table lookups, and addition is XOR. Each field also holds shared zero and one
 * polynomials and the generator base that ReedSolomonEncoder uses.
 */
package codec.reedsolomon;

public final class GaloisField {

    public static final GaloisField AZTEC_DATA_12 = new GaloisField(0x1069, 4096, 1);
    public static final GaloisField AZTEC_DATA_10 = new GaloisField(0x409, 1024, 1);
    public static final GaloisField AZTEC_DATA_6 = new GaloisField(0x43, 64, 1);
    public static final GaloisField AZTEC_PARAM = new GaloisField(0x13, 16, 1);
    public static final GaloisField QR_CODE_FIELD_256 = new GaloisField(0x011D, 256, 0);
    public static final GaloisField DATA_MATRIX_FIELD_256 = new GaloisField(0x012D, 256, 1);
    public static final GaloisField AZTEC_DATA_8 = DATA_MATRIX_FIELD_256;

    public static final GaloisField MAXICODE_FIELD_64 = AZTEC_DATA_6;

    public final int size;
    public final int primitivePoly;
    public final int generatorBase;
    public final int[] expTable;
    public final int[] logTable;
    public final GaloisPoly zero;
    public final GaloisPoly one;

    public GaloisField(int primitivePoly, int size, int generatorBase) {
        this.primitivePoly = primitivePoly;
        this.size = size;
        this.generatorBase = generatorBase;

        expTable = new int[size];
        logTable = new int[size];
        int x = 1;
        // After each doubling, a value that reaches size is XORed with primitivePoly and masked
        // with size-1. Example in size 16 with 0x13: 8 doubles to 16, and 16 ^ 0x13 = 3.
        for (int i = 0; i < size; i++) {
            expTable[i] = x;
            x <<= 1;
            if (x >= size) {
                x ^= primitivePoly;
                x &= size - 1;
            }
        }
        // Only size-1 exponents are mapped; logTable[0] stays 0, and log rejects 0.
        for (int i = 0; i < size - 1; i++) {
            logTable[expTable[i]] = i;
        }
        zero = new GaloisPoly(this, new int[]{0});
        one = new GaloisPoly(this, new int[]{1});
    }

    /**
     * Addition and subtraction are both XOR in a field of characteristic two.
     */
    public static int add(int a, int b) {
        return a ^ b;
    }

    public GaloisPoly getZero() {
        return zero;
    }

    public GaloisPoly buildMonomial(int degree, int coefficient) {
        if (degree < 0) {
            throw new IllegalArgumentException();
        }
        if (coefficient == 0) {
            return zero;
        }
        // Index 0 holds the highest-degree coefficient and the rest are zeros, so degree 2 with
        // coefficient 5 gives {5,0,0}.
        int[] coefficients = new int[degree + 1];
        coefficients[0] = coefficient;
        return new GaloisPoly(this, coefficients);
    }

    public int exp(int a) {
        // No bounds check; a must lie in 0..size-1.
        return expTable[a];
    }

    public int log(int a) {
        if (a == 0) {
            throw new IllegalArgumentException();
        }
        return logTable[a];
    }

    public int inverse(int a) {
        if (a == 0) {
            throw new ArithmeticException();
        }
        // The inverse is alpha^(size-1-log a); for example, log a = 3 in size 16 gives
        // expTable[12].
        return expTable[size - logTable[a] - 1];
    }

    public int multiply(int a, int b) {
        if (a == 0 || b == 0) {
            return 0;
        }
        // Exponents add modulo size-1, the order of the nonzero elements; for example, logs 10 and
        // 9 in size 16 give expTable[4].
        return expTable[(logTable[a] + logTable[b]) % (size - 1)];
    }

    public int getGeneratorBase() {
        return generatorBase;
    }

    @Override
    public String toString() {
        return "GF(0x" + Integer.toHexString(primitivePoly) + "," + size + ")";
    }
}
