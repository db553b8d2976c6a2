// Stand-in for the Pollfish SDK (surveys); no survey server is reached and nothing is paid. Each
// activity gets one survey: init reports it received until the user has completed it, and then
// that none is available. Listeners left null are taken from the activity where it implements them.
package com.pollfish.main;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.pollfish.constants.Position;
import com.pollfish.interfaces.PollfishSurveyCompletedListener;
import com.pollfish.interfaces.PollfishSurveyNotAvailableListener;
import com.pollfish.interfaces.PollfishSurveyReceivedListener;

public class PollFish {
    private static Activity surveyActivity;
    private static boolean completed;
    private static PollfishSurveyCompletedListener completedListener;

    public static void init(Activity activity, String apiKey, Position position, int padding) {
        init(activity, apiKey, position, padding, null, null, null, null, null, null, null);
    }

    /**
     * In this stub apiKey, position, padding and the opened, closed, not-eligible and rejected
     * listeners are all ignored, whereas Pollfish uses the key to fetch surveys, places its panel
     * by position and padding, and calls those listeners.
     */
    public static void init(Activity activity, String apiKey, Position position, int padding,
                            PollfishSurveyReceivedListener receivedListener,
                            PollfishSurveyNotAvailableListener notAvailableListener,
                            PollfishSurveyCompletedListener surveyCompletedListener,
                            Object openedListener, Object closedListener,
                            Object userNotEligibleListener, Object userRejectedListener) {
        if (activity != surveyActivity) {
            surveyActivity = activity;
            completed = false;
        }
        if (receivedListener == null && activity instanceof PollfishSurveyReceivedListener) {
            receivedListener = (PollfishSurveyReceivedListener) activity;
        }
        if (notAvailableListener == null && activity instanceof PollfishSurveyNotAvailableListener) {
            notAvailableListener = (PollfishSurveyNotAvailableListener) activity;
        }
        if (surveyCompletedListener == null && activity instanceof PollfishSurveyCompletedListener) {
            surveyCompletedListener = (PollfishSurveyCompletedListener) activity;
        }
        completedListener = surveyCompletedListener;
        final PollfishSurveyReceivedListener received = receivedListener;
        final PollfishSurveyNotAvailableListener notAvailable = notAvailableListener;
        final boolean surveyLeft = !completed;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (surveyLeft && received != null) {
                    // This stub always reports a non-playful survey priced 0; Pollfish passes the
                    // received survey's own values.
                    received.onPollfishSurveyReceived(false, 0);
                } else if (!surveyLeft && notAvailable != null) {
                    notAvailable.onPollfishSurveyNotAvailable();
                }
            }
        });
    }

    public static void show() {
        if (surveyActivity == null || completed) {
            return;
        }
        completed = true;
        final PollfishSurveyCompletedListener listener = completedListener;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPollfishSurveyCompleted(false, 0);
                }
            }
        }, 500);
    }
}
