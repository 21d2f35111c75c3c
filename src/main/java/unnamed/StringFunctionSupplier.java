/*
 * Deferred call: the string is captured at construction, and invoke passes it to one of eleven
 * static functions chosen by mode. Mode 0 uses d70.m, modes 1 through 9 use k30 functions, and any
 * other mode, including negatives, falls back to k30.c.
 */
package unnamed;

public final class StringFunctionSupplier implements ValueProvider {
	public final int mode;
	public final String input;

	public StringFunctionSupplier(String input, int mode) {
		this.mode = mode;
		this.input = input;
	}

	@Override
	public final Object invoke() {
		switch (this.mode) {
			case 0:
				return com.inmobi.media.d70.m(this.input);
			case 1:
				return com.inmobi.media.k30.a(this.input);
			case 2:
				return com.inmobi.media.k30.i(this.input);
			case 3:
				return com.inmobi.media.k30.h(this.input);
			case 4:
				return com.inmobi.media.k30.e(this.input);
			case 5:
				return com.inmobi.media.k30.f(this.input);
			case 6:
				return com.inmobi.media.k30.j(this.input);
			case 7:
				return com.inmobi.media.k30.g(this.input);
			case 8:
				return com.inmobi.media.k30.d(this.input);
			case 9:
				return com.inmobi.media.k30.b(this.input);
			default:
				return com.inmobi.media.k30.c(this.input);
		}
	}
}
