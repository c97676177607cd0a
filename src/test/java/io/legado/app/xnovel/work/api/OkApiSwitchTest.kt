/*
 * Starts two more API servers, lists the second as a host of the first, and points OkApiSwitch at
 * the first. Each test then takes the first server down to see how the host moves. setUp loads the
 * host list from the first server. tearDown stops both servers, restores the shared server with
 * its host list and resets the error count, since OkApiSwitch keeps this state across tests.
 */
package io.legado.app.xnovel.work.api

import androidx.appcompat.app.AppCompatActivity
import io.legado.app.TestServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import xnovel.server.NovelApiServer

@RunWith(RobolectricTestRunner::class)
class OkApiSwitchTest {
    private val first = NovelApiServer.start()
    private val second = NovelApiServer.start()

    @Before
    fun setUp() {
        first.addHost(second.url())
        OkApiSwitch.host = first.url()
        runBlocking { OkApiSwitch.configHosts() }
    }

    @After
    fun tearDown() {
        first.stop()
        second.stop()
        OkApiSwitch.host = TestServer.server.url()
        // The host list again the shared server's, so that later switches land on a living host.
        runBlocking { OkApiSwitch.configHosts() }
        OkApiSwitch.resetErrorTimes()
    }

    @Test
    fun theFastestAnsweringHostIsTakenWhenThePreferredFails() = runBlocking {
        first.setAlive(false)
        // The first host fails the speed test, so hostOptimization finds a host that answers and
        // makes the second one current.
        assertTrue(OkApi.host_speed_test(first.url()).isFailure)
        assertTrue(OkApiSwitch.hostOptimization(this) > 0)
        assertEquals(second.url(), OkApiSwitch.host)
    }

    @Test
    fun networkErrorsSwitchTheHostAndASuccessResetsTheCount() {
        val owner = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var answers = 0
        // rank waits for a success callback. When the call fails, answers stays the same and the
        // wait ends without it.
        fun rank() {
            val before = answers
            OkApi.library_rank("zuire", "week", 1, 1, owner) { answers++ }
            TestServer.idleUntil { answers > before }
        }
        first.setAlive(false)
        // Two failures. The success that follows brings answers to 1 and resets the error count.
        repeat(2) { rank() }
        first.setAlive(true)
        rank()
        assertEquals(1, answers)
        first.setAlive(false)
        // With the count reset, two more failures keep the first host; only the third failure, on
        // the next line, switches to the second, and the call after that succeeds there, bringing
        // answers to 2.
        repeat(2) { rank() }
        assertEquals(first.url(), OkApiSwitch.host)
        rank()
        assertEquals(second.url(), OkApiSwitch.host)
        rank()
        assertEquals(2, answers)
    }
}
