/*
 * Stand-in for the maker's base library (base.libs), not served: a "work finished" callback.
 */
package base.libs.myinterface;

public interface IClose {
    void onClose();
}
