/*
 * Stand-in for the maker's utility library (mylibsutil), not served: the work that
 * UtilLib.handlerDoWork posts to the main looper.
 */
package mylibsutil.myinterface;

public interface IHandler {
    void doWork();
}
