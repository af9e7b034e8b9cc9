/*
 * Runs one StubServer per test as a JUnit rule; the code under test finds the server through the
 * dawdler.host system property.
 */
package stubserver

import org.junit.rules.ExternalResource
import java.nio.file.Paths

/**
 * Starts the stub server on a free local port and points the app's hosts at it (the setting
 * dawdler.host) for one test; afterwards it stops the server and puts the setting back as it was
 * (the build's closed local port), so nothing reaches beyond this machine.
 */
class StubServerRule : ExternalResource() {
    val server = StubServer(0, Paths.get("stubs/server/data"))
    /**
     * Read when the rule is created, before before() changes it, so after() can restore it, or
     * clear it if it was unset.
     */
    private val host: String? = System.getProperty(HOST)

    override fun before() {
        server.start()
        System.setProperty(HOST, server.baseUrl())
    }

    override fun after() {
        if (host == null) System.clearProperty(HOST) else System.setProperty(HOST, host)
        server.stop()
    }

    companion object {
        const val HOST = "dawdler.host"
    }
}
