/* Part of the stub API server (a small working replacement of the app's server, which can't be had here). */
package stubserver;

/** One faceId of the stub API server: what it returns becomes "data" of the envelope. */
public interface Endpoint {
	Object handle(StubRequest req) throws StubError;
}
