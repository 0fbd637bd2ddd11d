/*
 * Chooses the screen that follows the splash and in-app screens, based on the sequencer string
 * ("ZERO", "ONE", "TWO") and on how often in-app has been shown compared with sequencerCount. Each
 * entry point sets finishAfterLoad on the current BaseExperimentActivity, so the next start closes
 * it. It then starts an activity directly, hands the target to the caller's navigate callback, or
 * posts one of the Splash*Runnable classes on experimentDelayHandler. On splash, the purchased or
 * no-language paths only post a runnable delayed by 3000 ms. The other paths call navigate at once
 * and also post a runnable delayed by 7000 ms.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.experiment

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.MyApp
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.InappActivity
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.SelectLanguageActivity
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.WelcomeActivity

/**
 * Reads the "inAppShown" long, yielding 0 when the preference holder is null or the key is absent.
 */
val inAppShowTimeCounter: Long
    get() = MyApp.expSharedPreference?.preferences?.getLong("inAppShown", 0L) ?: 0L

/**
 * Created on first use and bound to the main looper, so every posted runnable runs on the UI
 * thread.
 */
val experimentDelayHandler by lazy { Handler(Looper.getMainLooper()) }

// The call forms the splash code uses for the two values above.
@JvmName("delayHandler") fun getExperimentDelayHandler() = experimentDelayHandler
@JvmName("inAppShownCount") fun getInAppShownCount() = inAppShowTimeCounter

var sequencer: String = "ONE"
/**
 * Compared as a number through toLong(); a non-numeric value throws NumberFormatException wherever
 * the counter is checked.
 */
var sequencerCount: String = "3"
var enabled = true

@JvmField
var launchTarget: Class<*>? = null


internal fun navigateFromInAppToOnwards(
    activity: InappActivity,
    languageFirst: Boolean,
    showLanguage: Boolean,
    purchased: Boolean,
    finishOnly: Boolean,
    finishLanguageOnly: Boolean,
    navigate: (Boolean, Class<*>) -> Unit
) {
    val languageClass = SelectLanguageActivity::class.java
    val welcomeClass = WelcomeActivity::class.java
    Log.i(
        "ExperimentTools",
        "navigateFromInAppToOnwards: experimental Value at request time are \n" +
                " sequencer = ${sequencer} \n" +
                " sequencerCount = ${sequencerCount} \n" +
                " inAppShowTimeCounter = ${inAppShowTimeCounter}"
    )

    // finishOnly closes the in-app screen without starting anything.
    if (finishOnly) {
        activity.finish()
        return
    }
    // Marks the in-app screen so the start below finishes it; a sequencer value that matches no
    // branch starts nothing but leaves the flag set.
    activity.finishAfterLoad = true

    when (sequencer) {
        "ZERO" -> {
            activity.startActivity(Intent(activity, welcomeClass))
        }

        "ONE" -> {
            when {
                // Purchased users, or those not shown the language screen, are started directly;
                // all others go through navigate with finishLanguageOnly.
                purchased || !showLanguage -> activity.startActivity(
                    Intent(activity,
                        if (languageFirst) languageClass else welcomeClass)
                )

                else -> navigate.invoke(
                    finishLanguageOnly,
                    if (languageFirst) languageClass else welcomeClass,
                )
            }
        }

        "TWO" -> {
            activity.startActivity(Intent(activity,welcomeClass))
        }

    }
}

internal fun navigateFromSplashToOnwards(
    context: Context,
    languageFirst: Boolean,
    showLanguage: Boolean,
    purchased: Boolean,
    finishSplash: Boolean,
    navigate: (Boolean, Class<*>) -> Unit
) {
    val languageClass = SelectLanguageActivity::class.java
    val inAppClass = InappActivity::class.java
    val welcomeClass = WelcomeActivity::class.java
    Log.i(
        "ExperimentTools",
        "navigateFromSplashToOnwards: experimental Value at request time are \n" +
                " sequencer = ${sequencer} \n" +
                " sequencerCount = ${sequencerCount} \n" +
                " inAppShowTimeCounter = ${inAppShowTimeCounter}"
    )

    // A plain Context has no such flag, so the splash screen is not finished by the start that
    // follows.
    if (context is BaseExperimentActivity) {
        context.finishAfterLoad = true
    }
    when (sequencer) {
        "ZERO" -> {
            //delayed access
            when {
                purchased || !showLanguage -> {
                    experimentDelayHandler.postDelayed(SplashWelcomeRunnable(
                        context, languageFirst),3000)
                }

                else -> {
                        navigate.invoke(
                            finishSplash,
                            if (languageFirst) languageClass
                            else {
                                // Example: a counter of 3 with sequencerCount "3" gives
                                // WelcomeActivity, while a counter of 1 gives InappActivity.
                                if (inAppShowTimeCounter >= sequencerCount.toLong()) welcomeClass else inAppClass
                            }
                        )
                        // Also schedules SplashInAppRunnable, which recomputes the target from the
                        // counter after 7000 ms.
                        experimentDelayHandler.postDelayed(
                            SplashInAppRunnable(context, languageFirst),
                            7000
                        )
                }
            }
        }

        "ONE" -> {
            //delayed access
            when {
                purchased || !showLanguage -> {
                    experimentDelayHandler.postDelayed(SplashImmediateRunnable(
                        context, languageFirst),3000)
                }

                else -> {
                    // Once the threshold is reached, the target is language or welcome; otherwise
                    // the in-app screen is shown first.
                    if (inAppShowTimeCounter >= sequencerCount.toLong()) {
                        navigate.invoke(
                            finishSplash,
                            if (languageFirst) languageClass else welcomeClass
                        )
                        experimentDelayHandler.postDelayed(SplashLanguageRunnable(context,
                            languageFirst), 7000)
                    } else {
                        // The counter is below sequencerCount here, so the target is
                        // InappActivity, and false is passed in place of finishSplash.
                        navigate.invoke(
                            false,
                            if (inAppShowTimeCounter >= sequencerCount.toLong()) if (languageFirst) languageClass else welcomeClass else inAppClass
                        )
                        // SplashCounterRunnable reads the counter again when it fires, so a
                        // counter that has reached the threshold by then leads to language or
                        // welcome instead.
                        experimentDelayHandler.postDelayed(SplashCounterRunnable(context,
                            languageFirst), 7000)
                    }

                }
            }
        }





        "TWO" -> {
            //delayed access
            when {
                purchased || !showLanguage -> {
                    experimentDelayHandler.postDelayed(
                        SplashWelcomeDelayRunnable(
                            context, languageFirst
                        ), 3000
                    )
                }

                else -> {
                    // TWO ignores the counter, and neither of its splash paths routes to
                    // InappActivity.
                    navigate.invoke(
                        finishSplash,
                        if (languageFirst) languageClass else welcomeClass
                    )
                    experimentDelayHandler.postDelayed(
                        SplashLanguageDelayRunnable(
                            context, languageFirst
                        ), 7000
                    )
                }
            }
        }

    }
}
