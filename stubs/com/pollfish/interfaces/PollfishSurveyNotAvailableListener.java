// Stand-in for the Pollfish SDK (surveys): a listener of the survey service.
package com.pollfish.interfaces;

public interface PollfishSurveyNotAvailableListener {
    void onPollfishSurveyNotAvailable();
}
