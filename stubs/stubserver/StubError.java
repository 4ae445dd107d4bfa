/* Part of the stub API server (a small working replacement of the app's server, which can't be had here). */
package stubserver;

/** An answer with another code than "200": the envelope carries this code and msg, and no data. */
public class StubError extends Exception {
	public final String code;

	public StubError(String code, String msg) {
		super(msg);
		this.code = code;
	}
}
