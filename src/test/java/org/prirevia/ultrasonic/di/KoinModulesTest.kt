/*
 * Resolves every Koin definition that the Application registers. A definition whose dependencies
 * cannot be met makes the test fail by throwing from get.
 */
package org.prirevia.ultrasonic.di

import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.annotation.KoinInternalApi
import org.prirevia.ultrasonic.stopApp

@RunWith(AndroidJUnit4::class)
class KoinModulesTest {
    @After
    fun tearDown() = stopApp()

    @Test
    @OptIn(KoinInternalApi::class)
    fun everyDefinitionTheApplicationLoadsCanBeCreated() {
        // The Application has started Koin; each definition of its modules resolves
        val koin = GlobalContext.get()
        // instanceRegistry is internal Koin API, hence the opt-in. Several registered instances
        // can share one bean definition, so distinct creates each definition only once.
        val definitions = koin.instanceRegistry.instances.values.map { it.beanDefinition }.distinct()
        assertTrue(definitions.isNotEmpty())
        for (definition in definitions) {
            // The result is discarded; the test only checks that creating it does not throw.
            koin.get<Any>(definition.primaryType, definition.qualifier)
        }
    }
}
