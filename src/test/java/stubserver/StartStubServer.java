package stubserver;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Starts the stand-in server before the first test: the game's start reaches the SDK's back ends,
 * and the JVM's TLS must trust the server from its first use on.
 */
public class StartStubServer extends RunListener {

    @Override
    public void testRunStarted(Description description) {
        StubServer.start();
    }
}
