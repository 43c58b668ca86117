// Stand-in for the in-house base library (foundation.*), which no registry serves: a one-argument callback.
package foundation.callback;

public interface ICallback1<T> {
    void callback(T t);
}
