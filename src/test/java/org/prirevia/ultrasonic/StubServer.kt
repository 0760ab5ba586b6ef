package org.prirevia.ultrasonic

import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.prirevia.ultrasonic.data.ActiveServerProvider
import org.prirevia.ultrasonic.data.ServerSetting
import org.prirevia.ultrasonic.data.ServerSettingDao
import java.io.File

/**
 * The stand-in Subsonic server of stubs/, started once per test JVM on a free loopback port (the
 * stub binds port 0 and prints the one it got) and stopped when the JVM exits.
 * user and password are the login of stubs/library/library.tsv.
 */
object StubServer {
    private val root = File(System.getProperty("user.dir"))
    private val library = File(root, "stubs/library")

    val baseUrl: String
    val user: String
    val password: String

    init {
        val login = File(library, "library.tsv").readLines()
            .map { it.split("\t") }
            .first { it[0] == "user" }
        user = login[1]
        password = login[2]

        val java = File(System.getProperty("java.home"), "bin/java").path
        val process = ProcessBuilder(java, "stubs/SubsonicStub.java", "0", library.path)
            .directory(root)
            .redirectErrorStream(true)
            .start()
        Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })

        val reader = process.inputStream.bufferedReader()
        val output = StringBuilder()
        var url: String? = null
        while (url == null) {
            val line = reader.readLine()
                ?: error("The stub ended before it was listening:\n$output")
            output.appendLine(line)
            url = Regex("listening on (\\S+)").find(line)?.groupValues?.get(1)
        }
        baseUrl = url
        // Keep reading its output so that the stub never blocks on a full pipe.
        Thread { reader.forEachLine { } }.apply { isDaemon = true }.start()
    }

    /**
     * Stores a server setting pointing at the stub as server [index] and makes it the active server,
     * as a user does under Music Servers. Koin must be started (the Application does it).
     */
    fun useAsActiveServer(index: Int = 1) {
        val koin = GlobalContext.get()
        runBlocking {
            koin.get<ServerSettingDao>().insert(
                ServerSetting(index = index, name = "Stub", url = baseUrl, userName = user, password = password)
            )
        }
        koin.get<ActiveServerProvider>().setActiveServerByIndex(index)
    }
}
