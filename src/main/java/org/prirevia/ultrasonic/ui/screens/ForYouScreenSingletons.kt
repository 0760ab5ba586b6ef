package org.prirevia.ultrasonic.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:property-naming")
internal val `lambda1637036741`: @Composable (LazyItemScope.() -> Unit) = @Composable { ForYouSpacerAt126() }

@Suppress("ktlint:standard:property-naming")
internal val `lambda916117319`: @Composable (LazyItemScope.() -> Unit) = @Composable { ForYouSpacerAt143() }

@Suppress("ktlint:standard:property-naming")
internal val `lambda195197897`: @Composable (LazyItemScope.() -> Unit) = @Composable { ForYouSpacerAt162() }

@Suppress("ktlint:standard:property-naming")
internal val `lambdaMinus892848885`: @Composable (LazyItemScope.() -> Unit) = @Composable { ForYouHeadline() }

@Suppress("ktlint:standard:property-naming")
internal val `lambda2048480074`: @Composable (LazyItemScope.() -> Unit) = @Composable { ForYouSpacerAt238() }

@Suppress("ktlint:standard:property-naming")
internal val `lambdaMinus1937011133`: @Composable (LazyItemScope.() -> Unit) = @Composable { ForYouScreenLambda3() }

@Suppress("ktlint:standard:property-naming")
internal val `lambdaMinus1525567800`: @Composable (LazyItemScope.() -> Unit) = @Composable { ForYouScreenLambda1() }

@Suppress("ktlint:standard:property-naming")
internal val `lambdaMinus804648378`: @Composable (LazyItemScope.() -> Unit) = @Composable { ForYouScreenLambda5() }

@Suppress("ktlint:standard:property-naming")
internal val `lambdaMinus83728956`: @Composable (LazyItemScope.() -> Unit) = @Composable { ForYouScreenLambda6() }

/**
 * These three take no LazyItemScope receiver, so they fit slots expecting a plain composable
 * rather than a lazy list item.
 */
@Suppress("ktlint:standard:property-naming")
internal val `lambdaMinus2114953536`: @Composable (() -> Unit) = @Composable { ForYouScreenLambda4() }

@Suppress("ktlint:standard:property-naming")
internal val `lambdaMinus1860185701`: @Composable (() -> Unit) = @Composable { ForYouScreenLambda2() }

@Suppress("ktlint:standard:property-naming")
internal val `lambda227387559`: @Composable (() -> Unit) = @Composable { ForYouRefreshIcon() }
