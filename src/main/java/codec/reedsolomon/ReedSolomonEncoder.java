/*
 * Computes Reed-Solomon error-correction symbols in place over a given GaloisField. buildGenerator
 * extends a cache of generator polynomials, each the previous one multiplied by (x +
 * alpha^(d-1+generatorBase)). encode shifts the data polynomial up by ecBytes, divides it by that
 * generator, and writes the remainder into the array's tail.
 */
package codec.reedsolomon;

import java.util.ArrayList;
import java.util.List;

public final class ReedSolomonEncoder {

    public final GaloisField field;
    /**
     * Index d holds the generator of degree d, and index 0 is the constant 1; entries are only
     * appended.
     */
    public final List cachedGenerators;

    public ReedSolomonEncoder(GaloisField field) {
        this.field = field;
        this.cachedGenerators = new ArrayList();
        cachedGenerators.add(new GaloisPoly(field, new int[]{1}));
    }

    public final GaloisPoly buildGenerator(int degree) {
        // Only the missing degrees are built, starting from the highest cached one; with the cache
        // up to degree 2, a request for 4 multiplies in the factors for d = 3 and d = 4.
        if (degree >= cachedGenerators.size()) {
            GaloisPoly lastGenerator = (GaloisPoly) cachedGenerators.get(cachedGenerators.size() - 1);
            for (int d = cachedGenerators.size(); d <= degree; d++) {
                GaloisPoly nextGenerator = lastGenerator.multiply(
                        new GaloisPoly(field, new int[]{1, field.exp(d - 1 + field.getGeneratorBase())}));
                cachedGenerators.add(nextGenerator);
                lastGenerator = nextGenerator;
            }
        }
        return (GaloisPoly) cachedGenerators.get(degree);
    }

    /**
     * The last ecBytes entries of toEncode are outputs, and the entries before them are the data,
     * left unchanged; for example, length 10 with ecBytes 4 uses 6 data symbols.
     */
    public void encode(int[] toEncode, int ecBytes) {
        if (ecBytes == 0) {
            throw new IllegalArgumentException("No error correction bytes");
        }
        int dataBytes = toEncode.length - ecBytes;
        if (dataBytes <= 0) {
            throw new IllegalArgumentException("No data bytes provided");
        }
        GaloisPoly generator = buildGenerator(ecBytes);
        int[] infoCoefficients = new int[dataBytes];
        System.arraycopy(toEncode, 0, infoCoefficients, 0, dataBytes);
        GaloisPoly info = new GaloisPoly(field, infoCoefficients);
        // Multiplying by x^ecBytes leaves room so the remainder lands exactly in the low ecBytes
        // positions.
        info = info.multiplyByMonomial(ecBytes, 1);
        GaloisPoly remainder = info.divide(generator)[1];
        int[] coefficients = remainder.getCoefficients();
        // The remainder can have fewer than ecBytes coefficients because its leading zeros were
        // stripped, so those positions are written as 0 first.
        int numZeroCoefficients = ecBytes - coefficients.length;
        for (int i = 0; i < numZeroCoefficients; i++) {
            toEncode[dataBytes + i] = 0;
        }
        System.arraycopy(coefficients, 0, toEncode, dataBytes + numZeroCoefficients, coefficients.length);
    }

}
