/*
 * Stand-in for the maker's utility library (mylibsutil), not served: the callback that
 * UtilLib.doBackGround runs.
 */
package mylibsutil.myinterface;

public interface IDoBackGround {
    void onDoBackGround(boolean isCancelled);

    void onCompleted();
}
